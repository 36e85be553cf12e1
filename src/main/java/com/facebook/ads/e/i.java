/*
 * View that paints a gray ring, a translucent dark disc and a white cross inside a square of
 * sizeDp density-independent pixels. The constructor sets RelativeLayout params that pin the view
 * to its parent's top right corner. With drawEnabled false the view keeps that size and position
 * but paints nothing of its own.
 */
package com.facebook.ads.e;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;

public class i extends View {
  private int sizeDp;
  private Paint ringPaint;
  private Paint discPaint;
  private Paint crossPaint;
  private boolean drawEnabled;

  public i(Context context) {
    // Defaults to a 60 dp square with drawing turned on.
    this(context, 60, true);
  }

  public i(Context context, int sizeDp, boolean drawEnabled) {
    super(context);
    this.sizeDp = sizeDp;
    this.drawEnabled = drawEnabled;
    // Paints are created only when drawing is enabled; onDraw checks the same flag, so it never
    // touches null paints.
    if (drawEnabled) {
      ringPaint = new Paint();
      ringPaint.setColor(0xffcccccc);
      ringPaint.setStyle(Paint.Style.STROKE);
      ringPaint.setStrokeWidth(3);
      ringPaint.setAntiAlias(true);

      discPaint = new Paint();
      discPaint.setColor(0xb3444444);
      discPaint.setStyle(Paint.Style.FILL);
      discPaint.setAntiAlias(true);

      crossPaint = new Paint();
      crossPaint.setColor(0xffffffff);
      crossPaint.setStyle(Paint.Style.STROKE);
      crossPaint.setStrokeWidth(6);
      crossPaint.setAntiAlias(true);
    }
    pinToTopRight();
  }

  private void pinToTopRight() {
    DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
    // Converts dp to pixels by the display density, truncated by the int cast; e.g. 60 dp at
    // density 2.0 gives a 120 x 120 px square.
    RelativeLayout.LayoutParams layoutParams =
        new RelativeLayout.LayoutParams(
            (int) (sizeDp * displayMetrics.density), (int) (sizeDp * displayMetrics.density));
    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    setLayoutParams(layoutParams);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    if (drawEnabled) {
      // Use software rendering on older hardware-accelerated canvases
      if (canvas.isHardwareAccelerated() && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
      }
      int w = canvas.getWidth();
      int h = canvas.getHeight();
      // All shapes are sized from the smaller canvas side, so on a non-square canvas they fill the
      // square of that side at the top left.
      int side = Math.min(w, h);
      // Integer math; e.g. side 120 gives a center of 60, a ring radius of 60 * 2 / 3 = 40 and a
      // disc radius of 38, so the disc sits just inside the ring's stroke.
      canvas.drawCircle(side / 2, side / 2, side / 2 * 2 / 3, ringPaint);
      canvas.drawCircle(side / 2, side / 2, side / 2 * 2 / 3 - 2, discPaint);
      // The cross's two diagonals run from side / 3 to side / 3 * 2 on each axis; e.g. side 120
      // gives 40 to 80, and side 100 gives 33 to 66 because of the division before the multiply.
      canvas.drawLine(side / 3, side / 3, side / 3 * 2, side / 3 * 2, crossPaint);
      canvas.drawLine(side / 3 * 2, side / 3, side / 3, side / 3 * 2, crossPaint);
    }
    super.onDraw(canvas);
  }
}
