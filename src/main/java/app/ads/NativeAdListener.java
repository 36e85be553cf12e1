package app.ads;

import android.content.Context;
import android.widget.ImageView;

/**
 * Supplies the image ad that AdManager shows before the provider banner, only while the network is
 * connected.
 */
public interface NativeAdListener {

    /**
     * Return the layout id for the ad. Return -1 to skip showing the native ad.
     */
    int getAdLayoutId(Context context);

    /**
     * Bind the ad image to the ImageView.
     */
    void bindAdImage(int adLayoutId, ImageView adImageImageView);

    /**
     * The native ad was clicked.
     */
    void onAdClicked(int adLayoutId, Context context);
}
