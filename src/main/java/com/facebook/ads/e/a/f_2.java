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
  private static final String d = "f";
  private final Context a;
  private final String b;
  private final Uri c;

  public f_2(Context context, String placementId, Uri uri) {
    this.a = context;
    this.b = placementId;
    this.c = uri;
  }

  @Override
  public l.a_2 a() {
    return l.a_2.OPEN_LINK;
  }

  @Override
  public void c() {
    // Does not call the base click logging; it only opens the uri.
    try {
      Log.w("REDIRECTACTION: ", c.toString());
      // Any failure to open is logged at debug level and not rethrown.
      p.j(a, c, b);
    } catch (Exception e) {
      Log.d(d, "Failed to open link url: " + c.toString(), e);
    }
  }
}
