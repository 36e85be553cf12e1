/*
 * Lets the user pick a color with alpha, red, green and blue seekbars, or by typing the four
 * values into a dialog. Every seekbar change and every applied dialog entry goes through
 * onSelectionChanged. That method rebuilds the color from the seekbars, shows its values as text,
 * previews it and passes it to callback. setSelectedColor pushes a color into the seekbars, text
 * and preview without calling the callback. setAlphaEnabled decides whether alpha is shown and
 * typed, and the alpha seekbar keeps its value either way.
 */
package com.landerel.colors.customviews;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.resources.LayoutIds;
import app.resources.LayoutIds2;
import app.resources.StringIds2;
import app.resources.ViewIds;
import app.common.colors.storage.ColorPreferenceStore;
import app.util.InputFilterMinMax;

import com.landerel.commons.customviews.CustomSeekbar;

public class RGBColorSelectorView extends LinearLayout implements ColorSelector {
    final ImageView previewView;
    CustomSeekbar alphaSeekbar, redSeekbar, greenSeekbar, blueSeekbar;
    View editButton;
    TextView valueText;
    /**
     * One filter array, limiting entries to 0 through 255, shared by the seekbars' editable
     * numbers and by every field of the edit dialog.
     */
    InputFilter[] valueFilters;
    boolean alphaEnabled;
    ColorChangeListener callback;


    public RGBColorSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(LayoutIds2.rgbLayout, this, true);

        valueFilters = new InputFilter[]{ new InputFilterMinMax(0, 255) };
        previewView = findViewById(ViewIds.previewView);

        alphaSeekbar = findViewById(ViewIds.alphaSeekbar);
        // Alpha starts at 255 and the three channels at 0, so the initial color is opaque black,
        // 0xFF000000.
        alphaSeekbar.setRawValue(255);
        // Runs on every value change, whether from the user or not, because fromUser is ignored;
        // the same holds for the three color seekbars below.
        alphaSeekbar.setCallback(new CustomSeekbar.IntegerSeekbarMapper() {
            @Override
            public void applyValue(Integer value, boolean fromUser) {
                onSelectionChanged();
            }
        });
        alphaSeekbar.setEditableNumber("Alpha (opacity) value",
                valueFilters, false);
        alphaSeekbar.setTintColor(getResources().getColor(LayoutIds.alphaTint));

        redSeekbar = findViewById(ViewIds.redSeekbar);
        redSeekbar.setRawValue(0);
        redSeekbar.setCallback(new CustomSeekbar.IntegerSeekbarMapper() {
            @Override
            public void applyValue(Integer value, boolean fromUser) {
                onSelectionChanged();
            }
        });
        redSeekbar.setEditableNumber("Red color value", valueFilters, false);
        redSeekbar.setTintColor(Color.parseColor("#cc0000"));

        greenSeekbar = findViewById(ViewIds.greenSeekbar);
        greenSeekbar.setRawValue(0);
        greenSeekbar.setCallback(new CustomSeekbar.IntegerSeekbarMapper() {
            @Override
            public void applyValue(Integer value, boolean fromUser) {
                onSelectionChanged();
            }
        });
        greenSeekbar.setEditableNumber("Green color value", valueFilters, false);
        greenSeekbar.setTintColor(Color.parseColor("#669900"));

        blueSeekbar = findViewById(ViewIds.blueSeekbar);
        blueSeekbar.setRawValue(0);
        blueSeekbar.setCallback(new CustomSeekbar.IntegerSeekbarMapper() {
            @Override
            public void applyValue(Integer value, boolean fromUser) {
                onSelectionChanged();
            }
        });
        blueSeekbar.setEditableNumber("Blue color value", valueFilters, false);
        blueSeekbar.setTintColor(Color.parseColor("#0099CC"));

        valueText = findViewById(ViewIds.valueText);

