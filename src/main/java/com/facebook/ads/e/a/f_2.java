/*
 * Click action for uris with no specific handler: it logs the uri at warning level and passes it
 * unchanged to p.j with the placement id, logging and swallowing any exception. a() reports
 * OPEN_LINK; unlike d_2 it does not log the click through b.
 */
package com.facebook.ads.e.a;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.facebook.ads.icon.l;
import com.facebook.ads.icon.p;

/**
 * Opens the given uri.
 */
public class f_2 extends a_2 {
  private static final String TAG = "f";
  private final Context context;
  private final String placementId;
  private final Uri uri;

  public f_2(Context context, String placementId, Uri uri) {
    this.context = context;
    this.placementId = placementId;
    this.uri = uri;
  }

  @Override
  public l.a_2 a() {
    return l.a_2.OPEN_LINK;
  }

  @Override
  public void c() {
    try {
      Log.w("REDIRECTACTION: ", uri.toString());
      p.j(context, uri, placementId);
    } catch (Exception e) {
      Log.d(TAG, "Failed to open link url: " + uri.toString(), e);
    }
  }
}
