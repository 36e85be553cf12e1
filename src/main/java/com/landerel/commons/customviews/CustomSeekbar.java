/*
 * A labeled seek bar built from an inflated layout, with optional step, reset and edit-dialog
 * controls. The bar's integer progress and the shown value are linked through a SeekbarValueMapper
 * passed to setCallback. The mapper converts between value and progress, formats the value text,
 * and receives each new value through applyValue, with a flag that is true for user actions. The
 * current value is kept as an Object in value, so setRawValue must come before setCallback for the
 * bar to start at that value. Until a mapper is set, dragging only moves the bar, and the step and
 * reset buttons depend on the mapper.
 */
package com.landerel.commons.customviews;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.navigation.AppStrings;
import app.navigation.AttrIds;
import app.navigation.LayoutIds;
import app.navigation.SeekbarViewIds;
import app.navigation.StringIds;

public class CustomSeekbar extends LinearLayout {
    View decrementButton;
    View editButton;
    View incrementButton;
    TextView labelView;
    String label;
    Context context;
    /**
     * Both defaults are set in initDefaults, which the constructor calls before it reads
     * attributes, so a subclass can override that method to change the fallback layout and minimum
     * width.
     */
    protected int defaultLayoutId;
    protected int defaultMinWidth;
    SeekBar seekBar;
    View iconView;
    TextView valueView;
    int maxProgress, minWidth, minHeight;
    /**
     * Holds an Integer or a Float, depending on the mapper. The edit dialog chooses how to parse
     * its input from this value's runtime class.
     */
    Object value;
    View resetButton;
    /**
     * Appended to the label text. A space, colon and space are used when the attribute is missing.
     */
    String separator;
    SeekbarValueMapper valueMapper;


