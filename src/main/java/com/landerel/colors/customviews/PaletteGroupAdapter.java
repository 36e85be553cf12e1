/*
 * Lists palette groups, each row showing a title, a delete button and a horizontal strip of
 * swatches backed by its own ColorGridAdapter. palettes and groupAdapters are parallel lists
 * indexed by row, built together in the constructor and shrunk together by removeGroup. A swatch
 * click goes to the listener and clears the selection in every other group, while
 * notifySelectionChanged lets outside code select a color in all groups at once. Deletion runs
 * through DeleteConfirmClickListener and DeleteConfirmDialogListener.
 */
package com.landerel.colors.customviews;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.resources.LayoutIds2;
import app.resources.ViewIds;
import app.changelog.style.StyleEntry;

public class PaletteGroupAdapter extends RecyclerView.Adapter<PaletteGroupAdapter.GroupViewHolder> {
  final Context context;
  final GroupItemListener listener;
  public List<StyleEntry> palettes;
  public List<ColorGridAdapter> groupAdapters;

  public PaletteGroupAdapter(Context context, GroupItemListener listener,
                             List<StyleEntry> palettes) {
    this.context = context;
    this.listener = listener;
    this.palettes = palettes;
    this.groupAdapters = new ArrayList<>();
    for (final StyleEntry palette: palettes) {
      // Child adapters are made only here, one per palette in order, so a palette added to the
      // list later would have no adapter at the same index.
      ColorGridAdapter groupAdapter = new ColorGridAdapter(new ColorClickListener() {
        @Override
        public void onColorClicked(ColorGridAdapter adapter, int color) {
          listener.onSwatchSelected(color);
          // The clicked adapter keeps its own selection; -1 clears every other group so only one
          // swatch stays marked.
          for (ColorGridAdapter groupAdapter: groupAdapters) {
            if (groupAdapter != adapter) {
              groupAdapter.setSelectedPosition(-1);
            }
          }
        }
      }, palette.colorValues);
      groupAdapters.add(groupAdapter);
    }
  }

  @Override
  public void onBindViewHolder(GroupViewHolder holder, int paletteIndex) {
    // The holder's current adapter position indexes both palettes and groupAdapters and is
    // captured for the delete button.
    int index = holder.getAdapterPosition();
    final StyleEntry palette = palettes.get(index);
    holder.titleView.setText(palette.label);
    // Only enabled palettes can be deleted; INVISIBLE keeps the button's space in the layout.
    if (palette.isEnabled()) {
      holder.deleteButton.setVisibility(View.VISIBLE);
    }
    else {
      holder.deleteButton.setVisibility(View.INVISIBLE);
    }
    // Each bind gives the strip a new horizontal layout manager but plugs in the group's adapter
    // kept from construction, so that adapter object and its state survive rebinding.
    LinearLayoutManager layoutManager = new LinearLayoutManager(context);
    layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
    holder.swatchList.setLayoutManager(layoutManager);
    holder.swatchList.setAdapter(groupAdapters.get(index));
    holder.deleteButton.setOnClickListener(new DeleteConfirmClickListener(this, palette, index));
  }

  @Override
  public GroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View itemView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds2.paletteGroupItem, parent, false);
    return new GroupViewHolder(itemView);
  }

  /**
   * Removes from both lists at the same index to keep them aligned; the caller notifies the
   * adapter afterwards, as DeleteConfirmDialogListener does.
   */
  public void removeGroup(int position) {
    palettes.remove(position);
    groupAdapters.remove(position);
  }

  /**
   * Each group gets the position its own adapter reports for rgb, so the selection is recomputed
   * per group.
   */
  public void notifySelectionChanged(int rgb) {
    for (ColorGridAdapter adapter: groupAdapters) {
      adapter.setSelectedPosition(adapter.indexOfColor(rgb));
    }
  }

  @Override
  public int getItemCount() {
    return palettes.size();
  }

  @Override
  public int getItemViewType(int position) {
    // Every row uses the same layout.
    return 1;
  }

  public static class GroupViewHolder extends RecyclerView.ViewHolder {
    final View rowView;
    final TextView titleView;
    final View deleteButton;
    final RecyclerView swatchList;

    GroupViewHolder(View itemView) {
      super(itemView);
      rowView = itemView;
      titleView = itemView.findViewById(ViewIds.paletteName);
      deleteButton = itemView.findViewById(ViewIds.deleteButton);
      swatchList = itemView.findViewById(ViewIds.paletteSwatches);
    }
  }

  public interface GroupItemListener {
    void onSwatchSelected(int color);
    void onPaletteDeleted(StyleEntry palette);
  }
}
