/*
 * Declares the three operations a pack page uses; BaseStickerPackActions treats the third argument
 * of addPackToWhatsApp as a sticker count.
 */
package app.sticker;

import android.content.Context;

import app.sticker.model.StickerItem;
import app.sticker.model.StickerSetItem;

import java.util.List;

/**
 * Interface for sticker pack actions, allowing custom implementations.
 */
public interface StickerPackActions {
    List<StickerItem> getStickers(StickerSetItem pack, Context context);

    void prepareStickers(StickerSetItem pack, Context context);

    void addPackToWhatsApp(StickerSetItem pack, Context context, int position);
}
