// Stand-in for Firebase Crashlytics (not served): log(String), the call ErrorLogger makes, writes
// the message to the log under the tag "FirebaseCrashlytics".
package com.google.firebase.crashlytics;

import android.util.Log;

public final class FirebaseCrashlytics {
    private static final FirebaseCrashlytics instance = new FirebaseCrashlytics();

    public static FirebaseCrashlytics getInstance() {
        return instance;
    }

    public void log(String message) {
        Log.e("FirebaseCrashlytics", message);
    }
}
