/*
 * Holds one pack's metadata as a plain object. The constructor fixes the identifying, publisher,
 * website and image-version fields. The sticker list and store URL are assigned afterwards through
 * their setters, so both stay null until those calls are made.
 */
package app.sticker.validate;

import java.util.List;

/**
 * A sticker pack as it is exported to WhatsApp through StickerContentProvider.
 */
public class StickerPack {
    public final String identifier;
    public final String name;
    public final String publisher;
    public final String trayImageFile;
    public final String publisherEmail;
    public final String publisherWebsite;
    public final String privacyPolicyWebsite;
    public final String licenseAgreementWebsite;
    public final String imageDataVersion;
    public final boolean avoidCache;
    public String playStoreUrl;
    /**
     * Not set by the constructor, so code reading a pack must allow for a null list until
     * setStickers runs.
     */
    public List<Sticker> stickers;

    public StickerPack(String identifier, String name, String publisher, String trayImageFile,
                       String publisherEmail, String publisherWebsite, String privacyPolicyWebsite,
                       String licenseAgreementWebsite, String imageDataVersion, boolean avoidCache) {
        this.identifier = identifier;
        this.name = name;
        this.publisher = publisher;
        this.trayImageFile = trayImageFile;
        this.publisherEmail = publisherEmail;
        this.publisherWebsite = publisherWebsite;
        this.privacyPolicyWebsite = privacyPolicyWebsite;
        this.licenseAgreementWebsite = licenseAgreementWebsite;
        this.imageDataVersion = imageDataVersion;
        this.avoidCache = avoidCache;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through the
     * pack.
     */
    public void setStickers(List<Sticker> stickers) {
        this.stickers = stickers;
    }

    public void setPlayStoreUrl(String playStoreUrl) {
        this.playStoreUrl = playStoreUrl;
    }
}
