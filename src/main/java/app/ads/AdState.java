/*
 * Process-wide holder of the ads-disabled flag, created lazily by the first getInstance call.
 */
package app.ads;

public class AdState {
    private static AdState instance;
    public boolean adsDisabled = false;

    public static AdState getInstance() {
        if (instance == null) {
            instance = new AdState();
        }
        return instance;
    }
}
