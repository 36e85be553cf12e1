package com.landerel.commons.customviews;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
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

/**
 * Labelled seek bar that keeps a typed value in step with the bar through a SeekbarValueMapper.
 * Step, reset and edit controls are read from XML attributes.
 */
public class CustomSeekbar extends LinearLayout {
    View decrementButton;
    View editButton;
    View incrementButton;
    TextView labelView;
    String label;
    Context context;
    protected int defaultLayoutId;
    protected int defaultMinWidth;
    SeekBar seekBar;
    View iconView;
    TextView valueView;
    int maxProgress, minWidth, minHeight;
    /**
     * Last value set or picked. Its runtime class, Integer or Float, decides how typed input is
     * parsed.
     */
    Object value;
    View resetButton;
    String separator;
    SeekbarValueMapper valueMapper;


    /**
     * str is the dialog title and i the input type. visible shows or hides only the icon view; 0
     * and 8 are View.VISIBLE and View.GONE. The edit button gets its listener either way.
     */
    public void setEditable(final String str, final InputFilter[] inputFilterArr, final int i, boolean visible) {
        View view;
        int visibility;
        final CustomSeekbar customSeekbar;

        if (visible) {
            view = iconView;
            visibility = 0;
        } else {
            view = iconView;
            visibility = 8;
        }
        view.setVisibility(visibility);
        customSeekbar = this;

        customSeekbar.editButton.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(customSeekbar.context);
                View inflate = LayoutInflater.from(customSeekbar.context).inflate(LayoutIds.layoutTertiary, null);
                final EditText editText = (EditText) inflate.findViewById(SeekbarViewIds.valueInput);
                editText.setInputType(i);
                InputFilter[] filters = inputFilterArr;
                if (filters != null) {
                    editText.setFilters(filters);
                } else {
                    // Without caller filters, typed input is capped at three characters.
                    editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
                }
                editText.setEms(3);
                editText.setText(String.valueOf(customSeekbar.getValue()));
                editText.setGravity(17);
                builder.setTitle(str).setView(inflate).setPositiveButton(AppStrings.okButton, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Number number = null;
                        try {
                            // Parsing follows the current value's class. Any other class leaves
                            // number null, and the input is ignored.
                            Class cls = customSeekbar.getValue().getClass();
                            if (cls == Integer.class) {
                                number = Integer.parseInt(editText.getText().toString());
                            } else if (cls == Float.class) {
                                number = Float.parseFloat(editText.getText().toString());
                            }
                            // Nothing changes unless a mapper is set and the text parsed.
                            if (!(customSeekbar.valueMapper == null || number == null)) {
                                customSeekbar.value = number;
                                customSeekbar.seekBar.setProgress(customSeekbar.valueMapper.progressOf(number));
                                customSeekbar.valueView.setText(customSeekbar.valueMapper.formatValue(number));
                                SeekbarValueMapper seekbarValueMapper = customSeekbar.valueMapper;
                                // Applies the value read back from the bar, which can differ from
                                // the typed number after the bar clamps progress. The flag is
                                // false here, unlike drag, step and reset changes.
                                seekbarValueMapper.applyValue(seekbarValueMapper.valueAt(customSeekbar.seekBar.getProgress()), false);
                            }
                        } catch (NumberFormatException e) {
                            Log.e("PaintSettingsDialog", "exception while converting brush size", e);
                        }
                    }
                }).setNegativeButton(AppStrings.cancelButton, null);
                builder.create().show();
            }
        });
    }

    public void setEditableNumber(String str, InputFilter[] inputFilterArr, boolean visible) {
        // 2 is InputType.TYPE_CLASS_NUMBER.
        setEditable(str, inputFilterArr, 2, visible);
    }

    /**
     * Shared by the step and reset buttons. Moves the bar, then keeps, shows and applies the
     * mapped value of the progress the bar took, with the flag set to true.
     */
    private void setProgressAndValue(int i) {
        seekBar.setProgress(i);
        Object valueAt = valueMapper.valueAt(seekBar.getProgress());
        value = valueAt;
        valueView.setText(valueMapper.formatValue(valueAt));
        valueMapper.applyValue(valueAt, true);
    }

    public CustomSeekbar(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public CustomSeekbar(final Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        final CustomSeekbar customSeekbar = this;
        // Runs before any attribute is read, so a subclass override changes the layout and
        // minimum-width defaults used below.
        initDefaults();
        customSeekbar.context = context;
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, AttrIds.attrsList, 0, 0);
        int resourceId = LayoutIds.layoutSecondary;
        try {
            // If reading this attribute fails, the secondary layout is inflated.
            resourceId = obtainStyledAttributes.getResourceId(AttrIds.attrDefault, defaultLayoutId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(resourceId, customSeekbar, true);
        // Needs the inflated layout to provide these ids. The step and reset buttons looked up
        // later are optional and null-checked.
        seekBar = (SeekBar) findViewById(SeekbarViewIds.seekBar);
        editButton = findViewById(SeekbarViewIds.editButton);
        labelView = (TextView) findViewById(SeekbarViewIds.label);
        valueView = (TextView) findViewById(SeekbarViewIds.value);
        iconView = findViewById(SeekbarViewIds.icon);
        int textColor = 0;
        Drawable drawable = null;
        int resetProgress = 0;
        boolean showResetButton = false;
        boolean showStepButtons = false;
        try {
            // Defaults: max progress 100, no text color, step and reset buttons hidden, reset
            // target 0.
            customSeekbar.maxProgress = obtainStyledAttributes.getInteger(AttrIds.attrFive, 100);
            customSeekbar.minWidth = obtainStyledAttributes.getDimensionPixelSize(AttrIds.attrSeven, context.getResources().getDimensionPixelSize(defaultMinWidth));
            // The fallback is 10 dp converted to pixels.
            customSeekbar.minHeight = obtainStyledAttributes.getDimensionPixelSize(AttrIds.attrSix, (int) TypedValue.applyDimension(1, 10.0f, context.getResources().getDisplayMetrics()));
            textColor = obtainStyledAttributes.getColor(AttrIds.attrOne, 0);
            customSeekbar.label = obtainStyledAttributes.getString(AttrIds.attrFour);
            customSeekbar.separator = obtainStyledAttributes.getString(AttrIds.attrThree);
            // A missing separator attribute falls back to " : ".
            if (customSeekbar.separator == null) {
                customSeekbar.separator = " : ";
            }
            drawable = obtainStyledAttributes.getDrawable(AttrIds.attrTwo);
            showStepButtons = obtainStyledAttributes.getBoolean(AttrIds.attrNine, false);
            showResetButton = obtainStyledAttributes.getBoolean(AttrIds.attrTen, false);
            resetProgress = obtainStyledAttributes.getInteger(AttrIds.attrEight, 0);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable throwable) {
            obtainStyledAttributes.recycle();
            throw throwable;
        }
        obtainStyledAttributes.recycle();

        customSeekbar.seekBar.setMax(customSeekbar.maxProgress);
        customSeekbar.seekBar.setMinimumWidth(customSeekbar.minWidth);
        customSeekbar.seekBar.setMinimumHeight(customSeekbar.minHeight);

        setLabelWithIcon(customSeekbar.label, drawable);
        // A text color of 0 counts as unset, so the layout's colors stay.
        if (textColor != 0) {
            customSeekbar.labelView.setTextColor(textColor);
            ((ImageView) customSeekbar.iconView).setColorFilter(textColor);
            customSeekbar.valueView.setTextColor(textColor);
        }

        customSeekbar.decrementButton = findViewById(SeekbarViewIds.decrementButton);
        customSeekbar.incrementButton = findViewById(SeekbarViewIds.incrementButton);
        customSeekbar.resetButton = findViewById(SeekbarViewIds.resetButton);
        if (customSeekbar.decrementButton != null) {
            if (showStepButtons) {
                customSeekbar.decrementButton.setVisibility(View.VISIBLE);
                customSeekbar.decrementButton.setOnClickListener(new OnClickListener() {
                    public void onClick(View view) {
                        // Moves one progress unit. SeekBar keeps progress inside 0..max.
                        int progress = customSeekbar.seekBar.getProgress() - 1;
                        customSeekbar.setProgressAndValue(progress);
                    }


                });
            } else {
                customSeekbar.decrementButton.setVisibility(View.GONE);
            }
        }
        if (customSeekbar.incrementButton != null) {
            if (showStepButtons) {
                customSeekbar.incrementButton.setVisibility(View.VISIBLE);
                customSeekbar.incrementButton.setOnClickListener(new OnClickListener() {
                    public void onClick(View view) {
                        int progress = customSeekbar.seekBar.getProgress() + 1;
                        customSeekbar.setProgressAndValue(progress);
                    }
                });
            } else {
                customSeekbar.incrementButton.setVisibility(View.GONE);
            }
        }
        if (customSeekbar.resetButton != null) {
            if (showResetButton) {
                final int progress = resetProgress;
                customSeekbar.resetButton.setVisibility(View.VISIBLE);
                customSeekbar.resetButton.setOnClickListener(new OnClickListener() {
                    public void onClick(View view) {
                        customSeekbar.setProgressAndValue(progress);
                    }
                });
                // Returning here only skips hiding the reset button.
                return;
            }
            customSeekbar.resetButton.setVisibility(View.GONE);
        }
    }

    public void setRawValue(Object value) {
        this.value = value;
    }

    /**
     * Override point for subclasses, called from the constructor before inflation.
     */
    protected void initDefaults() {
        defaultLayoutId = LayoutIds.layoutSecondary;
        defaultMinWidth = StringIds.stringId;
    }

    public void setLabelWithIcon(String str, Drawable drawable) {
        label = str;
        labelView.setText(str + separator);
        if (drawable != null) {
            // The icon is drawn at 40×40 px left of the label, with a 10 px gap.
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
     * Setting a mapper syncs the bar and text to the current value at once, then listens for
     * drags. After passing null, the old listener stays but ignores changes, because it checks for
     * a mapper.
     */
    public void setCallback(final SeekbarValueMapper seekbarValueMapper) {
        final CustomSeekbar customSeekbar = this;
        customSeekbar.valueMapper = seekbarValueMapper;
        if (seekbarValueMapper != null) {
            int progress = valueMapper.progressOf(value);
            customSeekbar.seekBar.setProgress(progress);
            customSeekbar.valueView.setText(valueMapper.formatValue(value));
            seekbarValueMapper.applyValue(seekbarValueMapper.valueAt(seekBar.getProgress()), false);
            customSeekbar.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
                    // setProgress calls made in code report fromUser as false and are skipped, so
                    // they don't reach applyValue twice.
                    if (valueMapper != null && fromUser) {
                        Object obj = valueMapper.valueAt(i);
                        String formatValue = valueMapper.formatValue(obj);
                        customSeekbar.valueView.setText(formatValue);
                        customSeekbar.value = obj;
                        valueMapper.applyValue(obj, true);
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
        // Disabled state dims the label to 0.5 alpha and the value to 0.4.
        valueView.setAlpha(0.4f);
    }

    public void setLabelText(String str) {
        label = str;
        labelView.setText(label + separator);
    }

    public void setMaxProgress(int i) {
        seekBar.setMax(i);
    }

    public void setTintColor(int i) {
        // Thumb and progress tint lists need API 21. Below that, only the label color changes.
        if (Build.VERSION.SDK_INT >= 21) {
            seekBar.setThumbTintList(ColorStateList.valueOf(i));
            seekBar.setProgressTintList(ColorStateList.valueOf(i));
        }
        labelView.setTextColor(i);
    }

    /**
     * Needs setCallback to have installed a mapper first. The applied value is read back from the
     * bar after any clamping.
     */
    public void setValue(Object obj) {
        value = obj;
        int progressOf = valueMapper.progressOf(obj);
        seekBar.setProgress(progressOf);
        valueView.setText(valueMapper.formatValue(obj));
        SeekbarValueMapper seekbarValueMapper = valueMapper;
        seekbarValueMapper.applyValue(seekbarValueMapper.valueAt(seekBar.getProgress()), false);
    }

    /**
     * Converts between bar progress and typed values. applyValue's flag is true for drag, step and
     * reset changes and false for setCallback, setValue and typed entry.
     */
    public interface SeekbarValueMapper<T> {
        void applyValue(T obj, boolean z);

        String formatValue(T obj);

        int progressOf(T obj);

        T valueAt(int i);
    }

    /**
     * Identity mapping: progress n is value n, shown as its decimal string. Subclasses supply
     * applyValue.
     */
    public static abstract class IntegerSeekbarMapper implements SeekbarValueMapper<Integer> {
        @Override
        public Integer valueAt(int i) {
            return i;
        }

        @Override
        public int progressOf(Integer num) {
            return num;
        }

        @Override
        public String formatValue(Integer num) {
            return String.valueOf(num);
        }
    }
}
