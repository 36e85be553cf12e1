/*
 * Hands the module's PermissionHelper to the injector. Both get and the static provideSettings
 * read the module getter and throw NullPointerException on null, so every call returns the single
 * helper built in the ActivityModule constructor.
 */
package com.cu.stickers;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import app.util.PermissionHelper;

public final class SettingsFactory implements Provider<PermissionHelper> {

  private final ActivityModule module;

  public SettingsFactory(ActivityModule module) {
    this.module = module;
  }

  @Override
  public PermissionHelper get() {
    return provideSettings(module);
  }

  public static SettingsFactory create(ActivityModule module) {
    return new SettingsFactory(module);
  }

  public static PermissionHelper provideSettings(ActivityModule instance) {
    PermissionHelper result = instance.getSettings();
    return Preconditions.checkNotNullFromProvides(result);
  }
}
