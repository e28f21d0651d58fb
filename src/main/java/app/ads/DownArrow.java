/*
 * Draws a filtered bitmap in a box against the screen's right edge, sized from the
 * DokuzTasActivity display metrics.
 */
package app.ads;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import elnoren.studio.ninemensmorris.DokuzTasActivity;

public class DownArrow {

  private Bitmap bitmap;
  private Paint paint;
  private Rect bounds;

  public DownArrow(Bitmap bitmap) {
    // The box runs from 95% of the width to the full width; a 1000-pixel-wide display gives left
    // 950 and right 1000.
    bounds = new Rect(95 * DokuzTasActivity.displayMetrics.widthPixels / 100,
        59 * DokuzTasActivity.displayMetrics.heightPixels / 100,
        DokuzTasActivity.displayMetrics.widthPixels,
        70 * DokuzTasActivity.displayMetrics.heightPixels / 100);
    paint = new Paint();
    this.bitmap = bitmap;
  }

  public void draw(Canvas canvas) {
    paint.setFilterBitmap(true);
    canvas.drawBitmap(bitmap, null, bounds, paint);
  }
}
