package app.sticker.validate;

import java.util.List;

/**
 * One sticker file of a pack as WhatsApp sees it: the file name, its emojis and its size in bytes.
 */
public class Sticker {
    public final String imageFileName;
    public final List<String> emojis;
    public long size;

    public Sticker(String imageFileName, List<String> emojis) {
        this.imageFileName = imageFileName;
        this.emojis = emojis;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
