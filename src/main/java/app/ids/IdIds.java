package app.ids;

import com.cu.stickers.R;

/**
 * Column count of the add-pack entry.
 */
public final class IdIds {
    public static final int stickerColumns = R.integer.stickersmileys_columns;
}
