/*
 * Indeterminate progress indicator: a centred row of dots, one of them drawn in the active colour,
 * with the active dot moving back and forth every 300 ms. The constructor sets six dots of radius
 * 8 px spaced 7 px apart and starts a Handler loop. The loop's runnable advances activeDot and
 * invalidates the view, and onDraw only reads that index.
 */
package elnoren.studio.ninemensmorris;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

public class DotsProgressBar extends View {

    private float dotRadius;
    private int measuredWidth;
    private int measuredHeight;
    private Paint activePaint;
    private Paint inactivePaint;
    private Handler handler;
    private int activeDot;
    private int dotsCount;
    private int dotSpacing;

    private int step = 1;

    public DotsProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Bound to the looper of the thread that builds the view, so the runnable and onDraw share
        // activeDot on that one thread.
        handler = new Handler();
        dotSpacing = 7;
        activeDot = 0;
        dotsCount = 6;
        initPaints(context);
    }

    private void initPaints(Context context) {
        dotRadius = 8f;

        activePaint.setStyle(Paint.Style.FILL);
        activePaint.setColor(Color.parseColor("#000000"));

        inactivePaint.setStyle(Paint.Style.FILL);
        inactivePaint.setColor(Color.parseColor("#F0E8D0"));
        startAnimation();
    }

    public void startAnimation() {
        // The next run shows dot 0 while step is 1, or dot 1 while step is -1.
        this.activeDot = -1;

        handler.removeCallbacks(animator);
        handler.post(animator);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // cx is the first circle's centre, set to half the width left over after the row: in a 300
        // px view six dots span 6 × 16 + 5 × 7 = 131 px, so cx = 84.5, and each later dot sits 23
        // px further on.
        float cx = (measuredWidth - dotsCount * dotRadius * 2 - (dotsCount - 1) * dotSpacing) / 2;
        float cy = measuredHeight / 2;

        for (int i = 0; i < dotsCount; i++) {
            float radius;
            Paint paintToUse;

            if (i == activeDot) {
                radius = dotRadius;
                paintToUse = activePaint;
            } else {
                radius = dotRadius;
                paintToUse = inactivePaint;
            }

            canvas.drawCircle(cx, cy, radius, paintToUse);

            cx += 2 * dotRadius + dotSpacing;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The loop stops with the view, so it holds neither the view nor its activity.
        handler.removeCallbacks(animator);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        // Height is one dot diameter plus vertical padding, which is 16 px with no padding.
        measuredHeight = (int) dotRadius * 2 + getPaddingBottom() + getPaddingTop();

        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    public void setDotsCount(int count) {
        // No redraw is requested here; the next animation step shows the new count.
        this.dotsCount = count;
    }

    class AnimationRunnable implements Runnable {

        @Override
        public void run() {
            activeDot += step;

            // For six dots the index runs 0 to 5, back to 0, then 1 again: going below 0 jumps to
            // 1, and going past the last dot jumps to the second last and reverses step. With a
            // single dot the index stays on 0.
            if (activeDot < 0) {
                activeDot = 1;
                step = 1;
            } else if (activeDot > dotsCount - 1) {
                if (dotsCount - 2 >= 0) {
                    activeDot = dotsCount - 2;
                    step = -1;
                } else {
                    activeDot = 0;
                    step = 1;
                }
            }

            invalidate();

            // Reposts itself, so the loop runs until startAnimation's removeCallbacks or until the
            // view is detached.
            handler.postDelayed(animator, 300);
        }

    }

    private Runnable animator = new AnimationRunnable();

}
