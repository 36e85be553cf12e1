/*
 * Holds the layout resource ids from the generated R class as named constants, for the color
 * selectors: the RGB picker and its edit dialog, the shade and palette pages, the swatch grids,
 * and the rearrange list.
 */
package app.resources;

import com.cu.stickers.R;

/**
 * Layouts of the color selectors' rows, pages and dialogs.
 */
public final class LayoutIds2 {
    public static final int colorItem = R.layout.color_item;
    /**
     * colorItemLayout is the row of the rearrange list, not the plain colorItem row.
     */
    public static final int colorItemLayout = R.layout.rearrange_color_item;
    public static final int colorSwatchItem = R.layout.color_swatch_item;
    /**
     * defaultLayout is the multi-color grid.
     */
    public static final int defaultLayout = R.layout.multi_color_grid;
    /**
     * The edit dialog uses the RGB edit layout.
     */
    public static final int editDialogLayout = R.layout.rgb_edit_dialog;
    public static final int gridItemLayout = R.layout.multi_color_grid_item;
    public static final int paletteGroupItem = R.layout.palette_group_item;
    public static final int paletteListItem = R.layout.palette_list_item;
    public static final int palettePage = R.layout.palette_page;
    public static final int rearrangeLayout = R.layout.rearrange_colors;
    public static final int rgbLayout = R.layout.rgb_selector;
    public static final int shadeGroupItem = R.layout.shade_group_item;
    public static final int shadesGroupColorSelector = R.layout.shades_selector;
    public static final int swatchItem = R.layout.swatch_item;
}
