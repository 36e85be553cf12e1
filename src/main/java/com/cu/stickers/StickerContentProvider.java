/*
 * Exposes the catalog's local sticker packs through the shared validator provider base under
 * "com.cu.stickers.stickercontentprovider", the authority AddToWhatsappActivity validates against.
 */
package com.cu.stickers;

import app.sticker.model.StickerSetSource;
import app.sticker.validate.StickerPack;

import java.util.List;

public class StickerContentProvider extends app.common.sticker.validate.StickerContentProvider {
    StickerSetSource repository = StickerCatalog.getInstance();

    @Override
    protected String getAuthority() {
        return "com.cu.stickers.stickercontentprovider";
    }

    @Override
    protected List<StickerPack> getStickerPacks() {
        return repository.getLocalStickers(getContext(), null);
    }

}
