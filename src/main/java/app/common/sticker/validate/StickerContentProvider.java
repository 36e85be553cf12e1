/*
 * Publishes the packs from getStickerPacks() through a read-only content provider. onCreate must
 * run first: it registers four URI patterns with the codes 1 to 4. query answers codes 1 to 3 with
 * in-memory MatrixCursor rows, openAssetFile answers code 4 once the file name is found in the
 * pack, and getType reports a MIME type for each code. Subclasses supply the authority and the
 * pack list. Every lookup calls getStickerPacks() again, so a change to the list shows up on the
 * next request. Insert, delete and update always throw.
 */
package app.common.sticker.validate;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import app.sticker.validate.Sticker;
import app.sticker.validate.StickerPack;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

/**
 * Serves sticker packs to WhatsApp under getAuthority(): metadata (every pack), metadata/<id>,
 * stickers/<id> and the files stickers_asset/<id>/<file>. A pack's files are read from
 * files/stickers/<id>/ when present there, else from the assets folder stickers/<id without
 * "asset_">/. Only a pack's tray and sticker files are served.
 */
public abstract class StickerContentProvider extends ContentProvider {

    /**
     * The order of these columns must match the order of the values in addPackRow.
     * ios_app_download_link is always filled with an empty string, and animated_sticker_pack is
     * always 0.
     */
    private static final String[] PACK_COLUMNS = {"sticker_pack_identifier", "sticker_pack_name",
            "sticker_pack_publisher", "sticker_pack_icon", "android_play_store_link", "ios_app_download_link",
            "sticker_pack_publisher_email", "sticker_pack_publisher_website", "sticker_pack_privacy_policy_website",
            "sticker_pack_license_agreement_website", "image_data_version", "whatsapp_will_not_cache_stickers",
            "animated_sticker_pack"};
    /**
     * Each sticker row holds its file name and its emojis joined by commas, so two emojis x and y
     * become "x,y".
     */
    private static final String[] STICKER_COLUMNS = {"sticker_file_name", "sticker_emoji"};

    /**
     * The matcher is empty until onCreate fills it, so before then every URI returns NO_MATCH.
     */
    private final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);

    protected abstract String getAuthority();

    protected abstract List<StickerPack> getStickerPacks();

    @Override
    public boolean onCreate() {
        // The codes 1 to 4 are shared by query, getType and openAssetFile, so changing a code here
        // means changing it in all three. A "*" matches exactly one path segment, so metadata/a/b
        // matches no pattern.
        matcher.addURI(getAuthority(), "metadata", 1);
        matcher.addURI(getAuthority(), "metadata/*", 2);
        matcher.addURI(getAuthority(), "stickers/*", 3);
        // This pattern makes every code-4 URI have exactly three path segments, which
        // openAssetFile reads as the prefix, the identifier and the file name.
        matcher.addURI(getAuthority(), "stickers_asset/*/*", 4);
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // An unmatched URI, and also a code-4 asset URI, falls through to the default case and
        // throws.
        switch (matcher.match(uri)) {
            case 1: {
                MatrixCursor cursor = new MatrixCursor(PACK_COLUMNS);
                for (StickerPack pack : getStickerPacks()) {
                    addPackRow(cursor, pack);
                }
                return cursor;
            }
            case 2: {
                MatrixCursor cursor = new MatrixCursor(PACK_COLUMNS);
                // An unknown identifier gives an empty cursor that still has the columns, not null
                // and not an exception.
                StickerPack pack = findPack(uri.getLastPathSegment());
                if (pack != null) {
                    addPackRow(cursor, pack);
                }
                return cursor;
            }
            case 3: {
                MatrixCursor cursor = new MatrixCursor(STICKER_COLUMNS);
                StickerPack pack = findPack(uri.getLastPathSegment());
                if (pack != null) {
                    for (Sticker sticker : pack.stickers) {
                        cursor.addRow(new Object[]{sticker.imageFileName, TextUtils.join(",", sticker.emojis)});
                    }
                }
                return cursor;
            }
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
    }

    private void addPackRow(MatrixCursor cursor, StickerPack pack) {
        // The values are positional against PACK_COLUMNS. avoidCache is stored as 1 or 0 under
        // whatsapp_will_not_cache_stickers.
        cursor.addRow(new Object[]{pack.identifier, pack.name, pack.publisher, pack.trayImageFile, pack.playStoreUrl,
                "", pack.publisherEmail, pack.publisherWebsite, pack.privacyPolicyWebsite,
                pack.licenseAgreementWebsite, pack.imageDataVersion, pack.avoidCache ? 1 : 0, 0});
    }

    /**
     * Scans the list in order, so when two packs share an identifier the first one wins. Returns
     * null when no pack matches.
     */
    private StickerPack findPack(String identifier) {
        for (StickerPack pack : getStickerPacks()) {
            if (pack.identifier.equals(identifier)) {
                return pack;
            }
        }
        return null;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        List<String> segments = uri.getPathSegments();
        // The match is checked before the segments are read, because the pattern is what
        // guarantees that indexes 1 and 2 exist.
        if (matcher.match(uri) != 4) {
            throw new FileNotFoundException("Unknown URI: " + uri);
        }
        String identifier = segments.get(1);
        String fileName = segments.get(2);
        StickerPack pack = findPack(identifier);
        // A file is served only when its name equals the pack's tray file or one sticker's file.
        // Any other name is rejected, and so is any name under an unknown pack.
        boolean known = pack != null && fileName.equals(pack.trayImageFile);
        if (pack != null) {
            for (Sticker sticker : pack.stickers) {
                // The |= keeps known true once any sticker matches. The loop does not stop early.
                known |= fileName.equals(sticker.imageFileName);
            }
        }
        if (!known) {
            throw new FileNotFoundException("No such sticker file: " + uri);
        }
        try {
            // A copy under the app's files/stickers/<identifier>/ folder is checked first, so it
            // takes the place of the bundled asset with the same name.
            File file = new File(new File(getContext().getFilesDir(), "stickers"), identifier + File.separator + fileName);
            if (file.isFile()) {
                // UNKNOWN_LENGTH with a start of 0 means the descriptor covers the whole file.
                return new AssetFileDescriptor(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY),
                        0, AssetFileDescriptor.UNKNOWN_LENGTH);
            }
            return getContext().getAssets().openFd("stickers/" + identifier.replaceFirst("^asset_", "") + "/" + fileName);
        } catch (IOException e) {
            // Any I/O failure is turned into a FileNotFoundException, the only checked exception
            // this override declares.
            throw new FileNotFoundException(e.getMessage());
        }
    }

    @Override
    public String getType(Uri uri) {
        switch (matcher.match(uri)) {
            case 1:
                // A dir type is a list of rows and an item type is a single row. Both are built
                // from the authority.
                return "vnd.android.cursor.dir/vnd." + getAuthority() + ".metadata";
            case 2:
                return "vnd.android.cursor.item/vnd." + getAuthority() + ".metadata";
            case 3:
                return "vnd.android.cursor.dir/vnd." + getAuthority() + ".stickers";
            case 4:
                // Every served file is reported as webp, the tray image included.
                return "image/webp";
            default:
                return null;
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The provider is read-only, so every write operation is refused.
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Not supported");
    }
}
