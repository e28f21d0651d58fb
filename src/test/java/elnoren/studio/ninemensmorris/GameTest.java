package elnoren.studio.ninemensmorris;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.SoundPool;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import app.ads.BoardView;
import app.core.GameThread;
import audio.SoundPlayer;

/** The game, played with touches at the board's points on a 1080x1920 screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class GameTest {
    // Each point's place on the screen, in percent of the width and of the height.
    private static final int[] COLUMN = {7, 50, 92, 21, 50, 78, 35, 50, 64, 7, 21, 35, 64, 78, 92, 35, 50, 64, 21, 50, 78, 7, 50, 92};
    private static final int[] ROW = {22, 22, 22, 31, 31, 31, 41, 41, 41, 50, 50, 50, 50, 50, 50, 60, 60, 60, 69, 69, 69, 78, 78, 78};
    private static final int EMPTY = 19;

    private OyunaGiris game;
    private MorrisBoardView board;

    /** Opens the menu, presses Play and opens the game it starts; the surface comes up. */
    private void startGame() throws Exception {
        DokuzTasActivity menu = Robolectric.buildActivity(DokuzTasActivity.class).setup().get();
        menu.findViewById(R.id.btn_yeni_oyun).performClick();
        // The menu starts the game for a result.
        Intent play = shadowOf(menu).getNextStartedActivityForResult().intent;
        game = (OyunaGiris) Start.open(play).get();
        board = game.boardView;
        // Called by hand so the board has its surface before any touch.
        board.surfaceCreated(board.getHolder());
    }

    private void tap(int x, int y) {
        // Down then up at one place makes one tap.
        board.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    private void touch(int point) {
        // Converts percent to pixels. For point 0: 7 * 1080 / 100 = 75 and 22 * 1920 / 100 = 422.
        tap(COLUMN[point] * 1080 / 100, ROW[point] * 1920 / 100);
    }

    private void confirm() {
        // The centre of the screen, where the confirm button is tapped.
        tap(540, 960);
    }

    /** Each point touched, then confirmed: a placement or a removal. */
    private void place(int... points) {
        for (int point : points) {
            touch(point);
            confirm();
        }
    }

    /** Moves in the moving stage: from, to, from, to... */
    private void move(int... fromTo) {
        for (int i = 0; i < fromTo.length; i += 2) {
            touch(fromTo[i]);
            touch(fromTo[i + 1]);
        }
    }

    private int pieceAt(int point) throws Exception {
        // Reads the private field by name, so renaming it breaks these tests.
        Field field = MorrisBoardView.class.getDeclaredField("board");
        field.setAccessible(true);
        return ((BoardView) field.get(board)).getPieceAt(point);
    }

    private boolean played(int rawId) throws Exception {
        // The pool field of SoundPlayer is likewise read by its name.
        Field field = SoundPlayer.class.getDeclaredField("soundPool");
        field.setAccessible(true);
        return shadowOf((SoundPool) field.get(board.soundPlayer)).wasResourcePlayed(rawId);
    }

    /** What a frame of the board draws. */
    private String frame() {
        Canvas canvas = new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888));
        board.drawBoard(canvas);
        // The shadow canvas names the drawable resources it drew, which the checks below search.
        return shadowOf(canvas).getDescription();
    }

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void placingMillAndRemoval() throws Exception {
        startGame();
        assertFalse(OyunaGiris.loadingDialog.isShowing());
        assertTrue(played(R.raw.giris_sesi));
        assertTrue(ShadowToast.showedToast(text(R.string.msg_tasinizi_yerlestirin)));

        // Blue's turn: the down arrow shows.
        assertTrue(frame().contains("drawable/asagi_ok"));
        assertFalse(frame().contains("drawable/yukari_ok"));
        // A touched point only shows the piece, with the confirm button; the button commits it.
        touch(0);
        assertEquals(EMPTY, pieceAt(0));
        assertTrue(frame().contains("drawable/onayla_butonu"));
        confirm();
        assertEquals(17, pieceAt(0));
        assertTrue(played(R.raw.onay));
        assertFalse(frame().contains("drawable/onayla_butonu"));
        assertTrue(frame().contains("drawable/yukari_ok"));

        // Red 6, blue 1, red 8, blue 2: blue's 0, 1 and 2 make a mill.
        place(6, 1, 8, 2);
        assertTrue(played(R.raw.uclu_yapildi));
        assertTrue(ShadowToast.showedToast(text(R.string.msg_mavi_uclu_yapti)));
        // The board is locked for a removal: an empty point places nothing.
        place(3);
        assertEquals(EMPTY, pieceAt(3));
        // Red's 6 is taken off.
        place(6);
        assertEquals(EMPTY, pieceAt(6));
        // Red's turn again, with its next piece.
        place(3);
        assertEquals(12, pieceAt(3));

        game.onBackPressed();
        assertTrue(game.isFinishing());
    }

    @Test
    public void removalRefusesAPieceInAMillUnlessAllAreInMills() throws Exception {
        startGame();
        // Red makes a mill on 3, 4, 5 and takes blue's 21; red then puts a free piece on 12.
        place(0, 3, 1, 4, 21, 5, 21, 10, 12);
        assertEquals(EMPTY, pieceAt(21));
        // Blue's 0, 1 and 2 make a mill.
        place(2);
        // Red's 4 is in a mill while its 12 is free, so 4 stays.
        place(4);
        assertEquals(14, pieceAt(4));
        place(12);
        assertEquals(EMPTY, pieceAt(12));

        startGame();
        // Red's pieces are all in its mill, so blue may take one of them.
        place(0, 3, 1, 4, 21, 5, 21, 2, 4);
        assertEquals(EMPTY, pieceAt(4));
    }

    @Test
    public void wholeGameEndsWhenRedHasTwoPieces() throws Exception {
        startGame();
        // Placing, with blue's mills taking red's 6, 8, 11 and 15.
        place(0, 6, 1, 8, 2, 6, 11, 21, 15, 22, 12, 23, 8, 16, 9, 11, 18, 14, 15, 19, 4, 5);
        assertTrue(ShadowToast.showedToast(text(R.string.msg_tas_dizilimi_bitti)));
        // Moving only to an adjacent point: 14 cannot go to 11.
        move(14, 11);
        assertEquals(3, pieceAt(14));
        assertEquals(EMPTY, pieceAt(11));
        move(14, 13, 12, 8, 13, 14);
        place(8);
        move(5, 13, 9, 10, 13, 12, 10, 9);
        place(12);
        // Red has three pieces left and flies.
        assertTrue(ShadowToast.showedToast(text(R.string.msg_uc_tas_kaldi_kirmizi)));
        assertTrue(played(R.raw.son_uc_tas));
        // 16 and 3 are not adjacent; with three pieces red may still move there.
        move(16, 3);
        assertEquals(EMPTY, pieceAt(16));
        move(9, 10, 3, 6, 10, 9);
        place(6);
        assertTrue(ShadowToast.showedToast(text(R.string.msg_oyun_bitti_mavi)));
        assertTrue(played(R.raw.oyun_bitti));
    }

    @Test
    public void aSideWithNoMoveLoses() throws Exception {
        startGame();
        place(1, 0, 2, 4, 3, 7, 5, 10, 6, 11, 8, 13, 9, 14, 12, 17, 21, 22);
        // Blue, to move, has no move.
        assertTrue(ShadowToast.showedToast(text(R.string.msg_taslar_sikisti_mavi)));
        assertTrue(played(R.raw.oyun_bitti));
    }

    /** The user leaves the game and comes back: the surface goes and is created again. */
    @Test
    public void theSurfaceCanGoAndComeBack() throws Exception {
        startGame();
        board.surfaceDestroyed(board.getHolder());
        // A loop that is drawing stops when its surface goes.
        board.gameThread = new GameThread(new ShadowSurfaceView.FakeSurfaceHolder() {
            @Override
            public Canvas lockCanvas() {
                return new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888));
            }
        }, board);
        board.surfaceCreated(board.getHolder());
        // Destroyed from another thread, so a loop that never stops fails the test after five
        // seconds instead of hanging it.
        Thread leaving = new Thread(() -> board.surfaceDestroyed(board.getHolder()));
        leaving.start();
        leaving.join(5_000);
        assertFalse(leaving.isAlive());
        // Created again, the surface gets a new loop and the game goes on.
        board.surfaceCreated(board.getHolder());
        place(0);
        assertEquals(17, pieceAt(0));
    }

    @Test
    public void settingsSwitchSoundsAndHintsOff() throws Exception {
        // The file and key names must match what the game reads.
        RuntimeEnvironment.getApplication().getSharedPreferences("AYARLAR_KAYIT_DOSYASI", 0).edit()
                .putBoolean("sesler", false).putBoolean("bilgiMesajlari", false).commit();
        startGame();
        // With sounds off, no player is made.
        assertNull(board.soundPlayer);
        place(0, 6, 1, 8, 2);
        assertEquals(0, ShadowToast.shownToastCount());
        // With hints off, blue's mill still allows the removal of red's 6.
        place(6);
        assertEquals(EMPTY, pieceAt(6));
    }
}
