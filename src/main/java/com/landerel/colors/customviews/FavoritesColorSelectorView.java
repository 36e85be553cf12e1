/*
 * Lists favorite colors from a ColorPreferenceStore in a vertical RecyclerView, shows a text when
 * there are none, and reports a tapped favorite to the listener as a preview. The list is created
 * on the first setVisibility(View.VISIBLE) after a store is set, and the selected color is
 * highlighted once the list exists. Deletions made in the list are written back to the store.
 */
package com.landerel.colors.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.resources.LayoutIds;
import app.resources.ViewIds;
import app.changelog.style.NamedColor;
import app.common.colors.storage.ColorPreferenceStore;

public class FavoritesColorSelectorView extends FrameLayout implements ColorSelector, ColorAdapter.ColorActionListener {

    RecyclerView recycler;
    TextView emptyView;
    Context context;
    ColorSelector.ColorChangeListener callback;
    ColorPreferenceStore preferenceStore;
    /**
     * Full color including alpha; no separate alpha is kept here, unlike the box and palette
     * selectors.
     */
    int selectedColor;
    ColorAdapter adapter;

    public FavoritesColorSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(LayoutIds.favoritesSelectorView, this, true);
        recycler = findViewById(ViewIds.favoritesList);
        emptyView = findViewById(ViewIds.emptyText);
    }

    @Override
    public void onItemDeleted(NamedColor toDelete) {
        if(preferenceStore != null){
            preferenceStore.removeFavorite(toDelete);
        }
        // This only turns the empty text on; it is hidden only when the list is first built.
        if(adapter.items.size() == 0){
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemSelected(NamedColor namedColor) {
        // The favorite's color is stored as is, so its own alpha is what getSelectedColor returns.
        selectedColor = namedColor.color;
        onSelectionChanged();
    }

    @Override
    public void onSelectionChanged() {
        if(callback != null){
            callback.onColorPreviewed(getSelectedColor());
        }
    }

    public int getSelectedColor() {
        return selectedColor;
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
        selectedColor = color;
        if(adapter != null){
            // Runs only once the list exists. A color set earlier is kept in selectedColor and
            // applied when the adapter is built.
            int position = adapter.indexOfItem(color);
            adapter.setSelectedPosition(position);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Needs the store set first; later visibility changes reuse the existing adapter.
        if(visibility == View.VISIBLE && adapter == null && preferenceStore != null){
            List<NamedColor> favorites = preferenceStore.getFavorites();
            adapter = new ColorAdapter(context, this, favorites);
            LinearLayoutManager manager = new LinearLayoutManager(context);
            manager.setOrientation(RecyclerView.VERTICAL);
            recycler.setLayoutManager(manager);
            recycler.setAdapter(adapter);
            // Applies a color set through setSelectedColor before the list existed.
            adapter.setSelectedPosition(adapter.indexOfItem(selectedColor));
            // An empty store shows the empty text from the start.
            emptyView.setVisibility(favorites.size() == 0 ? View.VISIBLE : View.GONE);
        }
    }
}
