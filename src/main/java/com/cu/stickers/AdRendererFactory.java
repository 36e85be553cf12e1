/*
 * Hands the AdManager held by an ActivityModule to the injector. Both get and the static
 * provideAdRenderer read the module's getter and throw NullPointerException on null, so every call
 * yields the module's single instance.
 */
package com.cu.stickers;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import app.ads.AdManager;

public final class AdRendererFactory implements Provider<AdManager> {
  private final ActivityModule module;

  public AdRendererFactory(ActivityModule module) {
    this.module = module;
  }

  @Override
  public AdManager get() {
    return provideAdRenderer(module);
  }

  public static AdManager provideAdRenderer(ActivityModule instance) {
    AdManager result = instance.getAdRenderer();
    return Preconditions.checkNotNullFromProvides(result);
  }

  public static AdRendererFactory create(ActivityModule module) {
    return new AdRendererFactory(module);
  }
}
