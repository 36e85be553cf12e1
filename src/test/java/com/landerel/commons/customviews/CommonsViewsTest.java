/*
 * Robolectric tests that build each custom control in a fresh activity and check what it shows and
 * reports. For the seekbar, they check the value text and callback history across key, button and
 * reset input, and the edit dialog behind a range filter. They also check alpha values while
 * dragging the transparency bar, measured heights of the sized views, and the long-press toast and
 * toggle callbacks. The seekbar() helper and the applied list link the first two tests: each
 * callback value is added to applied, with " by user" appended when the change came from the user.
 */
package com.landerel.commons.customviews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.text.InputFilter;
import android.text.SpannableString;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import app.navigation.SeekbarViewIds;
import app.util.InputFilterMinMax;

import com.cu.stickers.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CommonsViewsTest {

    Activity activity;
    /**
     * JUnit makes a new instance for each test method, so this list starts empty in every test.
     */
    List<String> applied = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Both specs are exact, so any measured height other than the one passed in comes from the
     * view's own onMeasure.
     */
    static void measure(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
    }

    /**
     * Every seekbar test starts from this setup: value 20, reset 50, bar minimum width 300px. The
     * expected history begins with "20" and no user flag, so the callback must receive the current
     * value as soon as it is attached.
     */
    CustomSeekbar seekbar() {
        CustomSeekbar seekbar = new CustomSeekbar(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.seekbarLabel, "Size")
                .addAttribute(R.attr.seekbarShowSteps, "true")
                .addAttribute(R.attr.seekbarShowReset, "true")
                .addAttribute(R.attr.seekbarResetValue, "50")
                .addAttribute(R.attr.seekbarMinWidth, "300px")
                .build());
        seekbar.setRawValue(20);
        seekbar.setCallback(new CustomSeekbar.IntegerSeekbarMapper() {
            @Override
            public void applyValue(Integer value, boolean fromUser) {
                applied.add(value + (fromUser ? " by user" : ""));
            }
        });
        return seekbar;
    }

    @Test
    public void seekbarValueFollowsDragStepsAndReset() {
        CustomSeekbar seekbar = seekbar();
        TextView value = seekbar.findViewById(SeekbarViewIds.value);
        assertEquals("Size : ", ((TextView) seekbar.findViewById(SeekbarViewIds.label)).getText().toString());
        assertEquals(20, seekbar.getProgress());
        SeekBar bar = seekbar.findViewById(SeekbarViewIds.seekBar);
        // 300 comes from the "300px" minimum-width attribute.
        assertEquals(300, bar.getMinimumWidth());
        assertEquals(10, bar.getMinimumHeight());
        // One right-arrow key press moves 20 to 25, a step of 5, while the increment button below
        // moves the value by 1.
        bar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertEquals("25", value.getText().toString());
        seekbar.findViewById(SeekbarViewIds.incrementButton).performClick();
        assertEquals("26", value.getText().toString());
        seekbar.findViewById(SeekbarViewIds.decrementButton).performClick();
        seekbar.findViewById(SeekbarViewIds.resetButton).performClick();
        assertEquals("50", value.getText().toString());
        assertEquals(50, seekbar.getValue());
        // Each change appears once, in order: 25 from the key, 26 from increment, 25 from
        // decrement and 50 from reset, all flagged as user changes.
        assertEquals(List.of("20", "25 by user", "26 by user", "25 by user", "50 by user"), applied);

        // A step past the end shows and keeps the value the bar stays at.
        bar.setProgress(0);
        seekbar.findViewById(SeekbarViewIds.decrementButton).performClick();
        assertEquals("0", value.getText().toString());
        assertEquals(0, seekbar.getValue());
    }

    @Test
    public void seekbarEditDialogTakesANumberInRange() {
        CustomSeekbar seekbar = seekbar();
        seekbar.setEditableNumber("Size", new InputFilter[]{new InputFilterMinMax(0, 100)}, true);
        seekbar.findViewById(SeekbarViewIds.editButton).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText input = dialog.findViewById(SeekbarViewIds.valueInput);
        assertEquals("20", input.getText().toString());
        // Appending 0 would make 200, which is above the filter's 100, so the text stays "20".
        input.getText().append("0");
        assertEquals("20", input.getText().toString());
        // The field is cleared and then typed one digit at a time, so each append passes the
        // filter: 7, then 75.
        input.setText("");
        input.getText().append("7");
        input.getText().append("5");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Posted main-thread work runs here before the checks that the value and the bar progress
        // are both 75.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(75, seekbar.getValue());
        assertEquals(75, seekbar.getProgress());
        assertEquals("75", applied.get(applied.size() - 1));
    }

    /**
     * Every touch lands at y 5 inside the 20-pixel bar; only x changes.
     */
    static void touch(View view, int action, float x) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, 5, 0));
    }

    @Test
    public void transparencySeekbarReportsAlphaAsItIsDragged() {
        TransparencySeekbar bar = new TransparencySeekbar(activity, null);
        List<Integer> alphas = new ArrayList<>();
        bar.setSeekBarChangeListener((seekBar, alpha) -> alphas.add(alpha));
        // The width 510 is twice 255, so the expected alphas are half the x offset, held within
        // 0..255. 100 gives 50, 300 gives 150, 900 gives 255, and the up event at -20 gives 0, so
        // every event, the up included, reports a value.
        measure(bar, 510, 20);
        bar.layout(0, 0, 510, 20);
        touch(bar, MotionEvent.ACTION_DOWN, 100);
        touch(bar, MotionEvent.ACTION_MOVE, 300);
        touch(bar, MotionEvent.ACTION_MOVE, 900);
        touch(bar, MotionEvent.ACTION_UP, -20);
        assertEquals(List.of(50, 150, 255, 0), alphas);
    }

    @Test
    public void sizedViewsMeasureFromTheirWidth() {
        CustomAspectRatioImageView image = new CustomAspectRatioImageView(activity,
                Robolectric.buildAttributeSet().addAttribute(R.attr.aspectRatio, "2.0").build());
        image.setPadding(10, 5, 10, 5);
        // Width 220 with ratio 2.0 and this padding must give height 110, even though the height
        // spec says exactly 50.
        measure(image, 220, 50);
        assertEquals(110, image.getMeasuredHeight());

        SquareImageView square = new SquareImageView(activity, null);
        // Square views take their height from their width whatever the height spec says: 120
        // against 40 here, and 90 against 300 below.
        measure(square, 120, 40);
        assertEquals(120, square.getMeasuredHeight());
        SquareView squareView = new SquareView(activity, null);
        measure(squareView, 90, 300);
        assertEquals(90, squareView.getMeasuredHeight());
    }

    @Test
    public void imageButtonsTellAndToggle() {
        MyImageButton button = new MyImageButton(activity, null);
        // The description is a SpannableString, but the long-press toast must still show the plain
        // text "Undo".
        button.setContentDescription(new SpannableString("Undo"));
        assertTrue(button.performLongClick());
        assertEquals("Undo", ShadowToast.getTextOfLatestToast());

        MyToggleImageButton toggle = new MyToggleImageButton(activity,
                Robolectric.buildAttributeSet().addAttribute(android.R.attr.checked, "true").build());
        assertTrue(toggle.isChecked());
        List<Boolean> told = new ArrayList<>();
        toggle.setOnCheckedChangeListener((view, checked) -> told.add(checked));
        // This listener records isSelected, so the expected [false, false] means the checked
        // listener reports false and isSelected is already false when the click listener runs.
        toggle.setOnClickListener(view -> told.add(((MyToggleImageButton) view).isSelected()));
        toggle.performClick();
        assertFalse(toggle.isChecked());
        assertEquals(List.of(false, false), told);
    }
}
