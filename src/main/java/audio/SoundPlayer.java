/*
 * Plays short sounds from one SoundPool: init must run before load or play, since both use the
 * pool and context it stores. load records, under the caller's key, the id the pool returns, and
 * play looks that id up.
 */
package audio;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.util.SparseIntArray;

/**
 * Plays short sounds through a SoundPool, each loaded under a key of the caller's choosing.
 */
public class SoundPlayer {
    private Context context;
    private SoundPool soundPool;
    // key -> SoundPool sound id
    private final SparseIntArray soundIds = new SparseIntArray();

    public void init(Context context) {
        this.context = context;
        soundPool = new SoundPool.Builder()
                .setMaxStreams(4)
                .setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_GAME)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build())
                .build();
    }

    public void load(int key, int rawResId) {
        soundIds.put(key, soundPool.load(context, rawResId, 1));
    }

    /**
     * A key never loaded reads as 0 from the SparseIntArray, an id the pool does not hold.
     */
    public void play(int key) {
        soundPool.play(soundIds.get(key), 1f, 1f, 1, 0, 1f);
    }

    public void release() {
        soundPool.release();
    }
}
