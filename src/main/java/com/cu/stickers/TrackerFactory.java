/*
 * Hands the module's StickerPackListener to the injector. Both get and the static provideTracker
 * throw NullPointerException on null, and the object returned is the same FirebaseEventTracker
 * that AnalyticsFactory supplies.
 */
package com.cu.stickers;

import app.sticker.StickerPackListener;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class TrackerFactory implements Provider<StickerPackListener> {
  private final ActivityModule module;

  public TrackerFactory(ActivityModule module) {
    this.module = module;
  }

  @Override
  public StickerPackListener get() {
    return provideTracker(module);
  }

  public static TrackerFactory create(ActivityModule module) {
    return new TrackerFactory(module);
  }

  public static StickerPackListener provideTracker(ActivityModule instance) {
    StickerPackListener result = instance.getTracker();
    return Preconditions.checkNotNullFromProvides(result);
  }
}
