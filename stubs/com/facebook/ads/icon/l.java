// Stand-in for the ad SDK's holder of the ad action types (the SDK is not served).
package com.facebook.ads.icon;

public class l {
    public enum a_2 {
        OPEN_LINK
    }
}
