/*
 * Lists palettes by name with a strip of their colors; tapping a row asks the listener to select
 * that palette and tapping the mark asks it to remove it. The mark, found by the delete button id,
 * is shown only for enabled palettes. The palette list is held by reference and removePalette
 * edits it without notifying, so callers refresh the view themselves.
 */
package com.landerel.colors.customviews;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.resources.LayoutIds2;
import app.resources.ViewIds;
import app.changelog.style.StyleEntry;

public class PaletteListAdapter extends RecyclerView.Adapter<PaletteListAdapter.PaletteItemHolder> {
  final PaletteItemListener listener;
  public final List<StyleEntry> palettes;

  public PaletteListAdapter(PaletteItemListener listener, List<StyleEntry> palettes) {
    this.listener = listener;
    this.palettes = palettes;
  }

  @Override public void onBindViewHolder(PaletteItemHolder holder, int position) {
    final StyleEntry palette = palettes.get(position);
    holder.nameView.setText(palette.label);
    holder.colorsView.setColors(24, palette.colorValues, null, null, null);
    if (palette.isEnabled()) {
      holder.selectedMark.setVisibility(View.VISIBLE);
    }
    else {
      holder.selectedMark.setVisibility(View.INVISIBLE);
    }
    // The click listeners capture the bound palette object rather than its position, so they still
    // act on the right palette after other rows move.
    holder.rowView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        listener.onPaletteSelect(palette);
      }
    });

    // While the mark is INVISIBLE it receives no touches, so only enabled palettes can be removed
    // this way.
    holder.selectedMark.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        listener.onPaletteRemove(palette);
      }
    });
  }

  @Override public PaletteItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View itemView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds2.paletteListItem, parent, false);
    return new PaletteItemHolder(itemView);
  }

  /**
   * Removes the first element equal to the palette, if any; no notify is sent here.
   */
  public void removePalette(StyleEntry palette) {
    palettes.remove(palette);
  }

  @Override public int getItemCount() {
    return palettes.size();
  }

  /**
   * Single row type.
   */
  @Override public int getItemViewType(int position) {
    return 1;
  }

  public static class PaletteItemHolder extends RecyclerView.ViewHolder {
    final View rowView;
    final TextView nameView;
    final MultiColorView colorsView;
    final View selectedMark;
    PaletteItemHolder(View itemView) {
      super(itemView);
      rowView = itemView.findViewById(ViewIds.paletteRow);
      nameView = itemView.findViewById(ViewIds.paletteName);
      colorsView = itemView.findViewById(ViewIds.paletteColors);
      selectedMark = itemView.findViewById(ViewIds.deleteButton);
    }
  }

  public interface PaletteItemListener {
    void onPaletteSelect(StyleEntry palette);
    void onPaletteRemove(StyleEntry palette);
  }
}
