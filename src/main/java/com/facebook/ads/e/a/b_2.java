package com.facebook.ads.e.a;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class b_2 {

  private static final String TAG = "b";

  /**
   * Create the appropriate ad action based on the uri's authority.
   *
   * @param placementId Placement this action came from
   * @param uri Provide click options if applicable
   * @param trackingData Tracking data, extended with the uri's "data" json
   * @return Appropriate ad action, or null for a store link with a video url
   */
  public static a_2 a(
      Context context,
      String placementId,
      Uri uri,
      Map<String, String> trackingData) {

    // The switch below needs an authority. A null authority makes the switch on the string throw
    // NullPointerException.
    String action = uri.getAuthority();

    // Special handling for landing page video open
    String alternativeUrl = uri.getQueryParameter("video_url");

    // Each key in the "data" JSON is written into the caller's map, overwriting entries with the
    // same key. Parse errors are logged, not thrown.
    if (!TextUtils.isEmpty(uri.getQueryParameter("data"))) {
      try {
        JSONObject jsonData = new JSONObject(uri.getQueryParameter("data"));
        for (Iterator<String> iterator = jsonData.keys(); iterator.hasNext(); ) {
          String key = iterator.next();
          trackingData.put(key, jsonData.getString(key));
        }
      } catch (JSONException e) {
        Log.w(TAG, "Unable to parse json data in AdActionFactory.", e);
      }
    }

    // Matching is case-sensitive. Unknown authorities fall to f_2, which gets no tracking data.
    switch(action)
    {
      case "store":
        if (alternativeUrl != null) {
          // Callers must handle null here.
          return null;
        }
        return new c_2(context, placementId, uri, trackingData);
      case "open_link":
        return new d_2(context, placementId, uri, trackingData);
      case "passthrough":
        return new e_2(context, placementId, uri, trackingData);
      default:
        return new f_2(context, placementId, uri);
    }
  }

  public static boolean b(String action) {
    // Ignores case, unlike the factory switch above.
    return "store".equalsIgnoreCase(action) || "open_link".equalsIgnoreCase(action);
  }
}
