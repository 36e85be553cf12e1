/*
 * Shows an array of ARGB color ints as clickable swatches in a RecyclerView and keeps one selected
 * position. A click first reports the color to the ColorClickListener, then moves the highlight to
 * the clicked row. setSelectedPosition rebinds every row, so the old highlight clears along with
 * the new one being drawn.
 */
package com.landerel.colors.customviews;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.resources.LayoutIds2;
import app.resources.ViewIds;

public class ColorGridAdapter extends RecyclerView.Adapter<ColorGridAdapter.ColorViewHolder> {
    public final int[] colors;
    final ColorClickListener listener;

    public ColorGridAdapter(ColorClickListener listener, int[] colors) {
        this.listener = listener;
        this.colors = colors;
    }

    /**
     * Linear scan comparing whole ARGB ints, so alpha must match too; returns the first match, or
     * -1. Example: with colors {RED, BLUE} and value BLUE the result is 1.
     */
    public int indexOfColor(int value) {
        for (int i = 0; i < colors.length; i++) {
            if (colors[i] == value) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onBindViewHolder(ColorViewHolder holder, int position) {
        int color = colors[position];
        holder.swatch.setBackgroundColor(color);
        
        // The row background shows the selection; 0 is fully transparent, which also clears a
        // highlight left on a recycled row.
        boolean selected = selectedPosition == position;
        holder.root.setBackgroundColor(selected ? Color.parseColor("#33B5E5") : 0);
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener, a click does nothing, not even moving the highlight.
                if (listener != null) {
                    listener.onColorClicked(ColorGridAdapter.this, color);
                    // The listener runs first and may change the data; if the row no longer has an
                    // adapter position, the highlight is not moved.
                    if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    setSelectedPosition(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public ColorGridAdapter.ColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds2.colorSwatchItem, parent, false);
        return new ColorGridAdapter.ColorViewHolder(view);
    }

    /**
     * -1 matches no position, so no row is highlighted.
     */
    int selectedPosition = -1;
    public void setSelectedPosition(int position) {
        if (selectedPosition != position) {
            selectedPosition = position;
            notifyDataSetChanged();
        }
    }


    @Override
    public int getItemCount() {
        return colors.length;
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    public static class ColorViewHolder extends RecyclerView.ViewHolder {
        final View root;
        final View swatch;

        ColorViewHolder(View itemView) {
            super(itemView);
            root = itemView;
            swatch = itemView.findViewById(ViewIds.colorSwatch);
        }
    }
}