        editButton = findViewById(ViewIds.editButton);
        editButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);

                LayoutInflater inflater = LayoutInflater.from(context);
                // A new dialog view is inflated on every press, and its fields are prefilled from
                // the current seekbar values.
                View dialogView = inflater.inflate(LayoutIds2.editDialogLayout, null);

                final EditText alphaInput = dialogView.findViewById(ViewIds.alphaInput);
                final EditText redInput = dialogView.findViewById(ViewIds.redInput);
                final EditText greenInput = dialogView.findViewById(ViewIds.greenInput);
                final EditText blueInput = dialogView.findViewById(ViewIds.blueInput);
                alphaInput.setFilters(valueFilters);
                redInput.setFilters(valueFilters);
                greenInput.setFilters(valueFilters);
                blueInput.setFilters(valueFilters);
                int selectedColor = getSelectedColor();
                alphaInput.setText(String.valueOf(Color.alpha(selectedColor)));
                redInput.setText(String.valueOf(Color.red(selectedColor)));
                greenInput.setText(String.valueOf(Color.green(selectedColor)));
                blueInput.setText(String.valueOf(Color.blue(selectedColor)));
                String title;
                if (alphaEnabled) {
                    dialogView.findViewById(ViewIds.alphaRow).setVisibility(View.VISIBLE);
                    title = "Enter ARGB Color values";
                }
                else {
                    dialogView.findViewById(ViewIds.alphaRow).setVisibility(View.GONE);
                    title = "Enter RGB Color values";
                }


                builder.setTitle(title)
                        .setView(dialogView)
                        .setPositiveButton(StringIds2.applyButton, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    // Alpha is read only while its row is shown; otherwise the
                                    // color is opaque.
                                    int alpha = alphaEnabled ? Integer.parseInt(alphaInput.getText().toString()) : 255;
                                    int red = Integer.parseInt(redInput.getText().toString());
                                    int green = Integer.parseInt(greenInput.getText().toString());
                                    int blue = Integer.parseInt(blueInput.getText().toString());
                                    // With alpha disabled, entries of 204, 0 and 0 give
                                    // 0xFFCC0000.
                                    int rgb = Color.argb(alpha, red, green, blue);
                                    // setSelectedColor updates the seekbars, text and preview, and
                                    // onSelectionChanged then passes the new color to the
                                    // callback.
                                    setSelectedColor(rgb);
                                    onSelectionChanged();
                                }
                                catch (NumberFormatException e) {
                                    Toast.makeText(context,
                                            StringIds2.invalidInputMessage,
                                            Toast.LENGTH_SHORT).show();
                                }
                            }
                        })
                        .setNegativeButton(StringIds2.cancelButton, null);

                AlertDialog dialog = builder.create();
                dialog.show();
            }
        });

    }



    /**
     * Packs the four seekbar values into one ARGB int, and alpha is included even while its
     * seekbar is hidden. For example, 255, 0, 153 and 204 give 0xFF0099CC.
     */
    public int getSelectedColor() {
        int alpha = (int)alphaSeekbar.getValue();
        int red = (int)redSeekbar.getValue();
        int green = (int)greenSeekbar.getValue();
        int blue = (int)blueSeekbar.getValue();
        return Color.argb(alpha, red, green, blue);
    }

    @Override
    public void onSelectionChanged() {
        // With no callback set, nothing is updated, not even the text or the preview.
        if (callback != null) {
            int alpha = (int) alphaSeekbar.getValue();
            int red = (int) redSeekbar.getValue();
            int green = (int) greenSeekbar.getValue();
            int blue = (int) blueSeekbar.getValue();
            int selectedColor = Color.argb(alpha, red, green, blue);
            // The format gains alpha only when alpha is enabled, so a hidden alpha value never
            // appears in the text.
            if (alphaEnabled) {
                valueText.setText(String.format(getResources().getString(StringIds2.argbFormat), alpha, red, green, blue));
            }
            else {
                valueText.setText(String.format(getResources().getString(StringIds2.rgbFormat), red, green, blue));
            }
            callback.onColorPreviewed(selectedColor);
            previewView.setBackgroundColor(selectedColor);
        }
    }

    /**
     * Splits the color into its four channels and sets each seekbar. The text and preview are
     * updated here directly, whether or not a callback is set, and the callback itself is not
     * called. For example, 0x80FF0000 sets alpha to 128, red to 255, and green and blue to 0.
     */
    @Override
    public void setSelectedColor(int color) {
        int alpha = Color.alpha(color);
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        alphaSeekbar.setValue(alpha);
        redSeekbar.setValue(red);
        greenSeekbar.setValue(green);
        blueSeekbar.setValue(blue);
        if (alphaEnabled) {
            valueText.setText(String.format(getResources().getString(StringIds2.argbFormat), alpha, red, green, blue));
        }
        else {
            valueText.setText(String.format(getResources().getString(StringIds2.rgbFormat), red, green, blue));
        }
        previewView.setBackgroundColor(color);
    }

    public void setAlphaEnabled(boolean alphaEnabled) {
        this.alphaEnabled = alphaEnabled;
        // GONE takes the alpha seekbar out of the layout entirely, but its value still goes into
        // getSelectedColor and onSelectionChanged.
        alphaSeekbar.setVisibility(alphaEnabled ? View.VISIBLE: View.GONE);
    }

    public void setColorsPreferenceStore(ColorPreferenceStore preferenceStore) {

    }

    /**
     * A null callback stops onSelectionChanged from doing anything.
     */
    public void setCallback(ColorChangeListener callback) {
        this.callback = callback;
    }
}
