/*
 * Builds, once per activity, the objects that get injected into the sticker screens, and exposes
 * them through package-private getters that the factory classes read. The constructor creates a
 * PermissionHelper over the package-named private preferences file, an AdManager backed by
 * AdUnitProvider, and one FirebaseEventTracker.
 */
package com.cu.stickers;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import app.ads.AdManager;
import app.navigation.StickerListener;
import app.sticker.StickerPackListener;
import app.util.PermissionHelper;

public class ActivityModule {

   private final AdManager adRenderer;
   private final StickerListener analytics;
   private final PermissionHelper settings;
   private final StickerPackListener tracker;

   public ActivityModule(Activity activity) {
      settings = new PermissionHelper(activity,activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE));
      AdUnitProvider adUnitProvider=new AdUnitProvider();
      adRenderer = new AdManager(adUnitProvider,null);
      analytics=new FirebaseEventTracker(activity);
      // The cast succeeds because FirebaseEventTracker implements both listener interfaces, so
      // analytics and tracker are one object.
      tracker = (StickerPackListener) analytics;

   }

   AdManager getAdRenderer() { return adRenderer; }

   StickerListener getAnalytics() { return analytics; }

   PermissionHelper getSettings() { return settings; }

   StickerPackListener getTracker() { return tracker; }
}
