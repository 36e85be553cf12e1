/*
 * Opens the app's private preferences file, named after the package, from the Context given at
 * construction.
 */
package com.cu.stickers;

import android.content.Context;
import android.content.SharedPreferences;

class PreferencesModule {
    Context context;

    PreferencesModule(Context context) {
        this.context = context;
    }

    SharedPreferences providePreferences() {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }
}
