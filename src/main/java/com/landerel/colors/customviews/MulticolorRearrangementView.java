/*
 * Lets the user reorder and prune a list of colors shown as swatches in a five-column grid. The
 * adapter is built over the same colors list the view holds, so drags, removals and the reverse
 * button all change that list in place, and getColors reads the current order from it. Pressing a
 * swatch starts an ItemTouchHelper drag through the drag-start listener. The helper is driven by a
 * DragCallback built over the adapter, which implements onItemMoved. colors must be set before the
 * view is attached.
 */
package com.landerel.colors.customviews;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.view.MotionEventCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.DimenIds;
import app.resources.LayoutIds2;
import app.resources.StringIds2;
import app.resources.ViewIds;
import app.stickers.ui.touch.DragCallback;
import app.stickers.ui.touch.DragStateListener;
import app.stickers.ui.touch.ItemMoveListener;
import app.stickers.ui.touch.ItemSelectionListener;

import java.util.Collections;
import java.util.List;

public class MulticolorRearrangementView extends LinearLayout {
    public RecyclerView colorRecyclerView;
    /**
     * Shared with the adapter rather than copied, so its contents reflect every reorder and
     * removal as it happens.
     */
    List<Integer> colors;
    View reverseButton;

    public MulticolorRearrangementView(Context context, AttributeSet attrs) {
        super(context, attrs);
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(LayoutIds2.rearrangeLayout,
                this, true);
        addOnAttachStateChangeListener(
                new OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                        colorRecyclerView = findViewById(ViewIds.listView);
                        final GridLayoutManager layoutManager = new GridLayoutManager(context, 5);
                        colorRecyclerView.setLayoutManager(layoutManager);

                        ColorListAdapter adapter = new ColorListAdapter(context, colors);
                        colorRecyclerView.setAdapter(adapter);
                        DragCallback callback = new DragCallback(adapter);
                        ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
                        touchHelper.attachToRecyclerView(colorRecyclerView);
                        // The adapter calls this when a drag handle is pressed down, so the drag
                        // begins from that touch.
                        adapter.setDragStartListener(new ItemSelectionListener() {
                            @Override
                            public void onItemSelected(RecyclerView.ViewHolder viewHolder) {
                                touchHelper.startDrag(viewHolder);
                            }
                        });

                        reverseButton = findViewById(ViewIds.reverseButton);
                        reverseButton.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Reverses the shared list in place, so getColors also returns the
                                // reversed order; for example, red, green, blue becomes blue,
                                // green, red.
                                Collections.reverse(colors);
                                adapter.notifyDataSetChanged();
                            }
                        });
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {

                    }
                }
        );

    }

    /**
     * Unboxes the list into a new array in its current order, so later edits to the list do not
     * change an array already returned.
     */
    public int[] getColors() {
        int[] colorArray = new int[this.colors.size()];
        int i = 0;
        for (int color: colors) {
            colorArray[i] = color;
            i++;
        }
        return colorArray;
    }

    /**
     * Adapts the color list for the grid and keeps it in step with drags and removals; a removal
     * is refused once only two colors remain.
     */
    public class ColorListAdapter extends RecyclerView.Adapter<ColorViewHolder> implements ItemMoveListener {
        private ItemSelectionListener dragStartListener;
        Context context;
        List<Integer> itemColors;

        public ColorListAdapter(Context context, List<Integer> itemColors) {

            this.context = context;
            this.itemColors = itemColors;
        }
        @Override
        public ColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(context)
                    .inflate(LayoutIds2.colorItemLayout, parent, false);
            return new ColorViewHolder(v);
        }

        @Override
        public void onBindViewHolder(final ColorViewHolder holder, final int position) {
            // The swatch is loaded on every bind and tinted with MULTIPLY, which scales each of
            // its channels by the item color.
            Drawable swatch = context.getResources().getDrawable(DimenIds.swatchCircle);
            swatch.setColorFilter(itemColors.get(position), PorterDuff.Mode.MULTIPLY);
            holder.colorImage.setImageDrawable(swatch);
            // The touch listener is set again on every bind, replacing the one left from the
            // holder's previous use.
            holder.dragHandle.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Only ACTION_DOWN starts a drag. Returning false lets other handlers still
                    // receive the event.
                    if (MotionEventCompat.getActionMasked(event) ==
                            MotionEvent.ACTION_DOWN) {
                        dragStartListener.onItemSelected(holder);
                    }
                    return false;
                }
            });
            holder.removeButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With three or more colors the item is removed; at two or fewer a toast
                    // appears instead, so this button never takes the list below two. For example,
                    // a removal from three colors leaves two, and the next press only shows the
                    // message.
                    if (itemColors.size() > 2) {
                        // A drag moves holders without rebinding them, so the position is read
                        // now, not at bind time.
                        removeItem(holder.getAdapterPosition());
                    }
                    else {
                        try {
                            String message = context.getString(StringIds2.minColorsMessage);
                            int[] location = new int[2];
                            holder.itemView.getLocationOnScreen(location);

                            Toast toast = Toast.makeText(MulticolorRearrangementView.this.getContext(), message,
                                    Toast.LENGTH_SHORT);
                            // The offset is measured down from the top edge, like the item's screen
                            // y. For example, an item whose top is at y 900 gives 772.
                            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, location[1] - 128);
                            toast.show();

                        }
                        catch (Exception e) {
                            Log.w("Gradient options", e);
                        }
                    }
                }
            });
        }

        /**
         * List.remove with an int argument removes by index, not by value, so the color at that
         * position is dropped; notifyDataSetChanged then rebinds every holder.
         */
        public void removeItem(int position) {
            itemColors.remove(position);
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return itemColors.size();
        }

        public void setDragStartListener(ItemSelectionListener dragStartListener) {
            this.dragStartListener = dragStartListener;
        }

        /**
         * Moves the item one slot at a time with adjacent swaps, which shifts each color in
         * between by one slot. For example, a move from 1 to 3 in a, b, c, d gives a, c, b, d and
         * then a, c, d, b. notifyItemMoved then reports a single move instead of a full refresh.
         */
        @Override
        public void onItemMoved(int fromPosition, int toPosition) {
            if (fromPosition < toPosition) {
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap(itemColors, i, i + 1);
                }
            } else {
                for (int i = fromPosition; i > toPosition; i--) {
                    Collections.swap(itemColors, i, i - 1);
                }
            }
            notifyItemMoved(fromPosition, toPosition);
        }
    }
    /**
     * Holds one swatch's views, and the color image also serves as the drag handle. onDragStarted
     * hides the drag indicator and shows the remove button, and onDragEnded switches them back.
     */
    public static class ColorViewHolder extends RecyclerView.ViewHolder implements DragStateListener {
        final View itemView;
        final ImageView colorImage;
        final View removeButton;
        final View dragHandle, dragIndicator;

        ColorViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            colorImage = itemView.findViewById(ViewIds.colorImage);
            removeButton = itemView.findViewById(ViewIds.removeButton);
            dragIndicator = itemView.findViewById(ViewIds.dragIndicator);
            dragHandle = colorImage;
        }

        @Override
        public void onDragStarted() {
            dragIndicator.setVisibility(View.INVISIBLE);
            removeButton.setVisibility(View.VISIBLE);
        }

        @Override
        public void onDragEnded() {
            dragIndicator.setVisibility(View.VISIBLE);
            removeButton.setVisibility(View.INVISIBLE);
        }
    }

}
