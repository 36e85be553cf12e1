/*
 * An ad source that loads an ad or shows one in a view.
 */
package app.ads;

import android.content.Context;
import android.view.ViewGroup;

public interface AdProvider {
    void loadAd(Context context);
    void showAd(Context context, ViewGroup parentView);
}
