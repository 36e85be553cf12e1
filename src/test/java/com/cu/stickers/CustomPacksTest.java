/*
 * Tests custom sticker packs: the storage-permission flow, building a pack from picked images,
 * renaming it, and timing its edit dialog. The permission flow runs through
 * activity.settings.withStoragePermission, and each outcome is recorded by the callback. Picked
 * images, delivered with request code 1000, become a directory under files/stickers holding a tray
 * image, WebP stickers and text metadata files. The pack is renamed through its edit dialog, and
 * that dialog waits until the page for its pack is bound. Each test starts a fresh process and
 * launcher in setUp.
 */
package com.cu.stickers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;

import androidx.viewpager2.widget.ViewPager2;

import app.sticker.StickerPackAdapter;
import app.sticker.model.StickerSetItem;
import app.util.PermissionHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CustomPacksTest {

    StickersActivityLauncher activity;
    /**
     * Filled in the order the callback fires, so tests can assert both the kind and the count of
     * outcomes.
     */
    List<String> outcomes = new ArrayList<>();
    PermissionHelper.PermissionCallback callback = new PermissionHelper.PermissionCallback() {
        @Override
        public void onDenied() {
            outcomes.add("denied");
        }

        @Override
        public void onGranted() {
            outcomes.add("granted");
        }
    };

    @Before
    public void setUp() throws Exception {
        Host.newProcess();
        activity = LauncherTest.start().get();
    }

    void pressDialog(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void storagePermissionIsAskedThenSentToSettings() {
        // First call with no grant sends the system permission request with code 101.
        activity.settings.withStoragePermission(callback, null);
        assertEquals(101, shadowOf(activity).getLastRequestedPermission().requestCode);

        // Second call while still ungranted shows an explanation dialog. Its positive button opens
        // the app details settings screen for a result.
        activity.settings.withStoragePermission(callback, null);
        assertEquals("Permission needed", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        pressDialog(DialogInterface.BUTTON_POSITIVE);
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("Allow storage access in the app settings", ShadowToast.getTextOfLatestToast());
        // Granting before the settings result returns is what lets the result handler report
        // granted.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(activity).receiveResult(settings, Activity.RESULT_OK, null);
        assertEquals(List.of("granted"), outcomes);

        // With the grant in place, the callback fires during the call itself, with no request or
        // dialog.
        activity.settings.withStoragePermission(callback, null);
        assertEquals(List.of("granted", "granted"), outcomes);
    }

    @Test
    public void rationaleCanBeDeclined() {
        // Requiring a rationale makes requestAddStickers show an explanation dialog first.
        // Declining it is reported by a denial toast.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        activity.requestAddStickers("add_custom", 0, 1);
        pressDialog(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("Storage permission denied", ShadowToast.getTextOfLatestToast());

        // Passing 30 instead of 0 as the second argument triggers the 30-per-pack limit toast.
        activity.requestAddStickers("add_custom", 30, 1);
        assertEquals("Upto 30 allowed in one pack. Delete some stickers to add new", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Writes a solid 300 by 200 PNG into dir and returns its file URI, so the import works on a
     * real decodable image.
     */
    static Uri image(File dir, String name, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    @Test
    public void imagesBecomeACustomPackThatCanBeRenamed() throws Exception {
        ArrayList<Uri> images = new ArrayList<>();
        images.add(image(activity.getCacheDir(), "red.png", Color.RED));
        images.add(image(activity.getCacheDir(), "blue.png", Color.BLUE));
        // Delivers a picker result straight to onActivityResult: code 1000, the add_custom set id,
        // and the two image URIs under stickerImageUris.
        shadowOf(activity).callOnActivityResult(1000, Activity.RESULT_OK,
                new Intent().putExtra("stickerSetId", "add_custom").putParcelableArrayListExtra("stickerImageUris", images));
        // The conversion runs off the main thread, so settle before reading files.
        LauncherTest.settle();

        // Exactly one pack directory must appear. It must have the custom_ prefix, a non-empty
        // tray.webp, and one sticker_*.webp for each of the 2 images.
        File[] packs = new File(activity.getFilesDir(), "stickers").listFiles();
        assertEquals(1, packs.length);
        File pack = packs[0];
        assertTrue(pack.getName().startsWith("custom_"));
        assertTrue(new File(pack, "tray.webp").length() > 0);
        assertEquals(2, pack.list((dir, name) -> name.startsWith("sticker_") && name.endsWith(".webp")).length);
        StickerSetItem item = StickerCatalog.getInstance().findStickerSet(pack.getName());
        // The catalog already knows the pack by its directory name, with type 1 and the default
        // name Custom.
        assertEquals(1, item.type);
        assertEquals("Custom", item.packName);

        // The new pack's page opens with its edit dialog.
        AlertDialog edit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Enter custom sticker-pack name", shadowOf(edit).getTitle().toString());
        ((EditText) edit.findViewById(R.id.titleInput)).setText("Trip");
        ((EditText) edit.findViewById(R.id.artistInput)).setText("Ana");
        // Saving writes the typed title and creator to title.txt and creator.txt, leaves
        // version.txt at 2, and renames the catalog entry.
        edit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Trip", new String(Files.readAllBytes(new File(pack, "title.txt").toPath())));
        assertEquals("Ana", new String(Files.readAllBytes(new File(pack, "creator.txt").toPath())));
        assertEquals("2", new String(Files.readAllBytes(new File(pack, "version.txt").toPath())));
        assertEquals("Trip", StickerCatalog.getInstance().findStickerSet(pack.getName()).packName);
    }

    @Test
    @Config(qualifiers = "w411dp-h4000dp")
    public void editWaitsForThePageOfItsPack() {
        // The tall screen and five openings in turn make the pager reuse page views across packs.
        for (String name : new String[]{"Smileys", "Square Emojis", "Flower Emojis", "Greetings", "Just Hearts"}) {
            LauncherTest.openPack(activity, name);
        }
        // The page first bound for Smileys now shows another pack.
        ViewPager2 pager = activity.findViewById(R.id.stickerPager);
        ShadowAlertDialog.reset();
        ((StickerPackAdapter) pager.getAdapter()).selectPack(0);
        // Selecting position 0 while no page is bound to that pack shows nothing yet. Reopening
        // Smileys binds its page, and then the edit dialog appears prefilled with its name.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        LauncherTest.openPack(activity, "Smileys");
        assertEquals("Smileys", ((EditText) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.titleInput)).getText().toString());
    }
}
