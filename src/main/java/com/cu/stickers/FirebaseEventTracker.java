/*
 * Turns sticker-screen callbacks into Firebase Analytics events. Each callback picks an event
 * name, optionally fills a Bundle of parameters, and passes both to logEvent, which sends them
 * from an AsyncTask. The FirebaseAnalytics instance is a static field shared by every tracker and
 * every task, and it is set in the constructor, so a tracker must exist before any event is sent.
 * Failures during logging are caught in the background task and reported to ErrorLogger, so they
 * never reach the caller.
 */
package com.cu.stickers;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import app.logging.ErrorLogger;
import app.navigation.StickerListener;
import app.sticker.StickerPackListener;

import com.google.firebase.analytics.FirebaseAnalytics;

public class FirebaseEventTracker implements StickerListener, StickerPackListener {

    private static FirebaseAnalytics firebase;

    public FirebaseEventTracker(Context context) {
        // Get the Analytics instance
        firebase = FirebaseAnalytics.getInstance(context);
    }

    @Override
    public void onPackSelected(String contentType, String packageId) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, contentType);
        // packageId is optional; when it is null the event carries only the content type.
        if (packageId != null) {
            bundle.putString("packageId", packageId);
        }
        logEvent(FirebaseAnalytics.Event.SHARE, bundle);
    }

    @Override
    public void onPackRemoved(String packageId) {
        String name;
        Bundle b = null;
        // Example: packageId abc gives the event name play_games_abc, and null gives play_games;
        // neither case sends parameters.
        if (packageId != null) {
            name = "play_games_" + packageId;
        } else {
            name = "play_games";
        }
        logEvent(name, b);
    }

    @Override
    public void onPackSelected(String packageId) {
        Bundle b = new Bundle();
        b.putString("packType", packageId);
        logEvent("add_stickerpack_paintastic", b);
    }

    @Override
    public void openPackStore(String key) {
        // String.format renders a null key as the text null, which gives exitalert_confirm_null.
        logEvent(String.format("exitalert_confirm_%s", key), null);
    }

    @Override
    public void launchIntent(Intent intent) {
       Bundle b = new Bundle();
       // A null intent still logs app_open, just with an empty bundle.
       if (intent != null) {
            b.putString("intent.action", intent.getAction());
        }
       logEvent("app_open",b);
    }

    @Override
    public void onPackDismissed( String packageId) {
        String name = "play_quiz";
        if (packageId != null) {
            name = "play_quiz_" + packageId;
        }
        logEvent(name, null);
    }

    @Override
    public void onPackAdded(String packType) {
        Bundle b = new Bundle();
        b.putString("packType", packType);
        logEvent("add_stickerpack_wa", b);
    }

    @Override
    public void onRatingShown(String key) {
        logEvent(String.format("exitalert_shown_%s", key), null);
    }

    public void logEvent(String name, Bundle b) {
        // Each call starts a separate task, so the caller returns before the event is sent.
        new SendEventTask(name, b).execute();
    }

    private static class SendEventTask extends AsyncTask<Void, Void, Void> {
        String eventName;
        Bundle params;

        SendEventTask(String name, Bundle b) {
            eventName = name;
            params = b;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                firebase.logEvent(eventName, params);
            } catch (Exception ex) {
                ErrorLogger.logError(ex);
            }
            return null;
        }
    }
}
