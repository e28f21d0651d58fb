/*
 * Draws a bitmap button in a box near the screen centre, sized as percentages of the
 * DokuzTasActivity display metrics, and records whether the latest touch hit that box.
 */
package app.ads;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import elnoren.studio.ninemensmorris.DokuzTasActivity;

public class ConfirmButton {

  private Paint paint;
  private Bitmap bitmap;
  private Rect bounds;
  private boolean pressed;

  public ConfirmButton(Bitmap bitmap) {
    // On a 1000×2000 display, integer division gives left 410, top 880, right 580 and bottom 1120.
    bounds = new Rect(
        41 * DokuzTasActivity.displayMetrics.widthPixels / 100,
        44 * DokuzTasActivity.displayMetrics.heightPixels / 100,
        58 * DokuzTasActivity.displayMetrics.widthPixels / 100,
        56 * DokuzTasActivity.displayMetrics.heightPixels / 100);
    paint = new Paint();
    this.bitmap = bitmap;
  }

  public void draw(Canvas canvas) {
    paint.setFilterBitmap(true);
    canvas.drawBitmap(bitmap, null, bounds, paint);
  }

  /**
   * The comparisons are strict, so a touch exactly on an edge, such as x 410, leaves the button
   * unpressed, and any touch outside clears an earlier press.
   */
  public void handleTouch(int x, int y) {
    if (x > 41 * DokuzTasActivity.displayMetrics.widthPixels / 100 && x < 58 * DokuzTasActivity.displayMetrics.widthPixels / 100
        && y > 44 * DokuzTasActivity.displayMetrics.heightPixels / 100 && y < 56 * DokuzTasActivity.displayMetrics.heightPixels / 100) {
      setPressed(true);
    } else {
      setPressed(false);
    }
  }

  public boolean isPressed() {
    return pressed;
  }

  public void setPressed(boolean pressed) {
    this.pressed = pressed;
  }
}
