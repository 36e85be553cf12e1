/*
 * One-method callback that receives an ad event of type i.
 */
package com.facebook.ads.d;

import com.facebook.ads.e.b.i;

public interface a_2 {
  void a(i adEvent);
}
