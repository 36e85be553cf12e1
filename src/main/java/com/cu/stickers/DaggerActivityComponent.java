/*
 * Wires the sticker activities together. A Builder takes a PreferencesModule, build creates the
 * component, and createInjector pairs it with a per-activity ActivityModule to produce an
 * ActivityInjector. Every provider is wrapped in DoubleCheck, so the first get is cached and later
 * gets return that same object. The SharedPreferences provider lives on the component and is
 * shared by all its injectors, while the four module-backed providers are rebuilt for each
 * injector. Injection passes the provided objects to the target activity's binder setters.
 */
package com.cu.stickers;

import android.content.SharedPreferences;

import app.ads.AdManager;
import app.navigation.StickerListener;
import app.sticker.StickerPackListener;
import app.util.PermissionHelper;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerActivityComponent implements ActivityComponent {

  private Provider<SharedPreferences> prefsProvider;


  private DaggerActivityComponent(PreferencesModule preferencesModule) {

    this.initialize(preferencesModule);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(PreferencesModule preferencesModule) {
    // It is created here once rather than per injector, so every activity injected by this
    // component gets the same SharedPreferences object.
    this.prefsProvider = DoubleCheck.provider(PreferencesFactory.create(preferencesModule));
  }

  @Override
  public StickersInjector createInjector(ActivityModule module) {
    // Throws NullPointerException for a null module, and builds a new injector with fresh
    // providers on every call.
    return new ActivityInjector(Preconditions.checkNotNull(module));
  }

  public static final class Builder {
    private PreferencesModule preferencesModule;

    private Builder() {
    }

    public Builder setModule(PreferencesModule preferencesModule) {
      // A null module is rejected right away instead of when build runs.
      this.preferencesModule = Preconditions.checkNotNull(preferencesModule);
      return this;
    }

    public ActivityComponent build() {
      // Throws IllegalStateException if setModule was never called, so setModule must come before
      // build.
      Preconditions.checkBuilderRequirement(preferencesModule, PreferencesModule.class);
      return new DaggerActivityComponent(preferencesModule);
    }
  }

  private final class ActivityInjector
      implements StickersInjector {
    private Provider<AdManager> renderer;

    private Provider<PermissionHelper> settings;

    private Provider<StickerListener> analytics;

    private Provider<StickerPackListener> tracker;

    private ActivityInjector(ActivityModule module) {
      initialize(module);
    }

    private void initialize(ActivityModule module) {
      this.renderer = DoubleCheck.provider(AdRendererFactory.create(module));
      this.settings = DoubleCheck.provider(SettingsFactory.create(module));
      this.analytics = DoubleCheck.provider(AnalyticsFactory.create(module));
      this.tracker = DoubleCheck.provider(TrackerFactory.create(module));
    }

    @Override
    public void injectLauncher(StickersActivityLauncher stickerActivity) {
         fillLauncher(stickerActivity);
    }

    private StickersActivityLauncher fillLauncher(StickersActivityLauncher instance) {
      StickersActivityLauncherBinder.setHandler(instance, renderer.get());
      StickersActivityLauncherBinder.setManager(instance, settings.get());
      StickersActivityLauncherBinder.setListener(instance, analytics.get());
      StickersActivityLauncherBinder.setProvider(instance, tracker.get());
      StickersActivityLauncherBinder.setPreferences(instance, prefsProvider.get());
      return instance;
    }

    @Override
    public void injectPaintastic(StickersActivityForPaintastic stickerPaintastic) {
       fillPaintastic(stickerPaintastic);
    }

    private StickersActivityForPaintastic fillPaintastic(StickersActivityForPaintastic instance) {
      // Only preferences, analytics and tracker are supplied here; this activity gets no ad
      // renderer and no permission helper.
      StickersActivityPaintasticBinder.setPreferences(instance, prefsProvider.get());
      StickersActivityPaintasticBinder.setListener(instance, analytics.get());
      StickersActivityPaintasticBinder.setProvider(instance, tracker.get());

      return instance;
    }
  }
}
