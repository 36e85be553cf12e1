/*
 * Holds the view ids from the generated R class as named constants for the color selector layouts.
 * Each constant uses the name of its R.id entry, with one exception.
 */
package app.resources;

import com.cu.stickers.R;

/**
 * View ids of the color selector layouts.
 */
public final class ViewIds {
    /**
     * The alpha, red, green and blue channels each have an input and a seekbar id. Alpha also has
     * a row id of its own.
     */
    public static final int alphaInput = R.id.alphaInput;
    public static final int alphaRow = R.id.alphaRow;
    public static final int alphaSeekbar = R.id.alphaSeekbar;
    public static final int blueInput = R.id.blueInput;
    public static final int blueSeekbar = R.id.blueSeekbar;
    public static final int colorGrid = R.id.colorGrid;
    public static final int colorImage = R.id.colorImage;
    public static final int colorName = R.id.colorName;
    public static final int colorSwatch = R.id.colorSwatch;
    public static final int colorView = R.id.colorView;
    public static final int deleteButton = R.id.deleteButton;
    public static final int dragIndicator = R.id.dragIndicator;
    /**
     * editButton maps to R.id.editValuesButton, not to R.id.editButton. It therefore differs from
     * app.ids.ViewIds.editButton even though the two constants share a name.
     */
    public static final int editButton = R.id.editValuesButton;
    public static final int emptyText = R.id.emptyText;
    public static final int favoritesList = R.id.favoritesList;
    public static final int greenInput = R.id.greenInput;
    public static final int greenSeekbar = R.id.greenSeekbar;
    public static final int listView = R.id.listView;
    public static final int paletteColors = R.id.paletteColors;
    public static final int paletteList = R.id.paletteList;
    public static final int paletteName = R.id.paletteName;
    public static final int paletteRow = R.id.paletteRow;
    public static final int paletteSwatches = R.id.paletteSwatches;
    /**
     * previewView, selector and the swatch ids are the only handles the selectors have into their
     * layouts, so a layout rename must be repeated here.
     */
    public static final int previewView = R.id.previewView;
    public static final int redInput = R.id.redInput;
    public static final int redSeekbar = R.id.redSeekbar;
    public static final int removeButton = R.id.removeButton;
    public static final int reverseButton = R.id.reverseButton;
    public static final int selector = R.id.selector;
    public static final int shadeGroupList = R.id.shadeGroupList;
    public static final int shadeGroupSwatch = R.id.shadeGroupSwatch;
    public static final int shadesPager = R.id.shadesPager;
    public static final int swatchColor = R.id.swatchColor;
    public static final int swatchGrid = R.id.swatchGrid;
    public static final int swatchName = R.id.swatchName;
    public static final int valueText = R.id.valueText;
}
