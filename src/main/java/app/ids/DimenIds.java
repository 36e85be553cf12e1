package app.ids;

import com.cu.stickers.R;

/**
 * Drawables of the add cells and of a new custom pack's tray.
 */
public final class DimenIds {
    public static final int addStickerIcon = R.drawable.icon_add_sticker;
    public static final int addPackIcon = R.drawable.icon_add_pack;
    public static final int customTrayIcon = R.drawable.icon_custom_tray;
}
