/*
 * Runs the board's render loop on its own thread: each pass locks the surface canvas, has
 * MorrisBoardView draw the board, sleeps out the rest of a 20 ms frame, counts overrun frames and
 * posts the canvas. setRunning is the only stop control, and the volatile flag lets a call from
 * another thread end the loop after its current pass. updateStats keeps per-second frame counts in
 * a ten-slot ring, using timing fields that only this thread touches.
 */
package app.core;

import android.graphics.Canvas;
import android.util.Log;
import android.view.SurfaceHolder;

import java.text.DecimalFormat;

import elnoren.studio.ninemensmorris.MorrisBoardView;

public class GameThread extends Thread {
    private static final String TAG = GameThread.class.getSimpleName();
    private volatile boolean running;
    private MorrisBoardView boardView;
    private SurfaceHolder surfaceHolder;//Surface holder referansı
    private DecimalFormat df = new DecimalFormat("0.##");	// 2 adet ondalık basamak

    private static final int    MAX_STATS_INTERVAL = 1000;			// (ms) bir saniyede güncelle
    private static final int    STAT_INTERVALS = 10;				// son 10 döngü için not

    private long lastStatsTime;			// son istatistik geçen süre
    private long statIndex;

    private double[] frameTimes;			// süreleri tutan dizi
    private long statsElapsed;
    private int frameCount;
    private long lagFrames;
    private long updateCount;
    private long totalFrames;

    public GameThread(SurfaceHolder surfaceHolder, MorrisBoardView boardView) {
        frameCount = 0;
        lagFrames = 0;

        lastStatsTime = 0;
        statIndex = 0;

        statsElapsed = 0;
        updateCount = 0;
        totalFrames = 0;
        this.surfaceHolder = surfaceHolder;
        this.boardView = boardView;
    }

    /**
     * Zeroes the ring before the loop starts, and run calls it first, so updateStats never sees a
     * null array.
     */
    private void initTimingElements() {
        frameTimes = new double[STAT_INTERVALS];
        for(int i= 0; i < STAT_INTERVALS; i++)
            frameTimes[i] = 0.0;
        Log.d(TAG + ".initTimingElements()", "Timing elements for stats initialised");
    }
    private void updateStats()  {
        frameCount++;
        updateCount++;

        // Adding the difference leaves statsElapsed equal to the current time.
        statsElapsed += System.currentTimeMillis() - statsElapsed;
        // lastStatsTime starts at 0, so the first call always passes this check and records a
        // single frame; after that it passes about once per second.
        if(statsElapsed >= (lastStatsTime + MAX_STATS_INTERVAL)) {
            // The cast applies to statIndex before the modulo, so slots cycle from 0 to 9, and the
            // divisor is 1000 / 1000 = 1, so each slot holds the raw frame count for that
            // interval.
            frameTimes[(int) statIndex % STAT_INTERVALS] = frameCount / (MAX_STATS_INTERVAL / 1000);
            statIndex++;

            double totalTime = 0;
            for(int i=0; i < STAT_INTERVALS; i++)
                totalTime += frameTimes[i];

            totalFrames += lagFrames;
            lagFrames = 0;
            frameCount = 0;
            lastStatsTime = statsElapsed = System.currentTimeMillis();
        }
    }

    public void setRunning(boolean run) {
        running = run;
    }

    @Override
    public void run(){
        Log.d(TAG, "Oyun d\ufffdng\ufffds\ufffd ba\ufffdlat\ufffdl\ufffdyor..");
        // Counts loop passes for the exit log.
        long loopCount = 0;
        initTimingElements();
        long beginTime;
        int timeDiff;
        int sleepTime, framesSkipped;
        while(running){
            Canvas canvas = null;
            loopCount++;
            try {
                canvas = surfaceHolder.lockCanvas();
                synchronized(surfaceHolder)
                {
                    beginTime = System.currentTimeMillis();
                    framesSkipped = 0;
                    // A null canvas clears running and skips the frame, so the loop ends here.
                    if( canvas == null ) {
                        setRunning(false);
                        continue;
                    }
                    boardView.drawBoard(canvas);
                    timeDiff = (int)(System.currentTimeMillis() - beginTime);
                    // 20 ms is the frame budget, about 50 frames per second.
                    sleepTime = 20 - timeDiff;
                    if (sleepTime > 0) {
                        try {
                            Thread.sleep(sleepTime);
                        } catch (InterruptedException e) {
                        }
                    }
                    // Counts the whole 20 ms periods the draw overran, up to 5: a 65 ms draw gives
                    // sleepTime -45, then -25, -5 and 15, so 3 frames. Skipped frames are only
                    // counted, and no extra work is done for them.
                    while (sleepTime < 0 && framesSkipped < 5) {
                        sleepTime += 20;
                        framesSkipped++;
                    }
                    lagFrames += framesSkipped;
                    updateStats();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally{
                // Posting in finally releases a locked canvas even when drawing throws.
                if( canvas != null )
                    surfaceHolder.unlockCanvasAndPost(canvas);
            }
        }
        Log.d(TAG, "Oyun d\ufffdng\ufffds\ufffd " + loopCount + " kere \ufffdal\ufffd\ufffdt\ufffd");
    }
}
