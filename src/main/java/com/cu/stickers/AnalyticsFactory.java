/*
 * Hands the module's StickerListener to the injector. Both get and the static provideAnalytics
 * read the module getter and throw NullPointerException if it returned null, so each call returns
 * the module's single FirebaseEventTracker.
 */
package com.cu.stickers;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import app.navigation.StickerListener;

public final class AnalyticsFactory implements Provider<StickerListener> {
  private final ActivityModule module;

  public AnalyticsFactory(ActivityModule module) {
    this.module = module;
  }

  @Override
  public StickerListener get() {
    return provideAnalytics(module);
  }

  public static StickerListener provideAnalytics(ActivityModule instance) {
    StickerListener result = instance.getAnalytics();
    return Preconditions.checkNotNullFromProvides(result);
  }

  public static AnalyticsFactory create(ActivityModule module) {
    return new AnalyticsFactory(module);
  }
}
