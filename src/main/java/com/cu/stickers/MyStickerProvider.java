/*
 * Serves sticker data to other apps under the "com.cu.stickers.custickerprovider" authority. query
 * reloads the catalog, then routes "get_stickers" to queryStickers, which lists a set's webp files
 * from assets or app storage into one JSON row. It routes "get_sticker_set" to queryStickerSet,
 * which returns the whole pack as Gson JSON. openAssetFile hands out one sticker file by URI,
 * resolving "asset_" identifiers in the APK assets and "custom_" identifiers under
 * filesDir/stickers. insert, update, delete and getType return only null or 0.
 */
package com.cu.stickers;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.util.Log;

import app.sticker.model.ExternalStickerSetEntity;
import app.sticker.model.StickerItem;
import app.sticker.model.StickerSetItem;
import app.sticker.model.StickerSetSource;
import app.stickers.api.StickersApi;
import app.util.UriTypeAdapter;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;

public class MyStickerProvider extends ContentProvider {

    private final static UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    /**
     * Built once with UriTypeAdapter so that the pack's Uri fields serialize in queryStickerSet.
     */
    private static final Gson gson;


    static {
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(Uri.class, new UriTypeAdapter());
        gson = builder.create();

    }
    /**
     * Shared StickerCatalog instance; query, queryStickers and queryStickerSet all read sets
     * through it.
     */
    StickerSetSource repository = StickerCatalog.getInstance();



    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) {
        return openStickerAsset(uri);
    }

    @Override
    public boolean onCreate() {
        uriMatcher.addURI("com.cu.stickers.custickerprovider", "get_stickers", 1);
        uriMatcher.addURI("com.cu.stickers.custickerprovider", "get_sticker_set", 2);
        return false;
    }


    @Override
    public Cursor query(final Uri uri, final String[] projection, final String selection,
                        final String[] selectionArgs, final String sortOrder) {
        // Stays null for an unmatched URI or when any step throws, so callers get a null cursor
        // rather than an exception.
        Cursor matrixCursor = null;
        try {
            // Another app may query before any screen of this one has loaded the catalog.
            repository.loadStickerSets(getContext(), null);
            switch (uriMatcher.match(uri)) {
                case 1:
                    matrixCursor = queryStickers(uri);
                    break;
                case 2:
                    matrixCursor = queryStickerSet(uri);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.w("Stickers", e);
        }
        return matrixCursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(final Uri uri, final ContentValues contentValues) {
        return null;
    }

    @Override
    public int delete(final Uri uri, final String selection, final String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(final Uri uri, final ContentValues contentValues, final String selection,
                      final String[] selectionArgs) {
        return 0;
    }

    /**
     * Looks up the set named by the "stickerset.id" query parameter and builds one StickerItem per
     * image. When both directories are set, the asset directory wins over the file directory.
     */
    private Cursor queryStickers(final Uri uri) {
        Context context = getContext();
        String stickerSetId = uri.getQueryParameter("stickerset.id");
        StickerSetItem stickerSet = repository.findStickerSet(stickerSetId);
        String assetDir = stickerSet.assetDirectory;
        String fileDir = stickerSet.fileDirectory;
        List<StickerItem> stickerList = new ArrayList<>();
        try {
            if (assetDir != null) {
                // Every asset in the directory except exactly "tray.webp" becomes a sticker,
                // whatever its extension.
                String[] stickerFiles = context.getAssets().list(assetDir);
                for (String sticker : stickerFiles) {
                    if (sticker != null) {
                        if (!"tray.webp".equals(sticker)) {
                            String name = formatStickerName(sticker);
                            StickerItem webpItem = new StickerItem(sticker, name, StickersApi.buildStickerUri("com.cu.stickers.custickerprovider", stickerSetId, sticker));
                            stickerList.add(webpItem);
                        }
                    }
                }
            } else if (fileDir != null) {

                // fileDir is relative to the app's files directory. Only names ending in "webp"
                // and not starting with "tray" are kept. listFiles gives null when the path is not
                // a readable directory, hence the check below.
                File[] webpFiles = new File(context.getFilesDir(), fileDir).listFiles((file) -> {
                            return file.getName().endsWith("webp") && !file.getName().startsWith("tray");
                        }
                );
                if (webpFiles != null) {
                    for (File webpFile : webpFiles) {
                        if (webpFile != null) {
                            String fileName = webpFile.getName();
                            String name = formatStickerName(fileName);
                            StickerItem webpItem = new StickerItem(webpFile.getName(), name, StickersApi.buildStickerUri("com.cu.stickers.custickerprovider", stickerSetId, fileName));
                            stickerList.add(webpItem);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // A listing failure keeps whatever was collected so far, so a partial list can still
            // be returned.
            e.printStackTrace();
        }
        // The result is one row in a "stickers" column holding a JSON array of strings, each
        // string itself a sticker's JSON. An empty list returns null.
        if (!stickerList.isEmpty()) {
            JSONArray jsonArray = new JSONArray();
            for (StickerItem stickerItem : stickerList) {
                jsonArray.put(stickerItem.toJson().toString());
            }
            String[] columns = new String[]{"stickers"};
            MatrixCursor stickerCursor = new MatrixCursor(columns);
            stickerCursor.newRow().add("stickers", jsonArray.toString());
            return stickerCursor;
        } else {
            return null;
        }
    }

    /**
     * Builds the full pack through StickersApi for this authority and returns it as a single
     * "sticker_set" row of Gson JSON.
     */
    private Cursor queryStickerSet(final Uri uri) {
        Context context = getContext();
        String stickerSetId = uri.getQueryParameter("stickerset.id");
        ExternalStickerSetEntity stickerPack = StickersApi.createStickerPack(context, repository, "com.cu.stickers.custickerprovider",  stickerSetId);
        String[] columns = new String[]{"sticker_set"};
        MatrixCursor cursor = new MatrixCursor(columns);
        cursor.newRow().add("sticker_set", gson.toJson(stickerPack));
        return cursor;
    }


    /**
     * Expects exactly three path segments, taking the last as the file name and the middle one as
     * the set identifier. For example, segments [a, asset_smileys, 01.webp] give identifier
     * asset_smileys and file 01.webp. A wrong count or an empty part throws
     * IllegalArgumentException.
     */
    private AssetFileDescriptor openStickerAsset(final Uri uri) {
        Context context = getContext();
        Objects.requireNonNull(context);
        AssetManager am = context.getAssets();
        List<String> segments = uri.getPathSegments();
        if (segments.size() != 3) {
            throw new IllegalArgumentException("path segments should be 3, uri is: " + uri);
        } else {
            String fileName = segments.get(segments.size() - 1);
            String identifier = segments.get(segments.size() - 2);
            if (TextUtils.isEmpty(identifier)) {
                throw new IllegalArgumentException("identifier is empty, uri: " + uri);
            } else if (TextUtils.isEmpty(fileName)) {
                throw new IllegalArgumentException("file name is empty, uri: " + uri);
            } else {
                return this.openStickerFile(uri, am, fileName, identifier);
            }
        }
    }

    private AssetFileDescriptor openStickerFile(Uri uri, AssetManager am, String fileName, String identifier) {
        AssetFileDescriptor afd = null;
        try {
            // An "asset_" identifier maps to an assets folder: "asset_smileys" with "01.webp"
            // opens "stickers/smileys/01.webp". Identifiers with neither prefix leave afd null.
            if (identifier.startsWith("asset_")) {
                String assetDir = "stickers/" + identifier.replaceFirst("asset_", "");
                afd = am.openFd(assetDir + "/" + fileName);
            } else if (identifier.startsWith("custom_")) {
                File filesDir = getContext().getFilesDir();
                File stickersDir = new File(filesDir, "stickers");
                File destFile = new File(stickersDir, identifier + "/" + fileName);
                // Comparing canonical paths keeps a name such as "../x" from resolving outside
                // filesDir/stickers. The trailing separator stops a sibling such as "stickers2"
                // from passing the prefix test.
                String stickersPath = stickersDir.getCanonicalPath() + File.separator;
                if (!destFile.getCanonicalPath().startsWith(stickersPath)) {
                    throw new IOException("file is outside the stickers directory, uri: " + uri);
                }
                ParcelFileDescriptor pfd = ParcelFileDescriptor.open(destFile, ParcelFileDescriptor.MODE_READ_ONLY);
                // A length of -1 makes the descriptor cover the file from offset 0 to its end.
                afd = new AssetFileDescriptor(pfd, 0L, -1L);
            }
        } catch (IOException e) {
            // Open failures, including a failed path check, are logged and return null.
            e.printStackTrace();
            Context context = getContext();
            Objects.requireNonNull(context);
            Log.e(context.getPackageName(), "IOException when getting asset file, uri:" + uri, e);
        }
        return afd;
    }


    /**
     * Drops everything from the first dot, turns underscores into spaces and upper-cases the rest:
     * "happy_cat.webp" becomes "HAPPY CAT".
     */
    private String formatStickerName(final String fileName) {
        return fileName.split("\\.")[0].replace("_", " ").toUpperCase();
    }
}
