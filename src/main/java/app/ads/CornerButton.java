/*
 * Draws one bitmap scaled into a fixed box at the right screen edge, from 95% of the width to the
 * full width and from 31% to 42% of the height, set once from the display metrics.
 */
package app.ads;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.DisplayMetrics;

import elnoren.studio.ninemensmorris.DokuzTasActivity;

public class CornerButton {

	private Rect bounds;
	private Paint paint;
	private Bitmap image;

	public CornerButton(Bitmap image) {
		DisplayMetrics metrics = DokuzTasActivity.displayMetrics;
		bounds = new Rect(metrics.widthPixels * 95 / 100,
				metrics.heightPixels * 31 / 100,
				metrics.widthPixels,
				metrics.heightPixels * 42 / 100);
		paint = new Paint();
		this.image = image;
	}

	
	public void draw(Canvas canvas) {
		paint.setFilterBitmap(true);
		canvas.drawBitmap(image, null, bounds, paint);
	}
}
