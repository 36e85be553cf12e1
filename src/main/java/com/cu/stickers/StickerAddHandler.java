/*
 * Handles a request to add a sticker set, with the behavior chosen by which activity hosts it. It
 * first reports the selection to the StickerPackListener. Then it either asks for confirmation and
 * returns the built set as the activity's result, or sends the set to another app's package
 * through an explicit intent, showing an alert if that app cannot receive it. Sets are built from
 * the StickerCatalog with StickersApi and turned into JSON with the shared Gson instance.
 */
package com.cu.stickers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import app.sticker.BaseStickerPackActions;
import app.sticker.StickerPackListener;
import app.sticker.model.ExternalStickerSetEntity;
import app.sticker.model.StickerSetItem;
import app.sticker.model.StickerSetSource;
import app.stickers.api.GsonHolder;
import app.stickers.api.StickersApi;

public class StickerAddHandler extends BaseStickerPackActions {
    public StickerAddHandler(StickerPackListener listener){
        super(listener);
    }

    @Override
    public String getProviderAuthority(){
        return "com.cu.stickers.stickercontentprovider";
    }

    @Override
    public void prepareStickers(StickerSetItem info, Context context) {
        StickerSetSource source = StickerCatalog.getInstance();

        // context must be an Activity, or this cast throws ClassCastException.
        final Activity activity = (Activity)context;
        if (listener != null) {
            listener.onPackSelected(info.stickerSetId);
        }
        AlertDialog.Builder builder;
        if (activity instanceof StickersActivityForPaintastic) {
            // The set is built before the dialog, so its name can appear in the message and the
            // same object is sent on confirmation.
            ExternalStickerSetEntity set = StickersApi.createStickerPack(context,source,"com.cu.stickers.custickerprovider", info.stickerSetId);
            builder = new AlertDialog.Builder(context)
                    .setMessage("Do you want to add '" + set.packName + "' to Paintastic ?")
                    .setCancelable(true)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            Intent intent = new Intent();
                            intent.putExtra("sticker_set_added", true);
                            // Example: stickerSetId pack1 becomes the extra value
                            // com.cu.stickers.custickerprovider:pack1.
                            intent.putExtra("stickerSetId", "com.cu.stickers.custickerprovider:"+ info.stickerSetId);
                            intent.putExtra("sticker_set", GsonHolder.gson.toJson(set));
                            // Setting RESULT_OK with the set and then finishing hands the set back
                            // to whichever activity started this one for a result.
                            activity.setResult(Activity.RESULT_OK, intent);
                            activity.finish();
                        }
                    }).setNegativeButton(R.string.cancel, null);
        } else if (activity instanceof StickersActivityLauncher) {
            try {
                Intent intent = new Intent();
                intent.putExtra("stickerSetId", "com.cu.stickers.custickerprovider:"+ info.stickerSetId);
                ExternalStickerSetEntity set = StickersApi.createStickerPack(context,source,"com.cu.stickers.custickerprovider", info.stickerSetId);
                intent.putExtra("sticker_set", GsonHolder.gson.toJson(set));
                intent.setPackage("com.paintastic");
                intent.setAction("com.paintastic.add.cu.sticker");
                activity.startActivity(intent);
                return;
            } catch (ActivityNotFoundException e) {
                builder = new AlertDialog.Builder(context)
                        .setMessage("Update to the latest version of Paintastic to add stickers")
                        .setCancelable(true)
                        .setPositiveButton(R.string.ok, null);
            }
        } else {
            // Any other host activity gets no dialog and no result.
            return;
        }
        // Reached only from the two branches that assigned builder.
        builder.create().show();
    }
}
