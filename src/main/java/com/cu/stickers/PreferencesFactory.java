/*
 * Supplies SharedPreferences to the component by delegating to PreferencesModule. Both get and the
 * static providePreferences throw NullPointerException if the module returns null, and
 * DaggerActivityComponent wraps this in DoubleCheck, so the module is asked only once.
 */
package com.cu.stickers;

import android.content.SharedPreferences;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PreferencesFactory implements Provider<SharedPreferences> {
  private final PreferencesModule module;

  public PreferencesFactory(PreferencesModule module) {
    this.module = module;
  }

  @Override
  public SharedPreferences get() {
    return providePreferences(module);
  }

  public static PreferencesFactory create(PreferencesModule module) {
    return new PreferencesFactory(module);
  }

  public static SharedPreferences providePreferences(PreferencesModule instance) {
    SharedPreferences result = instance.providePreferences();
    return Preconditions.checkNotNullFromProvides(result);
  }
}
