/*
 * Holds a sticker set's metadata as parsed by Gson, with @SerializedName mapping short JSON keys
 * such as v and cols to descriptive fields. Unlike StickerSetItem, it carries a column count but
 * no directories, type or layout, and toString lists all eight fields for logging.
 */
package app.sticker.model;

import android.net.Uri;

import com.google.gson.annotations.SerializedName;

public class ExternalStickerSetEntity {

    @SerializedName("id")
    public String stickerSetId;
    @SerializedName("name")
    public String packName;
    @SerializedName("iconUri")
    public Uri packIconUri;
    @SerializedName("disclaimer")
    public String disclaimerText;
    @SerializedName("showSearch")
    public boolean shouldShowSearch;
    @SerializedName("v")
    public int version;
    @SerializedName("creator")
    public String creatorName;
    @SerializedName("cols")
    public int numColumns;

    @Override
    public String toString() {
        return "ExternalStickerSetEntity{" +
                "id='" + stickerSetId + '\'' +
                ", name='" + packName + '\'' +
                ", packIconUri=" + packIconUri +
                ", disclaimerText='" + disclaimerText + '\'' +
                ", shouldShowSearch=" + shouldShowSearch +
                ", version=" + version +
                ", creatorName='" + creatorName + '\'' +
                ", cols=" + numColumns +
                '}';
    }
}
