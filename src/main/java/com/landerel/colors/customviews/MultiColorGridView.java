/*
 * Shows a grid of color swatches inside a view whose dialog is dismissed after a pick. The layout
 * comes from a styleable attribute. On attach the grid is filled from colors and the entry at
 * selectedIndex is checked. A tap passes that entry's color to listener and dismisses dialog.
 * colors must be set before the view is attached, and listener and dialog before a tap. The
 * gradient arrays are shared by every swatch.
 */
package com.landerel.colors.customviews;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;

import app.resources.LayoutIds2;
import app.resources.StyleableIds;
import app.resources.ViewIds;

public class MultiColorGridView extends LinearLayout {
    public Integer[] colors;
    int[] gradientStops, gradientPositions, gradientColors;
    float[] gradientOffsets;
    public GridView gridView;
    interface ColorPickListener {
        void onColorPicked(int newColor);
    }
    ColorPickListener listener;
    int selectedIndex;
    AlertDialog dialog;
    private final Context context;

    public MultiColorGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray attributes = context.obtainStyledAttributes(
                attrs,
                StyleableIds.gridLayoutAttrs, 0, 0);
        int resource = 0;
        try {
            // Without the gridLayout attribute, the default layout is used.
            resource = attributes.getResourceId(StyleableIds.gridLayout, LayoutIds2.defaultLayout);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        // recycle runs only after the value has been read, because a TypedArray cannot be used
        // once it has been recycled.
        attributes.recycle();
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(resource, this, true);
        this.context = context;
        addOnAttachStateChangeListener(
                new OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                        gridView = findViewById(ViewIds.listView);
                        // Multiple-choice mode lets setItemChecked mark the current selection,
                        // while a tap picks a color immediately instead of toggling a set.
                        gridView.setChoiceMode(GridView.CHOICE_MODE_MULTIPLE);
                        // addAll copies the array's elements into the adapter, so changes made to
                        // colors after attach are not shown until the next attach.
                        ArrayAdapter<Integer> adapter = new ColorSwatchAdapter(context);
                        adapter.addAll(colors);
                        gridView.setAdapter(adapter);
                        gridView.setItemChecked(selectedIndex, true);
                        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                listener.onColorPicked(colors[position]);
                                dialog.dismiss();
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
     * Reuses a recycled cell when one is offered. Each cell gets the item's Integer as the first
     * argument of MultiColorView.setColors, which stores it as multiColorType, together with the
     * enclosing view's gradient arrays.
     */
    public class ColorSwatchAdapter extends ArrayAdapter<Integer> {
        public ColorSwatchAdapter(Context context) {
            super(context, android.R.layout.simple_list_item_1);
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Check if an existing view is being reused, otherwise inflate the view
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(LayoutIds2.gridItemLayout, parent, false);
            }
            MultiColorView colorView = convertView.findViewById(ViewIds.colorView);
            int color = getItem(position);
            colorView.setColors(color, gradientColors, gradientStops, gradientPositions, gradientOffsets);
            return convertView;
        }
    }
}
