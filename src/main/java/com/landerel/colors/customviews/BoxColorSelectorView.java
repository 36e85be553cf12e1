/*
 * Shows 36 fixed colors, grouped six to a row in the source, as a single-choice grid and reports a
 * tapped swatch to a ColorSelector.ColorChangeListener as a preview. Swatches are stored opaque,
 * and the alpha from the last setSelectedColor call is reapplied whenever a color is handed out.
 * setSelectedColor writes the incoming color into slot 0, rebuilds the adapter and checks that
 * slot, so the caller's current color is shown first and highlighted.
 */
package com.landerel.colors.customviews;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.common.colors.DrawableIds;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import app.common.colors.storage.ColorPreferenceStore;
import app.util.ColorUtils;

public class BoxColorSelectorView extends LinearLayout implements ColorSelector {

    /**
     * Alpha from 0 to 255, kept apart from the opaque swatches and taken from the color passed to
     * setSelectedColor.
     */
    int alpha = 255;
    /**
     * Read directly by both the click listener and ColorAdapter.getView, so after any change here
     * the adapter must be refreshed. Slot 0 is overwritten by setSelectedColor.
     */
    Integer[] colors = new Integer[]{
            Color.BLACK,
            Color.WHITE,
            Color.LTGRAY,
            Color.GRAY,
            Color.DKGRAY,
            Color.BLACK,

            Color.YELLOW,
            Color.parseColor("#FFD700"),
            Color.parseColor("#FF8C00"),
            Color.parseColor("#DC143C"),
            Color.RED,
            Color.parseColor("#B22222"),

            Color.parseColor("#ADFF2F"),
            Color.GREEN,
            Color.parseColor("#228B22"),
            Color.parseColor("#006400"),
            Color.CYAN,
            Color.parseColor("#20B2AA"),

            Color.parseColor("#008080"),
            Color.parseColor("#87CEFA"),
            Color.parseColor("#00BFFF"),
            Color.parseColor("#1E90FF"),
            Color.BLUE,
            Color.parseColor("#000080"),

            Color.parseColor("#E6E6FA"),
            Color.parseColor("#FF1493"),
            Color.MAGENTA,
            Color.parseColor("#9370DB"),
            Color.parseColor("#9400D3"),
            Color.parseColor("#800080"),

            Color.parseColor("#FFEBCD"),
            Color.parseColor("#F5DEB3"),
            Color.parseColor("#DEB887"),
            Color.parseColor("#DAA520"),
            Color.parseColor("#D2691E"),
            Color.parseColor("#8B4513")};

    GridView gridView;
    Context context;
    ColorAdapter adapter;
    ColorSelector.ColorChangeListener callback;

    public BoxColorSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(LayoutIds.boxColorSelectorView, this, true);
        gridView = findViewById(ViewIds.colorGrid);
        // Single choice mode lets getCheckedItemPosition report the one highlighted swatch that
        // getSelectedColor reads.
        gridView.setChoiceMode(GridView.CHOICE_MODE_SINGLE);
        adapter = new ColorAdapter(context);

        adapter.addAll(colors);
        gridView.setAdapter(adapter);
        gridView.setItemChecked(0, true);
        // Set the initial color to the first item in the grid (black)
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(callback != null){
                    // The tapped swatch is sent with the stored alpha; with alpha 128, a tap on
                    // Color.RED (0xFFFF0000) reports 0x80FF0000.
                    callback.onColorPreviewed(androidx.core.graphics.ColorUtils.setAlphaComponent(colors[position], alpha));
                }
                gridView.setItemChecked(position, true); // Also check the item for persistent highlighting
            }
        });
    }

    @Override
    public void onSelectionChanged() {
        if(callback != null){
            callback.onColorPreviewed(getSelectedColor());
        }
    }

    public int getSelectedColor() {
        int position = gridView.getCheckedItemPosition();
        // A checked position of 0, or one outside the array such as -1 when nothing is checked,
        // falls back to slot 0.
        Integer color = position > 0 && position < colors.length ? colors[position] : colors[0];
        return androidx.core.graphics.ColorUtils.setAlphaComponent(color, alpha);
    }

    public void setAlphaEnabled(boolean alphaEnabled) {

    }

    public void setCallback(ColorSelector.ColorChangeListener callback) {
        this.callback = callback;
    }

    public void setColorsPreferenceStore(ColorPreferenceStore colorsPreferenceStore) {

    }

    @Override
    public void setSelectedColor(int color) {
        // Only the opaque part goes into the grid; Color.alpha takes the top byte, so 0x80123456
        // leaves alpha at 128 for later reads.
        int opaqueColor = ColorUtils.toOpaque(color);
        alpha = Color.alpha(color);
        // Update the first item in the colors array to match the selected color
        colors[0] = opaqueColor;

        // Refresh adapter data
        adapter.clear();
        // Clearing and re-adding copies the updated array into the adapter, whose item count
        // decides how many cells the grid shows.
        adapter.addAll(colors);
        adapter.notifyDataSetChanged();

        // Since we're always putting the selected color at position 0, we simply need to highlight the first item
        gridView.setItemChecked(0, true); // Directly ensure the first item is checked
        gridView.setSelection(0); // Aims to keep the first item visible if in a scrolled view
    }

    /**
     * Each cell is drawn from the outer colors array at the same index, so the adapter's own items
     * only set the cell count.
     */
    public class ColorAdapter extends ArrayAdapter<Integer> {

        public ColorAdapter(Context context) {
            super(context, android.R.layout.simple_list_item_1);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(LayoutIds.boxColorItem, parent, false);
            }

            ImageView imageView = convertView.findViewById(ViewIds.colorImage);
            Drawable drawable = context.getResources().getDrawable(DrawableIds.colorSwatch);
            // MULTIPLY blends the artwork with the color, so white areas of the drawable take on
            // the swatch color.
            drawable.setColorFilter(colors[position], PorterDuff.Mode.MULTIPLY);
            imageView.setImageDrawable(drawable);

            return convertView;
        }
    }
}
