/*
 * Holds one sticker's display name, file name and image URI, and converts it to and from a
 * JSONObject under dotted sticker keys.
 */
package app.sticker.model;

import android.net.Uri;

import org.json.JSONObject;

public class StickerItem {


    public String name;
    public String fileName;
    public Uri imageUri;

    public StickerItem() {

    }
    public StickerItem(String fileName, String name, Uri imageUri) {
        this.fileName = fileName;
        this.name = name;
        this.imageUri = imageUri;
    }

    /**
     * The file name goes under sticker.imageurl; a null imageUri throws inside the try, leaving
     * only the first two keys.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("sticker.name", name);
            json.put("sticker.imageurl", fileName);
            json.put("sticker.imageuri", imageUri.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Fields are read in order, so a missing key stops there, keeping earlier updates and leaving
     * later fields as they were.
     */
    public void fromJson(JSONObject json) {
        try {
            this.name = json.getString("sticker.name");
            this.fileName = json.getString("sticker.imageurl");
            this.imageUri = Uri.parse(json.getString("sticker.imageuri"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
