/*
 * When the process starts, builds the app-wide Dagger component, installs a process-wide uncaught
 * exception handler and runs AppInitializer.
 */
package com.cu.stickers;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import app.launch.setup.AppInitializer;

public class MainApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        DaggerActivityComponent.Builder builder = DaggerActivityComponent.builder();
        builder.setModule(new PreferencesModule(this));
        component = builder.build();
        // The previous default handler is saved before it is replaced so that uncaughtHandler can
        // forward to it.
        defaultUncaughtHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(uncaughtHandler);
        AppInitializer.init(this, "stickerastic", NotificationManager.IMPORTANCE_MAX);

    }

    private static final Thread.UncaughtExceptionHandler uncaughtHandler = new Thread.UncaughtExceptionHandler() {
        @Override
        public void uncaughtException(Thread t, Throwable e) {
            // Only exceptions from the main thread reach the saved handler; on any other thread
            // the exception is dropped and just that thread ends.
            if (Looper.getMainLooper().getThread().equals(t)) {
                defaultUncaughtHandler.uncaughtException(t, e);
            }
        }
    };
    private static ActivityComponent component;
    private static Thread.UncaughtExceptionHandler defaultUncaughtHandler;

    /**
     * Returns null until onCreate has built the component.
     */
    public static ActivityComponent getComponent() {
        return component;
    }
}
