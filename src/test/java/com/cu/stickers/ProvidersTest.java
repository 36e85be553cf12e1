/*
 * Queries the app's two content providers through the ContentResolver and checks the rows and
 * files they return. The WHATSAPP root answers metadata, stickers and stickers_asset paths with
 * cursor columns. The OWN root answers get_stickers and get_sticker_set with JSON strings and
 * serves files under sticker_asset. customPack writes a user pack into the app's files folder, so
 * both providers list it next to the bundled asset packs. The tests also require that only pack
 * images are served: a title file and a path that escapes the pack folder are refused.
 */
package com.cu.stickers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;

import app.sticker.validate.Sticker;
import app.sticker.validate.StickerPack;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProvidersTest {
    /**
     * Authority roots for the two providers; each query appends its path to one of them.
     */
    static final String WHATSAPP = "content://com.cu.stickers.stickercontentprovider/";
    static final String OWN = "content://com.cu.stickers.custickerprovider/";

    Context context;
    ContentResolver resolver;

    @Before
    public void setUp() throws Exception {
        Host.newProcess();
        context = RuntimeEnvironment.getApplication();
        resolver = context.getContentResolver();
    }

    /**
     * Collects one column's string from every row and then closes the cursor, so it cannot be read
     * again afterwards. The column must exist, or getColumnIndexOrThrow throws.
     */
    static List<String> column(Cursor cursor, String name) {
        List<String> values = new ArrayList<>();
        while (cursor.moveToNext()) {
            values.add(cursor.getString(cursor.getColumnIndexOrThrow(name)));
        }
        cursor.close();
        return values;
    }

    /** A user pack as StickerCreationTask leaves it: stickers, a tray and a title. */
    static File customPack(Context context, String id) throws Exception {
        // Each image holds only the bytes of its own file name, so a sticker's size equals its
        // name length and one.webp starts with 'o'. The title file supplies the pack name.
        File folder = new File(context.getFilesDir(), "stickers/" + id);
        folder.mkdirs();
        for (String name : new String[]{"one.webp", "two.webp", "three.webp", "tray.webp"}) {
            try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
                out.write(name.getBytes());
            }
        }
        try (FileOutputStream out = new FileOutputStream(new File(folder, "title.txt"))) {
            out.write("My pack".getBytes());
        }
        return folder;
    }

    @Test
    public void whatsAppProviderServesPacksStickersAndFiles() throws Exception {
        customPack(context, "custom_1");
        List<String> ids = column(resolver.query(Uri.parse(WHATSAPP + "metadata"), null, null, null, null),
                "sticker_pack_identifier");
        // 21 packs in all: the asset pack asset_smileys comes first and the user pack custom_1
        // comes last, at index 20.
        assertEquals(21, ids.size());
        assertEquals("asset_smileys", ids.get(0));
        assertEquals("custom_1", ids.get(20));

        Cursor pack = resolver.query(Uri.parse(WHATSAPP + "metadata/custom_1"), null, null, null, null);
        assertTrue(pack.moveToFirst());
        assertEquals("My pack", pack.getString(pack.getColumnIndexOrThrow("sticker_pack_name")));
        // A user pack reports the publisher "Paintastic User" and uses tray.webp as its icon.
        assertEquals("Paintastic User", pack.getString(pack.getColumnIndexOrThrow("sticker_pack_publisher")));
        assertEquals("tray.webp", pack.getString(pack.getColumnIndexOrThrow("sticker_pack_icon")));

        List<String> stickers = column(resolver.query(Uri.parse(WHATSAPP + "stickers/asset_smileys"), null, null, null, null),
                "sticker_file_name");
        assertEquals(3, stickers.size());
        assertTrue(stickers.contains("sticker_happy_spects.webp"));

        try (AssetFileDescriptor tray = resolver.openAssetFileDescriptor(Uri.parse(WHATSAPP + "stickers_asset/asset_smileys/tray.webp"), "r")) {
            assertTrue(tray.getLength() > 0);
        }
        // A user pack's file is read from the files folder, so its first byte is the 'o' written
        // into one.webp.
        try (AssetFileDescriptor own = resolver.openAssetFileDescriptor(Uri.parse(WHATSAPP + "stickers_asset/custom_1/one.webp"), "r")) {
            assertEquals('o', own.createInputStream().read());
        }
        // Sizes in the exported catalog must match the bytes written; since each file holds its
        // own name, one.webp has size 8.
        for (StickerPack exported : StickerCatalog.getInstance().getLocalStickers(context, null)) {
            if (exported.identifier.equals("custom_1")) {
                for (Sticker sticker : exported.stickers) {
                    assertEquals(sticker.imageFileName.length(), sticker.size);
                }
            }
        }
    }

    /**
     * title.txt sits in the pack folder but is not a pack image, so opening it must throw
     * FileNotFoundException.
     */
    @Test(expected = FileNotFoundException.class)
    public void whatsAppProviderServesOnlyPackFiles() throws Exception {
        customPack(context, "custom_1");
        resolver.openAssetFileDescriptor(Uri.parse(WHATSAPP + "stickers_asset/custom_1/title.txt"), "r");
    }

    @Test
    public void ownProviderServesStickersPacksAndFiles() throws Exception {
        // get_stickers returns a single row whose "stickers" column is a JSON array of JSON
        // strings, one per sticker.
        List<String> rows = column(resolver.query(Uri.parse(OWN + "get_stickers?stickerset.id=asset_smileys"), null, null, null, null),
                "stickers");
        assertEquals(1, rows.size());
        JSONArray stickers = new JSONArray(rows.get(0));
        assertEquals(3, stickers.length());
        JSONObject first = new JSONObject(stickers.getString(0));
        assertTrue(first.getString("sticker.imageuri").startsWith(OWN + "sticker_asset/asset_smileys/"));

        JSONObject set = new JSONObject(column(resolver.query(Uri.parse(OWN + "get_sticker_set?stickerset.id=asset_smileys"),
                null, null, null, null), "sticker_set").get(0));
        // The set id puts the provider authority in front of the pack id, and the icon points at
        // the pack's tray.webp.
        assertEquals("com.cu.stickers.custickerprovider:asset_smileys", set.getString("id"));
        assertEquals(OWN + "sticker_asset/asset_smileys/tray.webp", set.getString("iconUri"));

        try (AssetFileDescriptor file = resolver.openAssetFileDescriptor(Uri.parse(first.getString("sticker.imageuri")), "r")) {
            assertTrue(file.getLength() > 0);
        }
        // An unknown pack id yields a null cursor rather than an empty one.
        assertNull(resolver.query(Uri.parse(OWN + "get_stickers?stickerset.id=asset_none"), null, null, null, null));
    }

    @Test
    public void ownProviderServesUserPackFilesOnly() throws Exception {
        customPack(context, "custom_1");
        JSONArray stickers = new JSONArray(column(resolver.query(Uri.parse(OWN + "get_stickers?stickerset.id=custom_1"),
                null, null, null, null), "stickers").get(0));
        assertEquals(3, stickers.length());
        JSONObject set = new JSONObject(column(resolver.query(Uri.parse(OWN + "get_sticker_set?stickerset.id=custom_1"),
                null, null, null, null), "sticker_set").get(0));
        // Gathers the icon and every sticker URI the provider gives out for the user pack and
        // opens each one, so every advertised URI must resolve to a file.
        List<String> uris = new ArrayList<>();
        uris.add(set.getString("iconUri"));
        for (int i = 0; i < stickers.length(); i++) {
            uris.add(new JSONObject(stickers.getString(i)).getString("sticker.imageuri"));
        }
        for (String uri : uris) {
            try (AssetFileDescriptor file = resolver.openAssetFileDescriptor(Uri.parse(uri), "r")) {
                assertNotNull(uri, file);
            }
        }
        // secret.txt sits outside the stickers folder and is reached through encoded ../ segments;
        // the provider must return null rather than open it.
        new File(context.getFilesDir(), "secret.txt").createNewFile();
        assertNull(resolver.openAssetFileDescriptor(Uri.parse(OWN + "sticker_asset/custom_1/..%2F..%2Fsecret.txt"), "r"));
    }
}
