/*
 * Sets up a Robolectric activity with a vertical layout, adds three controls that each print to
 * standard output through their listeners, and lets the main looper settle. It then sends input in
 * a fixed order: seekbar button clicks, a touch on the transparency bar, and a click and a long
 * press on the toggle. Nothing is asserted, so the printed lines are the whole result.
 */
package com.landerel.commons.customviews;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import app.navigation.SeekbarViewIds;

import com.cu.stickers.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * A program using the controls: it places them in an activity, taps and drags them, and prints
 * what their callbacks report. Run: mvn test -Dtest=CommonsExample
 */
@RunWith(RobolectricTestRunner.class)
public class CommonsExample {

    @Test
    public void run() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout screen = new LinearLayout(activity);
        screen.setOrientation(LinearLayout.VERTICAL);
        activity.setContentView(screen);

        // Steps and reset are switched on here because the clicks below look up the increment and
        // reset buttons by id; the reset click brings the size back to 10.
        CustomSeekbar size = new CustomSeekbar(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.seekbarLabel, "Brush size")
                .addAttribute(R.attr.seekbarShowSteps, "true")
                .addAttribute(R.attr.seekbarShowReset, "true")
                .addAttribute(R.attr.seekbarResetValue, "10")
                .build());
        // The raw value is set before the callback is attached, so the starting size is already 40
        // when the callback arrives.
        size.setRawValue(40);
        size.setCallback(new CustomSeekbar.IntegerSeekbarMapper() {
            @Override
            public void applyValue(Integer value, boolean fromUser) {
                System.out.println("Brush size is " + value + (fromUser ? " (changed by the user)" : ""));
            }
        });
        screen.addView(size);
        TransparencySeekbar alpha = new TransparencySeekbar(activity, null);
        alpha.setSeekBarChangeListener((bar, value) -> System.out.println("Alpha is " + value));
        screen.addView(alpha, new LinearLayout.LayoutParams(510, 40));
        MyToggleImageButton lock = new MyToggleImageButton(activity, null);
        lock.setContentDescription("Lock the layer");
        lock.setOnCheckedChangeListener((button, checked) -> System.out.println("Lock is " + (checked ? "on" : "off")));
        screen.addView(lock);
        // Idling runs the work the setup posted, so the views are settled before any input
        // arrives.
        shadowOf(activity.getMainLooper()).idle();

        size.findViewById(SeekbarViewIds.incrementButton).performClick();
        size.findViewById(SeekbarViewIds.resetButton).performClick();
        long now = SystemClock.uptimeMillis();
        // A single down event at x 256, near the middle of the 510-pixel bar, with no move or up
        // after it.
        alpha.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 256, 20, 0));
        lock.performClick();
        lock.performLongClick();
        // The toast text is read straight after the long press, with nothing in between.
        System.out.println("Long press shows: " + ShadowToast.getTextOfLatestToast());
    }
}