    /**
     * visible shows or hides only the icon view. The edit button gets its listener either way.
     */
    public void setEditable(final String title, final InputFilter[] filters, final int inputType, boolean visible) {
        iconView.setVisibility(visible ? View.VISIBLE : View.GONE);

        // Each call replaces the previous edit listener.
        editButton.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                View dialogView = LayoutInflater.from(context).inflate(LayoutIds.seekbarEditDialog, null);
                final EditText editText = dialogView.findViewById(SeekbarViewIds.valueInput);
                editText.setInputType(inputType);
                if (filters != null) {
                    editText.setFilters(filters);
                } else {
                    // Without filters, input is limited to three characters, for example up to 999
                    // for a number input.
                    editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
                }
                editText.setEms(3);
                // Prefills the field with the current value. A null value shows the text "null".
                editText.setText(String.valueOf(getValue()));
                editText.setGravity(Gravity.CENTER);
                builder.setTitle(title).setView(dialogView).setPositiveButton(AppStrings.okButton, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int which) {
                        Number number = null;
                        try {
                            // Parsing follows the type already stored. Any other type leaves
                            // number null, so the input is ignored.
                            Class cls = getValue().getClass();
                            if (cls == Integer.class) {
                                number = Integer.parseInt(editText.getText().toString());
                            } else if (cls == Float.class) {
                                number = Float.parseFloat(editText.getText().toString());
                            }
                            if (!(valueMapper == null || number == null)) {
                                value = number;
                                // The value is stored as typed, but applyValue receives the value
                                // mapped back from the bar's progress, with fromUser false. The
                                // two can differ when the input is outside the bar's range.
                                seekBar.setProgress(valueMapper.progressOf(number));
                                valueView.setText(valueMapper.formatValue(number));
                                valueMapper.applyValue(valueMapper.valueAt(seekBar.getProgress()), false);
                            }
                        } catch (NumberFormatException e) {
                            // Input that cannot be parsed, such as an empty field, is logged and
                            // the value stays unchanged.
                            Log.e("PaintSettingsDialog", "exception while converting brush size", e);
                        }
                    }
                }).setNegativeButton(AppStrings.cancelButton, null);
                builder.create().show();
            }
        });
    }

    public void setEditableNumber(String title, InputFilter[] filters, boolean visible) {
        setEditable(title, filters, InputType.TYPE_CLASS_NUMBER, visible);
    }

    /**
     * Shared by the step and reset buttons. Moves the bar, then keeps, shows and applies the
     * mapped value of the progress the bar took, with the flag set to true.
     */
    private void setProgressAndValue(int progress) {
        // SeekBar clamps the progress to its range, so stepping past either end keeps the end
        // value. Reading the progress back makes the stored value match the bar.
        seekBar.setProgress(progress);
        value = valueMapper.valueAt(seekBar.getProgress());
        valueView.setText(valueMapper.formatValue(value));
        valueMapper.applyValue(value, true);
    }

    public CustomSeekbar(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public CustomSeekbar(final Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // Runs before attributes are read, so subclass defaults are in place for the fallbacks
        // below.
        initDefaults();
        this.context = context;
        TypedArray attributes = context.obtainStyledAttributes(attributeSet, AttrIds.seekbarAttrs, 0, 0);
        int resourceId = LayoutIds.customSeekbar;
        try {
            // A layout attribute replaces defaultLayoutId. The layout must contain the seek bar,
            // edit button, label, value and icon views found below, and the icon must be an
            // ImageView when a tint is set.
            resourceId = attributes.getResourceId(AttrIds.seekbarLayout, defaultLayoutId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(resourceId, this, true);
        seekBar = findViewById(SeekbarViewIds.seekBar);
        editButton = findViewById(SeekbarViewIds.editButton);
        labelView = findViewById(SeekbarViewIds.label);
        valueView = findViewById(SeekbarViewIds.value);
        iconView = findViewById(SeekbarViewIds.icon);
        int textColor = 0;
        Drawable drawable = null;
        int resetProgress = 0;
        boolean showResetButton = false;
        boolean showStepButtons = false;
        try {
            // Defaults are a max of 100 and a minimum height of 10dp converted to pixels, for
            // example 30 px at a density of 3.
            maxProgress = attributes.getInteger(AttrIds.seekbarMax, 100);
            minWidth = attributes.getDimensionPixelSize(AttrIds.seekbarMinWidth, context.getResources().getDimensionPixelSize(defaultMinWidth));
            minHeight = attributes.getDimensionPixelSize(AttrIds.seekbarMinHeight, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0f, context.getResources().getDisplayMetrics()));
            // A color of 0 counts as unset and leaves the text colors alone.
            textColor = attributes.getColor(AttrIds.seekbarTint, 0);
            label = attributes.getString(AttrIds.seekbarLabel);
            separator = attributes.getString(AttrIds.seekbarSeparator);
            if (separator == null) {
                separator = " : ";
            }
            drawable = attributes.getDrawable(AttrIds.seekbarIcon);
            showStepButtons = attributes.getBoolean(AttrIds.seekbarShowSteps, false);
            showResetButton = attributes.getBoolean(AttrIds.seekbarShowReset, false);
            resetProgress = attributes.getInteger(AttrIds.seekbarResetValue, 0);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable throwable) {
            attributes.recycle();
            throw throwable;
        }
        attributes.recycle();

        seekBar.setMax(maxProgress);
        seekBar.setMinimumWidth(minWidth);
        seekBar.setMinimumHeight(minHeight);

        setLabelWithIcon(label, drawable);
        if (textColor != 0) {
            labelView.setTextColor(textColor);
            ((ImageView) iconView).setColorFilter(textColor);
            valueView.setTextColor(textColor);
        }

        decrementButton = findViewById(SeekbarViewIds.decrementButton);
        incrementButton = findViewById(SeekbarViewIds.incrementButton);
        resetButton = findViewById(SeekbarViewIds.resetButton);
        // The step and reset buttons are optional in the layout. When present, each is shown only
        // if its attribute asks for it and is hidden otherwise.
        if (decrementButton != null) {
            if (showStepButtons) {
                decrementButton.setVisibility(View.VISIBLE);
                decrementButton.setOnClickListener(new OnClickListener() {
                    public void onClick(View view) {
                        // Example: at progress 0 this asks for -1, which the bar clamps to 0, so
                        // the same value is applied again.
                        setProgressAndValue(seekBar.getProgress() - 1);
                    }


                });
            } else {
                decrementButton.setVisibility(View.GONE);
            }
        }
        if (incrementButton != null) {
            if (showStepButtons) {
                incrementButton.setVisibility(View.VISIBLE);
                incrementButton.setOnClickListener(new OnClickListener() {
                    public void onClick(View view) {
                        setProgressAndValue(seekBar.getProgress() + 1);
                    }
                });
            } else {
                incrementButton.setVisibility(View.GONE);
            }
        }
        if (resetButton != null) {
            if (showResetButton) {
                // Captured as final so the click listener can use the attribute value, which is 0
                // by default.
                final int progress = resetProgress;
                resetButton.setVisibility(View.VISIBLE);
                resetButton.setOnClickListener(new OnClickListener() {
                    public void onClick(View view) {
                        setProgressAndValue(progress);
                    }
                });
                return;
            }
            resetButton.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the value without touching the bar, the text or the mapper.
     */
    public void setRawValue(Object value) {
        this.value = value;
    }

    protected void initDefaults() {
        defaultLayoutId = LayoutIds.customSeekbar;
        defaultMinWidth = StringIds.seekbarMinWidth;
    }

    /**
     * The icon's bounds are fixed at 40 by 40 pixels with a 10 pixel gap, whatever the drawable's
     * own size. A null drawable leaves any drawable set earlier in place.
     */
    public void setLabelWithIcon(String label, Drawable drawable) {
        this.label = label;
        labelView.setText(label + separator);
        if (drawable != null) {
            drawable.setBounds(0, 0, 40, 40);
            labelView.setCompoundDrawablePadding(10);
            labelView.setCompoundDrawables(drawable, null, null, null);
        }
    }

    public int getProgress() {
        return seekBar.getProgress();
    }

    public Object getValue() {
        return value;
    }

    /**
     * Syncs the bar and the text to the current value, applies it with fromUser false, then
     * listens for drags. A null mapper leaves the earlier bar listener in place, but that listener
     * checks the field and then does nothing.
     */
    public void setCallback(final SeekbarValueMapper seekbarValueMapper) {
        valueMapper = seekbarValueMapper;
        if (seekbarValueMapper != null) {
            // progressOf receives whatever value holds, so the value must be of the mapper's type.
            seekBar.setProgress(valueMapper.progressOf(value));
            valueView.setText(valueMapper.formatValue(value));
            seekbarValueMapper.applyValue(seekbarValueMapper.valueAt(seekBar.getProgress()), false);
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Only user drags are handled here. The programmatic setProgress calls in this
                    // class apply the value themselves.
                    if (valueMapper != null && fromUser) {
                        value = valueMapper.valueAt(progress);
                        valueView.setText(valueMapper.formatValue(value));
                        valueMapper.applyValue(value, true);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        seekBar.setEnabled(enabled);
        if (enabled) {
            labelView.setAlpha(1.0f);
            valueView.setAlpha(1.0f);
            return;
        }
        labelView.setAlpha(0.5f);
        valueView.setAlpha(0.4f);
    }

    public void setLabelText(String label) {
        this.label = label;
        labelView.setText(label + separator);
    }

    /**
     * Changes only the bar's max. maxProgress keeps the attribute value.
     */
    public void setMaxProgress(int max) {
        seekBar.setMax(max);
    }

    /**
     * Thumb and track tints need API 21, so older versions only recolor the label.
     */
    public void setTintColor(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            seekBar.setThumbTintList(ColorStateList.valueOf(color));
            seekBar.setProgressTintList(ColorStateList.valueOf(color));
        }
        labelView.setTextColor(color);
    }

    /**
     * Unlike setRawValue, this needs a mapper to be set first. applyValue receives the value read
     * back from the clamped progress, with fromUser false.
     */
    public void setValue(Object value) {
        this.value = value;
        seekBar.setProgress(valueMapper.progressOf(value));
        valueView.setText(valueMapper.formatValue(value));
        valueMapper.applyValue(valueMapper.valueAt(seekBar.getProgress()), false);
    }

    /**
     * T is the value type. progressOf and valueAt convert in both directions, and applyValue is
     * where the value takes effect.
     */
    public interface SeekbarValueMapper<T> {
        void applyValue(T value, boolean fromUser);

        String formatValue(T value);

        int progressOf(T value);

        T valueAt(int progress);
    }

    /**
     * An identity mapping, where the value equals the progress, so values run from 0 to the bar's
     * max. Subclasses only need to implement applyValue.
     */
    public static abstract class IntegerSeekbarMapper implements SeekbarValueMapper<Integer> {
        @Override
        public Integer valueAt(int progress) {
            return progress;
        }

        @Override
        public int progressOf(Integer value) {
            return value;
        }

        @Override
        public String formatValue(Integer value) {
            return String.valueOf(value);
        }
    }
}
