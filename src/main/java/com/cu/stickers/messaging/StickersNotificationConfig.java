/*
 * Supplies the values the base notification config asks for: no extra builder changes, a threshold
 * of 5, a tap intent aimed at StickersActivityLauncher with a fixed action string, the app name,
 * and a day count read from private preferences.
 */
package com.cu.stickers.messaging;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import app.push.NotificationConfig;

import com.cu.stickers.StickersActivityLauncher;

public class StickersNotificationConfig extends NotificationConfig {
    @Override
    protected void customizeNotification(Context context, Notification.Builder builder) {
        // No extra customization of the notification.
    }

    @Override
    protected int getThreshold() {
        return 5;
    }

    @Override
    protected Intent createLaunchIntent(Context context){
        Intent launchIntent = new Intent(context, StickersActivityLauncher.class);
        launchIntent.setAction("com.cu.stickers.fcm.notification.tap");
        return launchIntent;
    }

    @Override
    protected String getAppName() {
        return "Stickerastic";
    }

    @Override
    protected int getNumDays(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.cu.stickers", Context.MODE_PRIVATE);
        // Returns 0 when "num_days" has never been stored in the "com.cu.stickers" preferences
        // file.
        return sharedPreferences.getInt("num_days", 0);
    }

}
