// Stand-in for the ad SDK's analytics logger (the SDK is not served): each click event is written
// to the log under the tag "AdAnalytics".
package com.facebook.ads.e.h;

import android.content.Context;
import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class f_2 {
    private static f_2 instance;

    public static synchronized f_2 h(Context context) {
        if (instance == null) {
            instance = new f_2();
        }
        return instance;
    }

    /** A click on an ordinary action. */
    public void o(String placementId, Map<String, String> extraData) {
        Log.i("AdAnalytics", "click " + placementId + " " + new TreeMap<>(extraData));
    }

    /** A click on a store action. */
    public void p(String placementId, Map<String, String> extraData) {
        Log.i("AdAnalytics", "store click " + placementId + " " + new TreeMap<>(extraData));
    }

    /** An event of the given type, sent with the given priority. */
    public void l(String placementId, Map<String, String> data, String eventType, g_2 priority) {
        Log.i("AdAnalytics", eventType + " " + priority + " " + placementId + " " + new TreeMap<>(data));
    }
}
