/*
 * Tests the views that build and edit multi-color gradients: the gradient stop strip, the gradient
 * type grid, the reorder list, the palette loader and two drawing views. Each test fills the
 * views' package-level fields directly, drives the views by touches, clicks and dialog buttons,
 * and checks the colors, recorded strings, toasts and started intents that result. Views are
 * attached through ColorSelectorsTest.show. The draw helper at the end measures, lays out and
 * draws a view into a bitmap so that pixel colors can be checked.
 */
package com.landerel.colors.customviews;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.ComponentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.changelog.style.NamedColor;
import app.changelog.style.StyleEntry;
import app.resources.ViewIds;

import com.cu.stickers.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ColorToolsTest {

    ComponentActivity activity;
    /**
     * Every listener in this class appends to this list, and each test instance starts with it
     * empty.
     */
    List<String> reported = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
    }

    @Test
    public void gradientStripSelectsPushesAndDeletesStops() {
        // The strip sits in a horizontal scroll view inside a linear layout, and both containers
        // are also handed to the strip through its parentView and scrollView fields.
        LinearLayout parent = new LinearLayout(activity);
        HorizontalScrollView scroll = new HorizontalScrollView(activity);
        GradientSelectorView strip = new GradientSelectorView(activity, null);
        scroll.addView(strip, new FrameLayout.LayoutParams(300, 100));
        parent.addView(scroll, new LinearLayout.LayoutParams(300, 100));
        strip.parentView = parent;
        strip.scrollView = scroll;
        BoxColorSelectorView box = new BoxColorSelectorView(activity, null);
        box.setCallback(new ColorSelector.ColorChangeListener() {
            @Override
            public void onColorPicked(int color) {
            }

            @Override
            public void onColorPreviewed(int color) {
                reported.add(String.format("%08X", color));
            }
        });
        // The strip is expected to push the chosen stop's color to this box, which passes it on
        // through onColorPreviewed.
        strip.colorSelector = box;
        // Three stops are set, and the last one, index 2, starts selected.
        strip.setInitialMultiColors(new int[]{Color.RED, Color.GREEN, Color.BLUE});
        assertEquals(2, strip.selectedIndex);
        // The parent is 1000 px wide, but the scroll view and the strip stay at 300 x 100.
        ColorSelectorsTest.show(activity, parent, 1000, 100);

        // A down at (150, 80), in the middle third of the 300 px strip, selects stop 1 and pushes
        // green as FF00FF00.
        strip.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 150, 80, 0));
        assertEquals(1, strip.selectedIndex);
        assertEquals(List.of("FF00FF00"), reported);
        // A down at (270, 30), over the last stop near the top, removes blue, and the selection
        // stays on index 1.
        strip.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 270, 30, 0));
        assertEquals(Arrays.asList(Color.RED, Color.GREEN), strip.getMultiColors());
        assertEquals(1, strip.selectedIndex);
        // Adding a color appends it and moves the selection to the new last stop, index 2.
        strip.addColor(Color.YELLOW);
        assertEquals(2, strip.selectedIndex);
    }

    @Test
    public void multiColorGridReportsTheTappedType() {
        MultiColorGridView grid = new MultiColorGridView(activity, null);
        // Five entries are given, and the grid is expected to show one cell for each.
        grid.colors = new Integer[]{0, 1, 2, 3, 24};
        grid.gradientColors = new int[]{Color.RED, Color.BLUE};
        grid.listener = type -> reported.add("type " + type);
        // A dialog that is already showing lets the test check that a tap dismisses it.
        grid.dialog = new AlertDialog.Builder(activity).create();
        grid.dialog.show();
        ColorSelectorsTest.show(activity, grid, 400, 400);
        GridView cells = grid.findViewById(ViewIds.listView);
        assertEquals(5, cells.getCount());
        cells.performItemClick(cells.getChildAt(3), 3, 3);
        assertEquals(List.of("type 3"), reported);
        // Reporting a type also dismisses the dialog.
        assertFalse(grid.dialog.isShowing());
    }

    @Test
    public void rearrangementReordersReversesAndKeepsTwoColors() {
        MulticolorRearrangementView view = new MulticolorRearrangementView(activity, null);
        // The list is a resizable ArrayList because removals shrink it; a bare Arrays.asList list
        // throws on remove.
        view.colors = new ArrayList<>(Arrays.asList(Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW));
        ColorSelectorsTest.show(activity, view, 500, 400);
        RecyclerView list = view.findViewById(ViewIds.listView);
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        // The test calls the DragCallback's methods directly on the adapter's behalf, without
        // simulating a drag gesture.
        app.stickers.ui.touch.DragCallback drag = new app.stickers.ui.touch.DragCallback(
                (app.stickers.ui.touch.ItemMoveListener) list.getAdapter());
        // Starting a drag is expected to show the remove button on the dragged row.
        drag.onSelectedChanged(first, androidx.recyclerview.widget.ItemTouchHelper.ACTION_STATE_DRAG);
        assertTrue(first.itemView.findViewById(ViewIds.removeButton).isShown());
        // Moving position 0 onto position 2 shifts green and blue up by one: RED GREEN BLUE YELLOW
        // becomes GREEN BLUE RED YELLOW.
        drag.onMove(list, first, list.findViewHolderForAdapterPosition(2));
        assertArrayEquals(new int[]{Color.GREEN, Color.BLUE, Color.RED, Color.YELLOW}, view.getColors());
        // Removing the dragged color takes it, wherever it was moved to.
        first.itemView.findViewById(ViewIds.removeButton).performClick();
        // Ending the drag hides the remove button again.
        drag.clearView(list, first);
        assertFalse(first.itemView.findViewById(ViewIds.removeButton).isShown());
        assertArrayEquals(new int[]{Color.GREEN, Color.BLUE, Color.YELLOW}, view.getColors());

        // Reverse flips the current order: GREEN BLUE YELLOW becomes YELLOW BLUE GREEN.
        view.findViewById(ViewIds.reverseButton).performClick();
        assertArrayEquals(new int[]{Color.YELLOW, Color.BLUE, Color.GREEN}, view.getColors());
        // Idling lets the list rebind, so row 0 shows yellow before its remove button is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        list.getChildAt(0).findViewById(ViewIds.removeButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With two colors left, this second remove is refused with a toast, and the list stays
        // BLUE GREEN.
        list.getChildAt(0).findViewById(ViewIds.removeButton).performClick();
        assertArrayEquals(new int[]{Color.BLUE, Color.GREEN}, view.getColors());
        assertEquals("A gradient needs at least two colors", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loadPaletteListsPicksDeletesAndOpensTheCamera() {
        // This is the host's current palette, black and white; rows 1 and 2 of the list hold Warm
        // and Mine, as the reported colors and the deleted label show.
        StyleEntry current = new StyleEntry();
        current.label = "Current";
        current.colorValues = new int[]{Color.BLACK, Color.WHITE};
        LoadColorPaletteView view = new LoadColorPaletteView(activity, null);
        view.preferenceStore = ColorsExample.store(activity);
        view.paletteConfig = new PaletteLoadHost() {
            @Override
            public Intent createIntent() {
                // The cameraFileName extra is expected to be copied into the view when the camera
                // button is pressed.
                return new Intent("android.media.action.IMAGE_CAPTURE").putExtra("cameraFileName", "palette.jpg");
            }

            @Override
            public StyleEntry getPalette() {
                return current;
            }

            @Override
            public ActivityResultLauncher<Intent> registerPaletteCallback(LoadColorPaletteView.CameraIntentHandler listener) {
                // Registering with the activity's result registry gives a working launcher; the
                // result callback does nothing because the test only checks that the capture
                // intent starts.
                return activity.getActivityResultRegistry().register("palette",
                        new ActivityResultContracts.StartActivityForResult(), result -> { });
            }

            @Override
            public int getTitleRes() {
                // No assertion reads the title, message or button text, so these getters only need
                // to return existing resource ids.
                return R.id.reverseButton;
            }

            @Override
            public int getMessageRes() {
                return R.id.listView;
            }

            @Override
            public int getButtonRes() {
                return R.layout.rearrange_colors;
            }
        };
        view.listener = new LoadColorPaletteView.ColorSelectionListener() {
            @Override
            public void onPaletteSelected(StyleEntry styleEntry) {
                // This is recorded as deleted because, in the expected list, this callback follows
                // a confirmed delete.
                reported.add("deleted " + styleEntry.label);
            }

            @Override
            public void onColorsChanged(int[] colors) {
                reported.add("colors " + Arrays.toString(colors));
            }
        };
        // A dialog that is already showing lets the test check that choosing a palette dismisses
        // it.
        view.dialog = new AlertDialog.Builder(activity).create();
        view.dialog.show();
        ColorSelectorsTest.show(activity, view, 400, 600);
        // Shown a second time, the view holds one copy of its layout.
        int children = view.getChildCount();
        ((ViewGroup) view.getParent()).removeView(view);
        ColorSelectorsTest.show(activity, view, 400, 600);
        assertEquals(children, view.getChildCount());
        RecyclerView list = view.paletteRecyclerView;
        assertEquals(3, list.getAdapter().getItemCount());
        // Tapping row 1 reports Warm's colors, 0xFFFF0000 = -65536 and 0xFFFF8800 = -30720, and
        // closes the dialog.
        list.getChildAt(1).findViewById(ViewIds.paletteRow).performClick();
        assertFalse(view.dialog.isShowing());
        list.getChildAt(2).findViewById(ViewIds.deleteButton).performClick();
        // Confirming the delete of row 2 removes Mine, reports it and leaves two rows.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("colors [-65536, -30720]", "deleted Mine"), reported);
        assertEquals(2, list.getAdapter().getItemCount());

        // The click is expected to copy the intent's cameraFileName extra into the view and start
        // the capture intent for a result.
        view.cameraButton.performClick();
        assertEquals("palette.jpg", view.cameraFileName);
        assertEquals("android.media.action.IMAGE_CAPTURE",
                shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void colorGroupAndMultiColorViewsDraw() {
        // Rows and columns arrive as attributes, giving a 2 x 2 grid of 50 px cells in a 100 px
        // square.
        ColorGroupView group = new ColorGroupView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.colorGroupRows, "2").addAttribute(R.attr.colorGroupColumns, "2").build());
        group.setNamedColorEntities(new NamedColor[]{new NamedColor("Red", "#FF0000"), new NamedColor("Lime", "#00FF00"),
                new NamedColor("Blue", "#0000FF"), new NamedColor("Black", "#000000")});
        Bitmap cells = draw(group, 100, 100);
        // The cell centres show the fill order: red at (25,25), lime at (25,75) below it and blue
        // at (75,25) to its right, so cells fill down each column first.
        assertEquals(Color.RED, cells.getPixel(25, 25));
        assertEquals(Color.GREEN, cells.getPixel(25, 75));
        assertEquals(Color.BLUE, cells.getPixel(75, 25));

        MultiColorView colors = new MultiColorView(activity, null);
        colors.setColors(0, new int[]{Color.RED, Color.BLUE}, null, null, null);
        Bitmap gradient = draw(colors, 100, 20);
        // The ends are sampled one pixel inside the edges and checked against thresholds, not
        // exact values, because gradient pixels are blends.
        int left = gradient.getPixel(1, 10);
        int right = gradient.getPixel(98, 10);
        assertTrue(Color.red(left) > 240 && Color.blue(left) < 15);
        assertTrue(Color.blue(right) > 240 && Color.red(right) < 15);
        // After setSingleColor the whole strip is expected to be plain green, which is checked at
        // the middle.
        colors.setSingleColor(Color.GREEN);
        assertEquals(Color.GREEN, draw(colors, 100, 20).getPixel(50, 10));
    }

    static Bitmap draw(View view, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // EXACTLY specs force the given size, and layout then sets the bounds, so the drawing
        // fills the whole bitmap.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
