// Stand-in for the ad SDK's ad event (the SDK is not served): nothing reads its members.
package com.facebook.ads.e.b;

public class i {
}
