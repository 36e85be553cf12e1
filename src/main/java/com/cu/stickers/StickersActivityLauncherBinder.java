/*
 * Static helpers that write the given collaborators straight into fields of a
 * StickersActivityLauncher; each setter assigns exactly one field, and the setter names differ
 * from the field names.
 */
package com.cu.stickers;

import android.content.SharedPreferences;

import app.ads.AdManager;
import app.navigation.StickerListener;
import app.sticker.StickerPackListener;
import app.util.PermissionHelper;

public final class StickersActivityLauncherBinder {

    public static void setListener(StickersActivityLauncher activity, StickerListener stickerListener) {
        // The listener goes into the field named analytics.
        activity.analytics = stickerListener;
    }

    public static void setManager(StickersActivityLauncher activity, PermissionHelper permissionHelper) {
        // The permission helper goes into settings, setHandler's manager goes into adRenderer, and
        // setProvider's listener goes into tracker.
        activity.settings = permissionHelper;
    }

    public static void setHandler(StickersActivityLauncher activity, AdManager adManager) {
        activity.adRenderer = adManager;
    }

    public static void setPreferences(StickersActivityLauncher activity, SharedPreferences p) {
        activity.preferences = p;
    }

    public static void setProvider(StickersActivityLauncher activity, StickerPackListener stickerPackListener) {
        activity.tracker = stickerPackListener;
    }

}
