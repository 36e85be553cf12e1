/*
 * Adapts the shared sticker pack view to this app. Shared stickers carry a content URI for their
 * file under the app's sticker provider, the catalog singleton serves as exporter, and tapping the
 * title opens the companion app or its store listing. Preferences come from the same package-named
 * private file that the other classes use.
 */
package com.cu.stickers;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.AttributeSet;

import app.ads.AdManager;
import app.sticker.BaseStickerPackView;
import app.sticker.model.StickerItem;
import app.stickers.api.StickersApi;
import app.util.AndroidUtils;

import java.util.List;

public class StickersViewImpl extends BaseStickerPackView {

    AdManager adRenderer;


    public StickersViewImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
        StickerCatalog.getInstance();
    }


    /**
     * Adds a content URI for this sticker under the custickerprovider authority, built with the
     * pack id, as the sticker_external_uri extra.
     */
    @Override
    protected void customizeIntent(Intent intent, StickerItem sticker) {
        intent.putExtra("sticker_external_uri", StickersApi.buildStickerUri("com.cu.stickers.custickerprovider",stickerPack.stickerSetId,sticker.fileName));
    }

    @Override
    public void onImportUris(List<Uri> uris) {

    }

    @Override
    protected void initialize() {
        // Uses the catalog singleton as the exporter, so this view exports from the same catalog
        // the activities load packs from.
        exporter = StickerCatalog.getInstance();
    }

    @Override
    protected void onTitleClick() {
        // Acts only when the view is hosted in the launcher activity; in any other host, a title
        // tap does nothing.
        if (context instanceof StickersActivityLauncher) {
            if (AndroidUtils.isAppInstalled(context,"com.paintastic")) {
                try{
                    Intent intent=new Intent();
                    intent.setAction("com.paintastic.from.stickers");
                    intent.setPackage("com.paintastic");
                    this.context.startActivity(intent);
                }catch (Exception e){
                    context.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=com.paintastic")));
                }
            }
            else{
                context.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=com.paintastic")));
            }
        }
    }

    @Override
    protected AdManager getAdRenderer() {
        return adRenderer;
    }

    @Override
    protected SharedPreferences getSharedPreferences() {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }
}
