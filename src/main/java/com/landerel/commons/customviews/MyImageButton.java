/*
 * An image button that shows its own content description in a toast on a long press, placed above
 * and to the left of the button's screen position. It also fits its image inside its bounds.
 */
package com.landerel.commons.customviews;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageButton;

public class MyImageButton extends AppCompatImageButton implements View.OnLongClickListener {
    public MyImageButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setLongClickable(true);
        setOnLongClickListener(this);
        setupDefaults();
    }

    private void setupDefaults() {
        setAdjustViewBounds(true);
        setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        setClickable(true);
    }

    // Shows the content description as a toast near the button.
    @Override
    public boolean onLongClick(View view) {
        // A styled description is a CharSequence but not a String, so it is converted.
        String description = getContentDescription() == null ? null : getContentDescription().toString();
        if (!TextUtils.isEmpty(description)) {
            int[] location = new int[2];
            getLocationOnScreen(location);
            Toast toast = Toast.makeText(getContext(), description, Toast.LENGTH_SHORT);
            // Example: a 10 character description on a button at screen x 500, y 900 places the
            // toast at x 440, y 772.
            toast.setGravity(Gravity.TOP | Gravity.START, location[0] - ((description.length() / 2) * 12), location[1] - 128);
            toast.show();
        }
        // Returns true even with no description, so the long press is always consumed.
        return true;
    }
}
