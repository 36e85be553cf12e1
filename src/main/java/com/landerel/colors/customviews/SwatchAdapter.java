/*
 * Shows named color swatches with at most one selected row, tracked by selectedIndex where -1
 * means none. A row click tells the listener first, then moves the selection, which rebinds every
 * row so the highlight follows. findSwatchIndex lets callers map an rgb value to a row for
 * setSelectedIndex. groupColor is only stored here.
 */
package com.landerel.colors.customviews;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.resources.LayoutIds2;
import app.resources.ViewIds;
import app.changelog.style.NamedColor;

public class SwatchAdapter extends RecyclerView.Adapter<SwatchAdapter.SwatchViewHolder> {
  final ItemSelectListener listener;
  public NamedColor[] swatches;
  public int groupColor;

  int selectedIndex = -1;

  public SwatchAdapter(ItemSelectListener listener, NamedColor[] swatches,
                       int groupColor) {
    this.listener = listener;
    this.swatches = swatches;
    this.groupColor = groupColor;
  }

  public int findSwatchIndex(int rgb) {
    for (int i = 0; i < swatches.length; i++) {
      // Returns the first match, so duplicate colors resolve to the lowest index.
      if (swatches[i].matchesColor(rgb)) {
        return i;
      }
    }
    return -1;
  }

  @Override public void onBindViewHolder(final SwatchViewHolder holder, int position) {
    final NamedColor swatch = swatches[position];
    holder.colorView.setBackgroundColor(swatch.color);
    holder.labelView.setText(swatch.name);
    // The highlight is decided at bind time from selectedIndex, so a change only shows after a
    // rebind.
    holder.rowView.setBackgroundColor(selectedIndex == position ? Color.parseColor("#7733B5E5") : Color.TRANSPARENT);
    holder.rowView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        // With no listener, clicks neither notify nor select.
        if (listener != null) {
          listener.onItemSelected(SwatchAdapter.this, swatch);
          // The listener still sees the previous selectedIndex. -1 means the holder is no longer
          // bound to a row, for example after a data change, so the selection is skipped.
          if (holder.getAdapterPosition() == -1) return;
          setSelectedIndex(holder.getAdapterPosition());
        }
      }
    });
  }

  @Override public SwatchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View itemView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds2.swatchItem, parent, false);
    return new SwatchViewHolder(itemView);
  }

  public void setSelectedIndex(int index) {
    // Skips the full refresh when the index is unchanged; passing -1 clears the highlight.
    if (selectedIndex != index) {
      selectedIndex = index;
      notifyDataSetChanged();
    }
  }

  @Override public int getItemCount() {
    return swatches.length;
  }

  @Override public int getItemViewType(int position) {
    return 1;
  }

  public static class SwatchViewHolder extends RecyclerView.ViewHolder {
    final View rowView;
    final View colorView;
    final TextView labelView;
    SwatchViewHolder(View itemView) {
      super(itemView);
      rowView = itemView;
      colorView = itemView.findViewById(ViewIds.swatchColor);
      labelView = itemView.findViewById(ViewIds.swatchName);
    }
  }
}
