/*
 * Holds the metadata of one sticker set and derives the creator line shown for it. Instances are
 * assembled with the nested builder, and equality depends only on the id, the asset and file
 * directories and the type, so list lookups such as indexOf match sets regardless of name, icon or
 * version.
 */
package app.sticker.model;

import android.net.Uri;

import java.util.Objects;

public class StickerSetItem {

    /**
     * Picks the first available text: the disclaimer, then a line naming creatorName, then a fixed
     * line for type 1 sets, then a default; a set with a disclaimer never shows its creator here.
     */
    public String getCreatorLabel() {
        if (disclaimerText != null) {
            return disclaimerText;
        } else {
            if (creatorName != null) {
                return "Stickers created by Drawly User " + creatorName;
            } else if (type == 1) {
                // type 1: user-made set
                return "Stickers created by Drawly User";
            } else {
                return "Stickers created by developer on Drawly";
            }
        }
    }

    public String stickerSetId;
    public String packName;
    /**
     * StickerAdapter reads assetDirectory before fileDirectory, so a set with both is loaded from
     * assets.
     */
    public String assetDirectory;
    public String fileDirectory;
    public String sourceId;
    public Uri packIconUri;
    public boolean shouldShowSearch;
    public String disclaimerText;
    public boolean shouldShowAddToWhatsapp;
    public int version;
    public String creatorName;

    /**
     * Chooses behavior in the adapters: 0 hides the remove button, 1 adds the add cell, 2 loads
     * stickers through the stickers API.
     */
    public int type;
    /**
     * Layout resource inflated for each sticker cell of this set.
     */
    public int stickerItemLayout;
    public int numColumnsResId;

    @Override
    public String toString() {
        return "StickerSetItem{" +
                "id='" + stickerSetId + '\'' +
                ", name='" + packName + '\'' +
                ", assetDir='" + assetDirectory + '\'' +
                ", fileDir='" + fileDirectory + '\'' +
                ", packIconUri=" + packIconUri +
                ", shouldShowSearch=" + shouldShowSearch +
                ", disclaimerText='" + disclaimerText + '\'' +
                ", shouldShowAddToWhatsapp=" + shouldShowAddToWhatsapp +
                ", version=" + version +
                ", creatorName='" + creatorName + '\'' +
                ", type=" + type +
                ", stickerItemLayout=" + stickerItemLayout +
                ", numColumnsInGridResId=" + numColumnsResId +
                '}';
    }

    /**
     * Fills a single instance: build returns that same object every time, so calling a with method
     * after build changes the set already returned.
     */
    public static class StickerSetItemBuilder {

        private final StickerSetItem item;

        public StickerSetItemBuilder( String stickerSetId) {
            item = new StickerSetItem();
            item.stickerSetId = stickerSetId;

        }

        public StickerSetItemBuilder withAssetDirectory(String assetDirectory) {
            item.assetDirectory = assetDirectory;
            return this;
        }

        public StickerSetItem build() {
            return item;
        }

        public StickerSetItemBuilder withCreatorName(String creatorName) {
            item.creatorName = creatorName;
            return this;
        }

        public StickerSetItemBuilder withDisclaimerText(String disclaimerText) {
            item.disclaimerText = disclaimerText;
            return this;
        }

        public StickerSetItemBuilder withFileDirectory(String fileDirectory) {
            item.fileDirectory = fileDirectory;
            return this;
        }

        public StickerSetItemBuilder withSourceId(String sourceId) {
            item.sourceId = sourceId;
            return this;
        }

        public StickerSetItemBuilder withPackName(String packName) {
            item.packName = packName;
            return this;
        }

        public StickerSetItemBuilder withNumColumnsResId(int numColumnsResId) {
            item.numColumnsResId = numColumnsResId;
            return this;
        }

        public StickerSetItemBuilder withPackIconUri(Uri packIconUri) {
            item.packIconUri = packIconUri;
            return this;
        }

        public StickerSetItemBuilder withShouldShowAddToWhatsapp(boolean shouldShowAddToWhatsapp) {
            item.shouldShowAddToWhatsapp = shouldShowAddToWhatsapp;
            return this;
        }

        public StickerSetItemBuilder withShouldShowSearch(boolean shouldShowSearch) {
            item.shouldShowSearch = shouldShowSearch;
            return this;
        }

        public StickerSetItemBuilder withStickerItemLayout(int stickerItemLayout) {
            item.stickerItemLayout = stickerItemLayout;
            return this;
        }

        public StickerSetItemBuilder withType(int type) {
            item.type = type;
            return this;
        }

        public StickerSetItemBuilder withVersion(int version) {
            item.version = version;
            return this;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Exact class comparison, so an instance of a subclass never equals a StickerSetItem.
        if (o == null || StickerSetItem.class != o.getClass()) return false;
        StickerSetItem that = (StickerSetItem) o;
        return type == that.type &&
                Objects.equals(stickerSetId, that.stickerSetId) &&
                Objects.equals(assetDirectory, that.assetDirectory) &&
                Objects.equals(fileDirectory, that.fileDirectory);
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields equals compares, so equal sets always share a hash code.
        return Objects.hash(stickerSetId, assetDirectory, fileDirectory, type);
    }


}
