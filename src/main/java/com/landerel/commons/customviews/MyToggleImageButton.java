/*
 * An image button that keeps its checked state in the view's selected flag, so selector drawables
 * can show it. Each click flips the state before the normal click handling runs. Every setChecked
 * call notifies the listener, even when the state does not change.
 */
package com.landerel.commons.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.Checkable;

import app.navigation.AttrIds;

public class MyToggleImageButton extends MyImageButton implements Checkable {

    private ToggleCheckListener checkListener;

    public MyToggleImageButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Reads the initial state from layout attributes, false by default. No listener is set
        // yet, so none is notified.
        setChecked(attributeSet);
    }

    private void setChecked(AttributeSet attributeSet) {
        TypedArray attributes = getContext().obtainStyledAttributes(attributeSet, AttrIds.checkableAttrs);
        setChecked(attributes.getBoolean(AttrIds.checked, false));
        attributes.recycle();
    }

    @Override
    public boolean isChecked() {
        return isSelected();
    }

    @Override
    public boolean performClick() {
        toggle();
        // Toggling first means that click listeners already see the new state.
        return super.performClick();
    }

    @Override
    public void setChecked(boolean checked) {
        setSelected(checked);
        if (checkListener != null) {
            checkListener.onCheckedChanged(this, checked);
        }
    }

    public void setOnCheckedChangeListener(ToggleCheckListener checkListener) {
        this.checkListener = checkListener;
    }

    @Override
    public void toggle() {
        setChecked(!isChecked());
    }

    public interface ToggleCheckListener {
        void onCheckedChanged(MyToggleImageButton button, boolean checked);
    }
}
