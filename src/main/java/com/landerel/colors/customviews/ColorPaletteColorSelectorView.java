/*
 * Lists saved palettes from a ColorPreferenceStore in a vertical RecyclerView and reports a tapped
 * swatch as a color preview. The list is built lazily the first time the view becomes visible with
 * a store already set, so setColorsPreferenceStore has to come before setVisibility(View.VISIBLE).
 * The chosen color is kept opaque with its alpha stored apart, and a color set before the list
 * exists is passed to the adapter when it is created.
 */
package com.landerel.colors.customviews;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.resources.LayoutIds;
import app.resources.ViewIds;
import app.changelog.style.StyleEntry;
import app.common.colors.storage.ColorPreferenceStore;
import app.util.ColorUtils;

public class ColorPaletteColorSelectorView extends FrameLayout implements ColorSelector, PaletteGroupAdapter.GroupItemListener {

    ColorSelector.ColorChangeListener callback;
    RecyclerView recycler;
    Context context;
    /**
     * Stays 0 until setSelectedColor runs, so before that getSelectedColor returns a color with
     * alpha 0.
     */
    int alpha;
    int selectedColor;
    ColorPreferenceStore preferenceStore;
    PaletteGroupAdapter adapter;

    public ColorPaletteColorSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(LayoutIds.colorPaletteSelectorView, this, true);
        recycler = findViewById(ViewIds.paletteList);
    }

    @Override
    public void onPaletteDeleted(StyleEntry toDelete) {
        if(preferenceStore != null){
            // With no store set, the deletion is not stored.
            preferenceStore.removePalette(toDelete);
        }
    }

    @Override
    public void onSwatchSelected(int color) {
        // The swatch replaces the opaque part, and the alpha from the last setSelectedColor is
        // kept when it is reported.
        selectedColor = color;
        onSelectionChanged();
    }

    @Override
    public void onSelectionChanged() {
        if(callback != null){
            callback.onColorPreviewed(getSelectedColor());
        }
    }

    public int getSelectedColor() {
        return androidx.core.graphics.ColorUtils.setAlphaComponent(selectedColor, alpha);
    }

    public void setAlphaEnabled(boolean alphaEnabled) {

    }

    public void setCallback(ColorSelector.ColorChangeListener callback) {
        this.callback = callback;
    }

    public void setColorsPreferenceStore(ColorPreferenceStore colorsPreferenceStore) {
        preferenceStore = colorsPreferenceStore;
    }

    @Override
    public void setSelectedColor(int color) {
        int opaqueColor = ColorUtils.toOpaque(color);
        alpha = Color.alpha(color);
        selectedColor = opaqueColor;
        if(adapter != null){
            adapter.notifySelectionChanged(opaqueColor);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Runs once; after the adapter exists, later visibility changes only show or hide the
        // existing list.
        if(visibility == View.VISIBLE && adapter == null && preferenceStore != null){
            List<StyleEntry> palettes = preferenceStore.getPalettes(null);
            adapter = new PaletteGroupAdapter(context, this, palettes);
            LinearLayoutManager manager = new LinearLayoutManager(context);
            manager.setOrientation(RecyclerView.VERTICAL);
            recycler.setLayoutManager(manager);
            recycler.setAdapter(adapter);
            adapter.notifySelectionChanged(selectedColor);
        }
    }
}
