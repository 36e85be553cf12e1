/*
 * Shows a list of named colors in a RecyclerView, one row per entry with a swatch, its name, a
 * selector area and a delete button. Binding reads each row's entry from the shared items list.
 * Tapping the selector reports the entry to the listener, then moves the single highlighted
 * position, which rebinds every row. Tapping delete hands the bound position and entry to
 * DeleteClickListener, which asks for confirmation and then removes the entry from this same list.
 * Selection and deletion do nothing unless a listener was given.
 */
package com.landerel.colors.customviews;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.resources.LayoutIds2;
import app.resources.ViewIds;
import app.changelog.style.NamedColor;

import java.util.List;

public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ColorViewHolder> {


    /**
     * Used directly as the backing list, and deletion removes entries from this same list object.
     */
    public final List<NamedColor> items;
    final Context context;
    final ColorActionListener listener;
    /**
     * -1 means no row is highlighted, because it never equals a bound position.
     */
    int selectedPosition = -1;

    public ColorAdapter(Context context, ColorActionListener listener, List<NamedColor> list) {
        this.context = context;
        this.listener = listener;
        this.items = list;
    }

    /**
     * Scans linearly and returns the first position whose entry matches the color, or -1 when none
     * matches, as with an empty list.
     */
    public int indexOfItem(int color) {
        for (int index = 0; index < this.items.size(); index++) {
            if (this.items.get(index).matchesColor(color)) {
                return index;
            }
        }
        return -1;
    }

    @Override
    public void onBindViewHolder(final ColorViewHolder colorViewHolder, int position) {
        final NamedColor namedColor = this.items.get(position);
        colorViewHolder.colorView.setBackgroundColor(namedColor.color);
        colorViewHolder.labelView.setText(namedColor.name);
        // Only the selected row gets the fixed highlight. Every other row is reset to 0, which is
        // transparent, because a recycled view keeps the color of the last row it showed.
        colorViewHolder.selectorView.setBackgroundColor(this.selectedPosition == position ? Color.parseColor("#7733B5E5") : 0);
        colorViewHolder.selectorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ColorAdapter.this.listener != null) {
                    ColorAdapter.this.listener.onItemSelected(namedColor);
                    // The position is read at click time. -1 means the holder is no longer bound
                    // to an adapter row, so the highlight is left unchanged.
                    if (colorViewHolder.getAdapterPosition() != -1) {
                        ColorAdapter.this.setSelectedPosition(colorViewHolder.getAdapterPosition());
                    }
                }
            }
        });
        // The position is captured at bind time, so this listener depends on rows being rebound
        // after earlier removals.
        colorViewHolder.deleteView.setOnClickListener(new DeleteClickListener(this, position, namedColor));
    }

    @Override
    public ColorViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ColorViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(LayoutIds2.colorItem, viewGroup, false));
    }

    /**
     * Does nothing when the position is unchanged. Otherwise it rebinds all rows, so both the old
     * and the new row update their highlight.
     */
    public void setSelectedPosition(int position) {
        if (this.selectedPosition != position) {
            this.selectedPosition = position;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    public interface ColorActionListener {
        void onItemDeleted(NamedColor namedColor);

        void onItemSelected(NamedColor namedColor);
    }

    public static class ColorViewHolder extends RecyclerView.ViewHolder {
        final View colorView;
        final TextView labelView;
        final View rootView;
        final View selectorView;
        final View deleteView;

        ColorViewHolder(View view) {
            super(view);
            this.rootView = view;
            this.selectorView = view.findViewById(ViewIds.selector);
            this.colorView = view.findViewById(ViewIds.colorView);
            this.labelView = view.findViewById(ViewIds.colorName);
            this.deleteView = view.findViewById(ViewIds.deleteButton);
        }
    }
}
