/*
 * Layout identifiers gathered in one place. The first four are fixed literals, while the rest come
 * from the generated R class, so those follow the built resources.
 */
package app.resources;

import com.cu.stickers.R;

public final class LayoutIds {

    public static final int alphaTint = 2131034174;
    public static final int itemLayout = 2131034189;
    public static final int listLayout = 2131034239;
    public static final int rowLayout = 2131034363;
    public static final int boxColorSelectorView = R.layout.box_color_selector;
    public static final int boxColorItem = R.layout.box_color_item;
    public static final int colorPaletteSelectorView = R.layout.color_palette_selector;
    public static final int favoritesSelectorView = R.layout.favorites_selector;

}
