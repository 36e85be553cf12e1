/*
 * Lists a pack's stickers and hands a pack to the add flow, branching on the pack's type and on
 * where its files live. Type 2 packs go to StickersApi for both operations. Other packs are read
 * from assets or from the app's files directory, and are checked by StickerPackValidator with the
 * subclass's provider authority. The optional listener hears about each pack that passes that
 * check. prepareStickers is left to concrete subclasses.
 */
package app.sticker;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.widget.Toast;

import app.stickers.api.StickersApi;
import app.sticker.model.StickerItem;
import app.sticker.model.StickerSetItem;
import app.sticker.validate.StickerPackValidator;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.List;

/**
 * Base implementation of sticker pack actions with templated methods.
 */
public abstract class BaseStickerPackActions implements StickerPackActions {

    /**
     * May be null; addPackToWhatsApp checks it before calling.
     */
    protected StickerPackListener listener;

    public BaseStickerPackActions(StickerPackListener listener) {
        this.listener = listener;
    }

    /**
     * Passed to StickerPackValidator for every pack whose type is not 2.
     */
    public abstract String getProviderAuthority();

    private Uri assetUri(String directory, String assetName) {
        // Builds a file URI under the //android_asset/ prefix, e.g. ("cats", "a.webp") gives a
        // path ending in android_asset/cats/a.webp.
        return Uri.fromFile(new File("//android_asset/" + directory + "/" + assetName));
    }

    private Uri fileUri(File fileDirectory, String assetName) {
        return Uri.fromFile(new File(fileDirectory, assetName));
    }

    private String toDisplayName(String assetName) {
        // Keeps the text before the first dot, turns underscores into spaces and upper-cases it,
        // e.g. "happy_cat.webp" becomes "HAPPY CAT".
        return assetName.split("\\.")[0].replace("_", " ").toUpperCase();
    }

    @Override
    public void addPackToWhatsApp(StickerSetItem stickerSetItem, Context context, int numStickers) {
        // Type 2 packs skip both the three-sticker minimum and validation.
        if (stickerSetItem.type == 2) {
            StickersApi.addToWhatsApp((Activity) context, stickerSetItem.stickerSetId, stickerSetItem.packName);
        }
        else if (numStickers >= 3) {
            boolean valid = StickerPackValidator.validate((Activity) context,
                    stickerSetItem.stickerSetId, stickerSetItem.packName, getProviderAuthority());
            if (valid) {
                // After validation passes, the listener receives "custom" for type 1 packs and the
                // set id for all other types.
                String packId = stickerSetItem.type == 1 ? "custom" : stickerSetItem.stickerSetId;
                if (listener != null) {
                    listener.onPackAdded(packId);
                }
            }
        } else {
            Toast.makeText(context, "A sticker pack should have minimum 3 stickers to be added to Whatsapp", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public List<StickerItem> getStickers(StickerSetItem stickerSetItem, Context context) {
        List<StickerItem> stickers = new ArrayList<StickerItem>();
        try {
            if (stickerSetItem.type == 2) {
                return StickersApi.getStickerItems(context, stickerSetItem);
            }
            // Asset packs win when both directories are set; with neither set, the result is an
            // empty list.
            if (stickerSetItem.assetDirectory != null) {
                for (String asset : context.getAssets().list(stickerSetItem.assetDirectory)) {
                    if (asset == null)
                        continue;
                    // Only the exact name tray.webp is dropped here, while the files branch drops
                    // any name starting with "tray" and keeps only names ending in "webp".
                    if (!"tray.webp".equals(asset))
                        stickers.add(new StickerItem(asset, toDisplayName(asset), assetUri(stickerSetItem.assetDirectory, asset)));
                }
            } else if (stickerSetItem.fileDirectory != null) {
                File packRoot = new File(context.getFilesDir(), stickerSetItem.fileDirectory);
                File[] stickerFiles = packRoot.listFiles(new FileFilter() {
                    @Override
                    public boolean accept(File pathname) {
                        return pathname.getName().endsWith("webp") && !pathname.getName().startsWith("tray");
                    }
                });
                if (stickerFiles != null) {
                    for (File f : stickerFiles) {
                        if (f != null) {
                            stickers.add(new StickerItem(f.getName(), toDisplayName(f.getName()), fileUri(packRoot, f.getName())));
                        }
                    }
                }
            }
        } catch (Exception ex) {
            // Any failure is printed, and the stickers gathered so far are returned.
            ex.printStackTrace();
        }
        return stickers;
    }
}
