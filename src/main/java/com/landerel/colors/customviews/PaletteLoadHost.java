/*
 * Supplies a palette loading view with the intent to launch, the current palette, title, message
 * and button strings, and a launcher tied to its result handler.
 */
package com.landerel.colors.customviews;

import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;

import app.changelog.style.StyleEntry;

public interface PaletteLoadHost {
    Intent createIntent();
    StyleEntry getPalette();
    ActivityResultLauncher<Intent> registerPaletteCallback(LoadColorPaletteView.CameraIntentHandler listener);
    int getTitleRes();
    int getMessageRes();
    int getButtonRes();
}
