/*
 * Adds a throwable's message to the Crashlytics log as an E/TAG line.
 */
package app.logging;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public final class ErrorLogger {
    public static void logError(Throwable throwable) {
        FirebaseCrashlytics.getInstance().log("E/TAG: " + throwable.getMessage());
    }
}
