/*
 * Keeps the in-memory list of sticker sets that a subclass fills in refresh. Lookups, updates and
 * removals all match by stickerSetId and lock on the instance. loadStickerSets calls refresh only
 * when nothing is loaded yet. getStickerFileInfos builds a name-and-size record for each sticker
 * file of a set, read from either its asset directory or its files directory.
 */
package app.sticker;

import android.content.Context;
import android.net.Uri;

import app.sticker.model.StickerSetItem;
import app.sticker.model.StickerSetSource;
import app.sticker.validate.Sticker;
import app.util.AndroidUtils;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.List;

/**
 * Base repository for sticker packs with default implementation of the methods streamlined.
 */
public abstract class BaseStickerPackRepository implements StickerSetSource {

    /**
     * Filled by refresh in subclasses. packCount is kept separately, and removeStickerSet lowers it
     * only when an item is actually removed.
     */
    public List<StickerSetItem> stickerPacks;
    public int packCount;

    /**
     * Gets the size of a sticker file from its URI.
     */
    private static long fileSize(Uri stickerFileUri) {
        // Treats the URI's path as a local file. Any exception returns 0, and File.length() also
        // gives 0 for a missing file, so callers treat 0 as an unknown size.
        try {
            return new File(stickerFileUri.getPath()).length();
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    @Override
    public int getCount() {
        return packCount;
    }

    @Override
    public int indexOfStickerSet(String stickerSetId) {
        // Returns the zero-based position of the first set with this id, or -1; e.g. ids [a, b, c]
        // searched for "b" give 1. stickerPacks must already be non-null.
        synchronized (this) {
            int i = 0;
            for (StickerSetItem item : stickerPacks) {
                if (item.stickerSetId.equals(stickerSetId)) {
                    return i;
                }
                i++;
            }
        }
        return -1;
    }

    @Override
    public StickerSetItem createStickerSet(String stickerSetId, String name, String author, int version) {
        synchronized (this) {
            // Changes the name, version and author of an existing set in place and returns it. No
            // set is ever added, so an unknown id gives null.
            for (StickerSetItem set : stickerPacks) {
                if (set.stickerSetId.equals(stickerSetId)) {
                    set.packName = name;
                    set.version = version;
                    set.creatorName = author;
                    return set;
                }
            }
            return null;
        }
    }

    @Override
    public List<StickerSetItem> loadStickerSets(Context context, PackRemovalCallback callback) {
        // A non-empty list is returned as it is. Otherwise refresh runs, and whatever it leaves in
        // stickerPacks is returned, which can still be null.
        if (stickerPacks == null || stickerPacks.isEmpty()) {
            refresh(context, callback);
        }
        return stickerPacks;
    }

    @Override
    public void removeStickerSet(StickerSetItem item) {
        synchronized (this) {
            // remove matches by equals, so packCount drops by one only when an element was
            // actually present; removing the same item twice lowers it once.
            if (stickerPacks.remove(item)) {
                packCount--;
            }
        }
    }

    /**
     * Implementations must fill stickerPacks, and packCount too if getCount is to reflect the
     * loaded sets.
     */
    @Override
    public abstract void refresh(Context context, PackRemovalCallback callback);

    @Override
    public StickerSetItem findStickerSet(String stickerSetId) {
        synchronized (this) {
            // Linear scan that returns the first set with a matching id, or null when there is
            // none.
            for (StickerSetItem i : stickerPacks) {
                if (i.stickerSetId.equals(stickerSetId)) {
                    return i;
                }
            }
            return null;
        }
    }

    /**
     * Each entry starts with an empty list. A size is set only when it reads above 0, so otherwise
     * the Sticker keeps the size it was built with.
     */
    public List<Sticker> getStickerFileInfos(StickerSetItem item, Context context) {
        List<Sticker> stickers = new ArrayList<Sticker>();
        try {
            if (item.assetDirectory != null) {
                for (String asset : context.getAssets().list(item.assetDirectory)) {
                    // Asset names starting with "tray" are skipped, with no extension filter,
                    // unlike the files branch, which also requires a name ending in "webp".
                    if (asset.startsWith("tray"))
                        continue;
                    Sticker sticker = new Sticker(asset, new ArrayList<String>());
                    // The asset URI's path is measured as a plain file through fileSize; a result
                    // of 0 leaves the size unset.
                    long fileSize = fileSize(AndroidUtils.getAssetUri(item.assetDirectory, asset));
                    if (fileSize > 0)
                        sticker.setSize(fileSize);
                    stickers.add(sticker);
                }
            } else if (item.fileDirectory != null) {
                File packRoot = new File(context.getFilesDir(), item.fileDirectory);
                File[] stickerFiles = packRoot.listFiles(new FileFilter() {
                    @Override
                    public boolean accept(File pathname) {
                        return pathname.getName().endsWith("webp") && !pathname.getName().startsWith("tray");
                    }
                });
                // listFiles gives null for a missing or unreadable directory, which leaves the
                // list empty.
                if (stickerFiles != null) {
                    for (File f : stickerFiles) {
                        if (f != null) {
                            Sticker sticker = new Sticker(f.getName(), new ArrayList<String>());
                            long fileSize = fileSize(AndroidUtils.getFileUri(packRoot, f.getName()));
                            if (fileSize > 0)
                                sticker.setSize(fileSize);
                            stickers.add(sticker);
                        }
                    }
                }
            }
        } catch (Exception ex) {
            // Errors are printed, and the entries built so far are returned.
            ex.printStackTrace();
        }
        return stickers;
    }

}
