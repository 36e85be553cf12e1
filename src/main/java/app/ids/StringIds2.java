package app.ids;

import com.cu.stickers.R;

/**
 * The sticker detail dialog's theme.
 */
public final class StringIds2 {
    public static final int stickerDetailTheme = R.style.StickerDetailDialog;
}
