/*
 * Validates the sticker pack named by the launching intent's "stickerset.id" and "stickerset.name"
 * extras against the "com.cu.stickers.stickercontentprovider" authority. It closes at once when
 * there is no intent or the check fails, and closes on any later activity result.
 */
package com.cu.stickers;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.sticker.validate.StickerPackValidator;

public class AddToWhatsappActivity extends AppCompatActivity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean valid = false;
        final Intent intent = getIntent();
        if (intent != null) {
            final String stickerPackIdentifier = intent.getStringExtra("stickerset.id");
            final String stickerName = intent.getStringExtra("stickerset.name");
            valid = StickerPackValidator.isValid(this, stickerPackIdentifier, stickerName, "com.cu.stickers.stickercontentprovider");
        }
        if (!valid) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closes on every result, whatever requestCode or resultCode is.
        finish();
    }
}
