// Stand-in for the ad SDK's link helpers (the SDK is not served): j opens a link in the browser,
// k writes a notice to the log under the tag "AdSdk".
package com.facebook.ads.icon;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

public class p {
    public static void j(Context context, Uri uri, String placementId) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static void k(Context context, String message) {
        Log.d("AdSdk", message);
    }
}
