/*
 * Static helpers that assign the given collaborators directly to fields of a
 * StickersActivityForPaintastic, one field per setter.
 */
package com.cu.stickers;

import android.content.SharedPreferences;

import app.navigation.StickerListener;
import app.sticker.StickerPackListener;

public final class StickersActivityPaintasticBinder {

    public static void setListener(StickersActivityForPaintastic activity, StickerListener stickerListener) {
        // Stored in analytics; setProvider likewise stores into tracker.
        activity.analytics = stickerListener;
    }


    public static void setPreferences(StickersActivityForPaintastic activity, SharedPreferences p) {
        activity.prefs = p;
    }

    public static void setProvider(StickersActivityForPaintastic activity, StickerPackListener stickerPackListener) {
        activity.tracker = stickerPackListener;
    }
}
