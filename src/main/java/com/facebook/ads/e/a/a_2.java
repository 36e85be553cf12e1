package com.facebook.ads.e.a;

import android.content.Context;
import android.text.TextUtils;

import com.facebook.ads.icon.l;
import com.facebook.ads.icon.p;

import java.util.Map;

/** Action to carry out when an ad is clicked. */
public abstract class a_2 {

  /**
   * Runs the click action.
   */
  public abstract void c();

  /** Return the type of the action, or null if it has no type. */
  public abstract l.a_2 a();

  /**
   * Log the click event.
   *
   * @param placementId The placement id to attribute the click to
   * @param extraData Additional tracking data to include
   */
  protected void b(
      Context context,
      String placementId,
      Map<String, String> extraData) {

    //Log the click
    if(!TextUtils.isEmpty(placementId))
    {
      com.facebook.ads.e.h.f_2 analyticsLogger = com.facebook.ads.e.h.f_2.h(context);
      // Instances of c_2 use the p call; every other subclass uses o.
      if (this instanceof c_2) {
        analyticsLogger.p(placementId, extraData);
      } else {
        analyticsLogger.o(placementId, extraData);
      }
    }

    p.k(context, "Click logged");
  }
}
