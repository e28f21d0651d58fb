/*
 * Runs a two-player board game on an Android SurfaceView, turning screen taps into placements,
 * moves and removals of eighteen pieces on 24 points. Play has two phases, told apart by
 * placedCount. Until 18 placements are confirmed, pieces are dropped on empty points and committed
 * with the confirm button. After that, a tapped own piece slides to an adjacent empty point, or to
 * any empty point once its side has three left. A mill locks the board, and the next confirmed tap
 * takes an opponent piece and unlocks it. Every handler shares the static Piece current index,
 * blueTurn and the board's two maps, from point to piece and from piece to point, and must update
 * them together.
 */
package elnoren.studio.ninemensmorris;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Region;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import app.ads.BoardView;
import app.ads.ConfirmButton;
import app.ads.CornerButton;
import app.ads.DownArrow;
import app.ads.Piece;
import app.core.GameThread;
import audio.SoundPlayer;

/**
 * Game surface for a two-player board of 24 points. Board point values: 19 marks an empty point,
 * and a piece point of 24 marks a piece that is off the board. Even piece indices use one image and
 * start in a row near the top; odd indices use the other image and start near the bottom.
 */
public class MorrisBoardView extends SurfaceView implements SurfaceHolder.Callback {

    /**
     * Log tag, used only when the join in surfaceDestroyed is interrupted.
     */
    private static final String TAG = MorrisBoardView.class.getSimpleName();
    /**
     * Holds the two maps every handler shares. getPieceAt gives the piece index on a point, or 19
     * when the point is empty. getPointOf gives a piece's point, or 24 once it is taken. Any
     * change to one map must be matched in the other.
     */
    private BoardView board;
    /**
     * Eighteen pieces indexed 0 to 17, even indices for one side and odd for the other. The same
     * index is the value stored on board points and the value kept as Piece's current index.
     */
    private Piece[] pieces = new Piece[18];
    /**
     * Created only when sounds are on at construction, and every play call is guarded by
     * getSoundsEnabled. Slot 0 plays when the surface is created, 1 on each image move, 2 on a
     * mill, 3 on three left, 4 on a confirm and 5 when the game ends.
     */
    SoundPlayer soundPlayer;
    /**
     * Point index of the pending placement or of the piece chosen for removal. Both confirm
     * branches write to this point, so it must be set before pieceMoved becomes true.
     */
    private short selectedPosition;
    /**
     * Set when a mill is made: true if the mill piece has an odd index. It decides which parity
     * may be taken, which row and counter the taken piece goes to, and which side hasTwoLeft
     * checks afterwards.
     */
    private boolean secondPlayerTurn;
    /**
     * Piece value read from the last tapped point; 19 means the point was empty.
     */
    private int touchedPiece;
    /**
     * True while an action waits for the confirm button. drawBoard shows the button only then, and
     * both confirm branches in onTouchEvent require it.
     */
    private boolean pieceMoved;
    /**
     * Counts confirmed placements and, later, every move made by placePieceAt, so it keeps growing
     * past 18. A value above 17 is the test for the movement phase everywhere in this class.
     */
    private int placedCount;
    /**
     * Distance from the right edge for the next taken piece, one counter per row, each starting at
     * 12% of the width and growing by 14 pixels per removal. On a 1080-pixel-wide screen the first
     * piece goes to x = 1080 - 129 = 951 and the next to 937. DokuzTasActivity.displayMetrics is
     * read at construction, so it must be set before this view is built.
     */
    private int removedOffsets[] = {(12 * DokuzTasActivity.displayMetrics.widthPixels) / 100, (12 * DokuzTasActivity.displayMetrics.widthPixels) / 100};
    /**
     * Gates only the hint and status toasts; the game-over and jammed messages are shown
     * regardless of this flag.
     */
    private boolean infoMessages = true;
    private boolean soundsEnabled = true;
    /**
     * White, 4-pixel, anti-aliased stroke used to ring the current piece; drawBoard adds a solid
     * blur mask to it each frame.
     */
    Paint paint = new Paint();
    /**
     * Reused each frame: reset, then rebuilt as the ring around the current piece.
     */
    Path circlePath = new Path();
    /**
     * Starts true, and while true, taps may select only odd pieces, so the odd side moves first.
     * The first current piece, 17, is odd to match.
     */
    private boolean blueTurn = true;
    /**
     * Stopped with setRunning(false) at game over and in surfaceDestroyed, and replaced in
     * surfaceCreated once it has been started.
     */
    GameThread gameThread;
    private CornerButton upArrow;
    /**
     * drawBoard draws downArrow while blueTurn holds and upArrow otherwise, so exactly one arrow
     * marks the side to move.
     */
    private DownArrow downArrow;
    /**
     * Gets every ACTION_DOWN. Its isPressed state, together with pieceMoved and the board lock,
     * picks which confirm branch of onTouchEvent runs.
     */
    private ConfirmButton confirmButton;


    /**
     * Builds all bitmaps, the pieces, the buttons and the thread, then applies the two settings.
     * The settings are applied before the sound check, so a SoundPlayer exists only when Sesler
     * was true.
     */
    public MorrisBoardView(final Context context, Boolean BilgiMesajlari, Boolean Sesler) {
        super(context);

        // Any exception during setup is printed and construction stops at that point, leaving the
        // later fields unset.
        try {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.WHITE);
            paint.setStrokeWidth(4);
            paint.setAntiAlias(true);
            // Registering the callback is what makes surfaceCreated and surfaceDestroyed run for
            // this view.
            getHolder().addCallback(this);
            board = new BoardView(BitmapFactory.decodeResource(getResources(), R.drawable.oyun_tahtasi));
            // Pieces start in two rows, 8% of the height from the top and from the bottom, spaced
            // 14 pixels apart from 12% of the width. On a 1080 by 1920 screen the x values run
            // 129, 143 and so on up to 241, with y 153 for even pieces and 1767 for odd ones.
            int xOffset = (12 * DokuzTasActivity.displayMetrics.widthPixels) / 100;
            // Each pass makes one even and one odd piece at the same x, so nine passes give each
            // row nine pieces.
            for (byte i = 0; i < 18; i += 2) {
                pieces[i] = new Piece(BitmapFactory.decodeResource(getResources(), R.drawable.tas1),
                        xOffset, (8 * DokuzTasActivity.displayMetrics.heightPixels) / 100);
                pieces[i + 1] = new Piece(BitmapFactory.decodeResource(getResources(), R.drawable.tas2),
                        xOffset, DokuzTasActivity.displayMetrics.heightPixels - ((8 * DokuzTasActivity.displayMetrics.heightPixels) / 100));
                xOffset += 14;
            }
            // Placement starts at index 17 and counts down, alternating sides: 17, 16, 15, down to
            // 0.
            Piece.setCurrent((byte) 17);
            confirmButton = new ConfirmButton(BitmapFactory.decodeResource(getResources(), R.drawable.onayla_butonu));
            upArrow = new CornerButton(BitmapFactory.decodeResource(getResources(), R.drawable.yukari_ok));
            downArrow = new DownArrow(BitmapFactory.decodeResource(getResources(), R.drawable.asagi_ok));
            // Created here but started only in surfaceCreated, once there is a surface to draw on.
            gameThread = new GameThread(getHolder(), this);
            setFocusable(true);
            setBilgiMesajlari(BilgiMesajlari);
            setSesler(Sesler);
            if (getSoundsEnabled()) {
                soundPlayer = new SoundPlayer();
                soundPlayer.init(getContext());
                soundPlayer.load(0, R.raw.giris_sesi);
                soundPlayer.load(1, R.raw.tas_yerlestirme);
                soundPlayer.load(2, R.raw.uclu_yapildi);
                soundPlayer.load(3, R.raw.son_uc_tas);
                soundPlayer.load(4, R.raw.onay);
                soundPlayer.load(5, R.raw.oyun_bitti);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showPlacementDoneMessage() {

        // Called once the eighteenth placement is confirmed without a mill. Both toasts are
        // skipped when info messages are off.
        if (getInfoMessages()) {
            Toast.makeText(getContext(), getResources().getString(R.string.msg_tas_dizilimi_bitti), Toast.LENGTH_SHORT).show();
            Toast.makeText(getContext(), getResources().getString(R.string.msg_oynayacaginiz_tasi_secin), Toast.LENGTH_SHORT).show();
        }
    }

    public boolean getInfoMessages() {

        return infoMessages;
    }

    public void showPlacePieceHint() {

        // Called from surfaceCreated, so the hint shows again each time the surface is created.
        if (getInfoMessages()) {
            Toast.makeText(getContext(), getResources().getString(R.string.msg_tasinizi_yerlestirin), Toast.LENGTH_LONG).show();

        }
    }

    /**
     * True when seven pieces of one side are off the board, so only two of nine remain, which ends
     * the game. A value of true checks the even indices, red's pieces.
     */
    public boolean hasTwoLeft(boolean red) {

        // Counts the side's pieces whose isOnBoard is false; the removal confirm sets that flag
        // for a taken piece. The test is exact, so any count other than seven returns false. It is
        // called only after a removal in the movement phase.
        if (red) {
            byte size = 0;
            // i < 17 with step 2 visits the nine even indices, 0 to 16.
            for (byte i = 0; i < 17; i += 2) {
                if (!pieces[i].isOnBoard()) size++;
            }
            return size == 7;
        } else {
            byte size = 0;
            // i < 18 with step 2 visits the nine odd indices, 1 to 17.
            for (byte i = 1; i < 18; i += 2) {
                if (!pieces[i].isOnBoard()) size++;
            }
            return size == 7;
        }
    }

    public boolean getSoundsEnabled() {

        return soundsEnabled;
    }

    /**
     * True when six pieces of one side are off the board, leaving three. That side may then jump
     * to any empty point. Note that true here checks the odd indices, blue's pieces, the opposite
     * of hasTwoLeft.
     */
    public boolean hasThreeLeft(boolean blue) {

        // An exact test for six out, which with nine per side leaves three. Every caller passes
        // blueTurn, so it checks the side whose turn it is.
        if (blue) {
            byte size = 0;
            for (byte i = 1; i < 18; i += 2) {
                if (!pieces[i].isOnBoard()) size++;
            }
            return size == 6;
        } else {
            byte size = 0;
            for (byte i = 0; i < 17; i += 2) {
                if (!pieces[i].isOnBoard()) size++;
            }
            return size == 6;
        }
    }

    // True if a point next to the given piece's point is empty (19 marks an empty point).
    public boolean canMove(byte piece) {

        // The neighbour lists here must match those in the movement blocks of onTouchEvent, which
        // test the same pairs from the empty point's side. For example, a piece on point 4 can
        // move if any of 1, 3, 5 or 7 is empty. A taken piece has point 24, which matches no case,
        // so it returns false.
        if (board.getPointOf(piece) == 0 &&
                (board.getPieceAt(1) == 19 || board.getPieceAt(9) == 19)) {
            return true;
        }
        if (board.getPointOf(piece) == 1 &&
                (board.getPieceAt(0) == 19 || board.getPieceAt(2) == 19 || board.getPieceAt(4) == 19)) {
            return true;
        }
        if (board.getPointOf(piece) == 2 &&
                (board.getPieceAt(1) == 19 || board.getPieceAt(14) == 19)) {
            return true;
        }
        if (board.getPointOf(piece) == 3 &&
                (board.getPieceAt(4) == 19 || board.getPieceAt(10) == 19)) {
            return true;
        }
        if (board.getPointOf(piece) == 4 &&
                (board.getPieceAt(3) == 19 || board.getPieceAt(5) == 19 || board.getPieceAt(1) == 19
                        || board.getPieceAt(7) == 19)) {
            return true;
        }
        if (board.getPointOf(piece) == 5 &&
                (board.getPieceAt(4) == 19 || board.getPieceAt(13) == 19)) {
            return true;
        }
        if (board.getPointOf(piece) == 6 &&
                (board.getPieceAt(7) == 19 || board.getPieceAt(11) == 19)) {
            return true;
        }
        if (board.getPointOf(piece) == 7 &&
                (board.getPieceAt(6) == 19 || board.getPieceAt(8) == 19 || board.getPieceAt(4) == 19)) {
            return true;
        }
        if (board.getPointOf(piece) == 8 &&
                (board.getPieceAt(7) == 19 || board.getPieceAt(12) == 19)) {
            return true;
        }
        if (board.getPointOf(piece) == 9 &&
                (board.getPieceAt(10) == 19 || board.getPieceAt(0) == 19 || board.getPieceAt(21) == 19)
                ) {
            return true;
        }
        if (board.getPointOf(piece) == 10 &&
                (board.getPieceAt(9) == 19 || board.getPieceAt(11) == 19 || board.getPieceAt(3) == 19
                        || board.getPieceAt(18) == 19)) {
            return true;
        }
        if (board.getPointOf(piece) == 11 &&
                (board.getPieceAt(10) == 19 || board.getPieceAt(6) == 19 || board.getPieceAt(15) == 19)) {
            return true;
        }
        if (board.getPointOf(piece) == 12 &&
                (board.getPieceAt(13) == 19 || board.getPieceAt(8) == 19 || board.getPieceAt(17) == 19)) {
            return true;
        }
        if (board.getPointOf(piece) == 13 &&
                (board.getPieceAt(12) == 19 || board.getPieceAt(14) == 19 || board.getPieceAt(5) == 19
                        || board.getPieceAt(20) == 19)
        ) {
            return true;
        }
        if (board.getPointOf(piece) == 14 &&
                (board.getPieceAt(13) == 19 || board.getPieceAt(2) == 19 || board.getPieceAt(23) == 19)
                ) {
            return true;
        }
        if (board.getPointOf(piece) == 15 &&
                (board.getPieceAt(11) == 19 || board.getPieceAt(16) == 19)) {
            return true;
        }
        if (board.getPointOf(piece) == 16 &&
                (board.getPieceAt(15) == 19 || board.getPieceAt(17) == 19 || board.getPieceAt(19) == 19)) {
            return true;
        }
        if (board.getPointOf(piece) == 17 &&
                (board.getPieceAt(16) == 19 || board.getPieceAt(12) == 19)) {
            return true;
        }
        if (board.getPointOf(piece) == 18 &&
                (board.getPieceAt(10) == 19 || board.getPieceAt(19) == 19)) {
            return true;
        }
        if (board.getPointOf(piece) == 19 &&
                (board.getPieceAt(18) == 19 || board.getPieceAt(20) == 19 || board.getPieceAt(16) == 19
                        || board.getPieceAt(22) == 19)
                ) {
            return true;
        }
        if (board.getPointOf(piece) == 20 &&
                (board.getPieceAt(19) == 19 || board.getPieceAt(13) == 19)) {
            return true;
        }
        if (board.getPointOf(piece) == 21 &&
                (board.getPieceAt(22) == 19 || board.getPieceAt(9) == 19)) {
            return true;
        }
        if (board.getPointOf(piece) == 22 &&
                (board.getPieceAt(21) == 19 || board.getPieceAt(23) == 19 || board.getPieceAt(19) == 19)
                ) {
            return true;
        }
        if (board.getPointOf(piece) == 23 &&
                (board.getPieceAt(22) == 19 || board.getPieceAt(14) == 19)) {
            return true;
        }

        // Reached for a piece whose point has no empty neighbour, or whose stored point is outside
        // 0 to 23.
        return false;
    }

    public boolean allInMills() {

        // Checks the side opposite the one to move: with blueTurn true it scans the even pieces.
        // It runs only while the board is locked after a mill, when the turn has not yet passed,
        // so it looks at the side about to lose a piece.
        if (blueTurn) {
            byte onBoard = 0, inMill = 0;
            for (byte i = 0; i <= 16; i += 2) {
                if (pieces[i].isOnBoard()) onBoard++;
                // Counts the pieces for which formsMill holds at their stored point. The caller
                // reads equality with the on-board count as no piece being free to take outside a
                // mill.
                if (board.formsMill(i, board.getPointOf(i))) inMill++;
            }
            return onBoard == inMill;
        } else {
            byte onBoard = 0, inMill = 0;
            for (byte i = 1; i <= 17; i += 2) {
                if (pieces[i].isOnBoard()) onBoard++;
                if (board.formsMill(i, board.getPointOf(i))) inMill++;
            }
            return onBoard == inMill;
        }
    }

    /**
     * True when no on-board piece of the side chosen by blueTurn has an empty neighbour, meaning
     * that side is blocked.
     */
    public boolean isSideBlocked() {

        // blueTurn true scans the odd pieces, the side that moves while blueTurn holds. The first
        // on-board piece with a free neighbour ends the scan with false. If no piece of the side
        // is on board, nothing is found and the result is true.
        if (blueTurn) {
            for (byte i = 1; i < 18; i += 2) {
                if (pieces[i].isOnBoard()) {
                    if (canMove(i)) {
                        return false;
                    }
                }
            }
        } else {
            for (byte i = 0; i < 17; i += 2) {
                if (pieces[i].isOnBoard()) {
                    if (canMove(i)) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    public void showGameOverMessage() {
        // Called at the removal confirm before any toggle, so blueTurn still names the side that
        // made the mill.
        if (blueTurn) {
            Toast.makeText(getContext(), getResources()
                    .getString(R.string.msg_oyun_bitti_mavi), Toast.LENGTH_LONG)
                    .show();
        } else {
            Toast.makeText(getContext(), getResources()
                    .getString(R.string.msg_oyun_bitti_kirmizi), Toast.LENGTH_LONG)
                    .show();
        }
    }

    public void selectNextPiece() {

        // Keeps the current piece's parity and picks its lowest on-board index. After a removal
        // the current piece is the taken one and the turn has just passed to its side, so this
        // moves the ring to another piece of the side now to move. If none is on board, current is
        // left unchanged.
        if (board.isEven(Piece.getCurrent())) {
            for (byte i = 0; i <= 16; i += 2) {
                if (pieces[i].isOnBoard()) {
                    Piece.setCurrent(i);
                    return;
                }
            }
        } else {
            for (byte i = 1; i <= 17; i += 2) {
                if (pieces[i].isOnBoard()) {
                    Piece.setCurrent(i);
                    return;
                }
            }
        }
    }

    public void toggleTurn() {

        // Only flips blueTurn; each caller chooses the new current piece itself.
        blueTurn = !blueTurn;
    }

    public void drawBoard(Canvas canvas) {

        try {
            // Paints in this order: black fill, board, all eighteen pieces, then a ring around the
            // current piece whose radius is half its image width.
            canvas.drawColor(Color.BLACK);
            board.draw(canvas);
            for (byte i = 0; i < 18; i++) {
                pieces[i].draw(canvas);
            }
            // A new solid blur filter is set each frame, giving the ring a soft edge.
            paint.setMaskFilter(new BlurMaskFilter(3, BlurMaskFilter.Blur.SOLID));
            circlePath.reset();
            circlePath.addCircle(pieces[Piece.getCurrent()].getPosX(), pieces[Piece.getCurrent()].getPosY(),
                    pieces[Piece.getCurrent()].getImage().getWidth() / 2, Path.Direction.CCW);
            canvas.drawPath(circlePath, paint);
            // Clipping out the inside of the ring keeps the confirm button and arrows, drawn after
            // it, from covering the current piece.
            canvas.clipPath(circlePath, Region.Op.DIFFERENCE);
            if (pieceMoved) confirmButton.draw(canvas);
            if (blueTurn) {
                downArrow.draw(canvas);
            } else {
                upArrow.draw(canvas);
            }
        } catch (final Exception e) {
            // Any exception is printed, so a failed frame keeps whatever was drawn before it.
            e.printStackTrace();
        }
    }

    public void selectBoardPoint(int X, int Y) {
        // An empty point returns at once and keeps the earlier selection. The movement blocks in
        // onTouchEvent rely on that: the tap on an empty target leaves the piece chosen by the
        // previous tap as current.
        touchedPiece = board.getPieceAt(board.findPoint(X, Y));
        if (touchedPiece == 19) return;
        // Only a piece of the side to move is taken, odd while blueTurn holds and even otherwise.
        // Tapping an opponent piece changes nothing.
        if ((!blueTurn && board.isEven(touchedPiece)) || (blueTurn && !board.isEven(touchedPiece))) {
            Piece.setCurrent((byte) touchedPiece);
            selectedPosition = (short) board.findPoint(X, Y);
        }
    }

    public void showThreePiecesLeftMessage() {

        // Called after toggleTurn, so blueTurn names the side that is now down to three.
        if (!getInfoMessages()) return;
        if (blueTurn) {
            Toast.makeText(getContext(), getResources().getString(R.string.msg_uc_tas_kaldi_mavi), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(getContext(), getResources().getString(R.string.msg_uc_tas_kaldi_kirmizi), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // Only ACTION_DOWN changes game state. Branches are tried in this order: an off-board tap
        // (confirm or cancel), then a removal pick while locked, then a tap on a board point.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Both touch handlers run on every press, and handleTouch runs before isPressed is
            // read below.
            pieces[Piece.getCurrent()].checkTouch((int) event.getX(), (int) event.getY());
            confirmButton.handleTouch((int) event.getX(), (int) event.getY());
            // Point 24 means the touch is not on a board point
            if (board.findPoint((int) event.getX(), (int) event.getY()) == 24) {
                // Confirms a removal. The taken piece is lined up along the right edge on the
                // capturer's row, its point is emptied and its stored point becomes 24. The lock
                // is then lifted.
                if (confirmButton.isPressed() && pieceMoved && board.isLocked()) {
                    if (getSoundsEnabled()) soundPlayer.play(4);
                    // secondPlayerTurn true means an odd piece made the mill. The taken even piece
                    // therefore goes to the bottom row, 8% above the bottom edge, and uses counter
                    // 0.
                    if (secondPlayerTurn) {
                        pieces[Piece.getCurrent()].setPosX(DokuzTasActivity.displayMetrics.widthPixels - removedOffsets[0]);
                        pieces[Piece.getCurrent()].setPosY(DokuzTasActivity.displayMetrics.heightPixels
                                - ((8 * DokuzTasActivity.displayMetrics.heightPixels) / 100));
                        removedOffsets[0] += 14;
                        pieces[Piece.getCurrent()].setOnBoard(false);
                    } else {
                        pieces[Piece.getCurrent()].setPosX(DokuzTasActivity.displayMetrics.widthPixels - removedOffsets[1]);
                        pieces[Piece.getCurrent()].setPosY((8 * DokuzTasActivity.displayMetrics.heightPixels) / 100);
                        removedOffsets[1] += 14;
                        pieces[Piece.getCurrent()].setOnBoard(false);
                    }
                    // selectedPosition was set when the piece to take was tapped in the locked
                    // branch, so this empties that piece's point.
                    board.setPieceAt(selectedPosition, 19);
                    board.setPointOf(Piece.getCurrent(), (byte) 24);
                    setTasOynandi(false);
                    board.setLocked(false);
                    // Above 17 means the movement phase: the game ends if the losing side is down
                    // to two, and otherwise play passes to it.
                    if (placedCount > 17) {
                        // secondPlayerTurn true makes hasTwoLeft check the even side, which is the
                        // side that lost the piece.
                        if (hasTwoLeft(secondPlayerTurn)) {
                            if (getSoundsEnabled()) soundPlayer.play(5);
                            // Moves the ring off the taken piece onto an on-board piece of the
                            // other parity before the thread stops.
                            selectAvailablePiece();
                            gameThread.setRunning(false);
                            showGameOverMessage();
                        } else {
                            // toggleTurn passes the move to the side that lost the piece, and
                            // selectNextPiece picks one of its on-board pieces. handleBlockedGame
                            // may then end the game if that side cannot move.
                            toggleTurn();
                            selectNextPiece();
                            handleBlockedGame();
                            if (hasThreeLeft(blueTurn)) {
                                if (getSoundsEnabled())
                                    soundPlayer.play(3);
                                showThreePiecesLeftMessage();
                            }
                        }
                    } else {
                        // Still placing. The piece stored by setMillPiece is the one that made the
                        // mill, and the next lower index is the other side's next piece.
                        toggleTurn();
                        // For example, if piece 13 made the mill, play resumes with piece 12.
                        byte next = Piece.getMillPiece();
                        next--;
                        Piece.setCurrent(next);
                    }
                } else if (confirmButton.isPressed() && pieceMoved) {
                    // Placement confirm: commits the piece shown at selectedPosition to both board
                    // maps, marks it on board and counts it.
                    if (getSoundsEnabled()) soundPlayer.play(4);
                    setTasOynandi(false);
                    placedCount++;
                    pieces[Piece.getCurrent()].setOnBoard(true);
                    board.setPieceAt(selectedPosition, Piece.getCurrent());
                    board.setPointOf(Piece.getCurrent(), (byte) selectedPosition);

                    // A mill locks the board for removal instead of passing the turn, so the same
                    // side makes the next tap.
                    if (board.formsMill(Piece.current, selectedPosition)) {
                        if (getSoundsEnabled()) {
                            soundPlayer.play(2);
                        }
                        showMillMadeMessage();
                        advanceTurnState();
                    } else if (placedCount < 18) {
                        // Without a mill, the next placer is the next lower index, which belongs
                        // to the other side: after piece 17 comes 16.
                        toggleTurn();
                        byte next = Piece.getCurrent();
                        next--;
                        Piece.setCurrent(next);
                    } else if (placedCount == 18) {
                        // The eighteenth placement is always piece 0, so current is even and
                        // selectAvailablePiece scans the odd indices. This matches blueTurn, which
                        // toggles back to true here.
                        toggleTurn();
                        selectAvailablePiece();
                        handleBlockedGame();
                        showPlacementDoneMessage();
                    }
                } else if (!board.isLocked() && placedCount < 18) {
                    // An off-board tap during placement, with no confirm and no lock, sends the
                    // current piece back to its home position and clears the pending action.
                    pieces[Piece.current].setPosX(pieces[Piece.current].getHomeX());
                    pieces[Piece.current].setPosY(pieces[Piece.current].getHomeY());
                    setTasOynandi(false);
                }
            } else if (board.isLocked()) {
                try {
                    // Locked branch: the tap chooses an opponent piece to take. It becomes current
                    // and pieceMoved turns true, so the confirm button appears.
                    touchedPiece = board.getPieceAt(board.findPoint((int) event.getX(), (int) event.getY()));
                    // An empty point is ignored, and so is a piece standing in a mill, unless
                    // allInMills reports that the opponent has no piece outside one.
                    if (((touchedPiece == 19) || (board.formsMill(touchedPiece,
                            board.findPoint((int) event.getX(), (int) event.getY()))) &&
                            (touchedPiece == 19 || !allInMills()))) {
                    } else if (!secondPlayerTurn && !board.isEven(touchedPiece)) {
                        // An even mill piece (secondPlayerTurn false) may take only odd pieces,
                        // and the next branch handles the reverse.
                        Piece.setCurrent((byte) touchedPiece);
                        selectedPosition = (short) board.findPoint((int) event.getX(), (int) event.getY());
                        setTasOynandi(true);
                    } else if (secondPlayerTurn && board.isEven(touchedPiece)) {
                        Piece.setCurrent((byte) touchedPiece);
                        selectedPosition = (short) board.findPoint((int) event.getX(), (int) event.getY());
                        setTasOynandi(true);
                    }
                } catch (Exception e) {
                    // Exceptions in this branch are printed and the tap is dropped.
                    e.printStackTrace();
                }
            } else {
                if (placedCount > 17) {
                    // Movement phase: the tap first tries to make an own piece on that point
                    // current.
                    selectBoardPoint((int) event.getX(), (int) event.getY());
                }
                // Each of the 24 blocks below acts only when the tapped point is empty. In the
                // movement phase it moves the current piece there if one of the listed neighbours
                // holds it, or from anywhere when the mover has three left. In the placement phase
                // it only moves the image and waits for the confirm.
                if (board.findPoint((int) event.getX(), (int) event.getY()) == 0 && board.getPieceAt(0) == 19) {
                    if (placedCount > 17) {
                        // The move counts as adjacent when the current piece sits on point 1 or 9,
                        // the neighbours of point 0.
                        if (board.getPieceAt(1) == Piece.getCurrent() || board.getPieceAt(9) == Piece.getCurrent()) {
                            placePieceAt(0);
                            handleBlockedGame();
                        } else {
                            // Not adjacent: the jump is allowed only for a side down to three
                            // pieces, and no blocked check follows it.
                            if (hasThreeLeft(blueTurn)) {
                                placePieceAt(0);
                            }
                        }
                    } else {
                        // Placement phase: only the image moves, because the board maps change on
                        // confirm. Tapping another empty point first just moves the image again.
                        movePieceToSlot(0);
                        selectedPosition = 0;
                        setTasOynandi(true);
                    }
                } else if (board.findPoint((int) event.getX(), (int) event.getY()) == 1 && board.getPieceAt(1) == 19) {
                    if (placedCount > 17) {
                        // Point 1 neighbours 0, 2 and 4, the same list canMove uses.
                        if (board.getPieceAt(0) == Piece.getCurrent() ||
                                board.getPieceAt(2) == Piece.getCurrent() ||
                                board.getPieceAt(4) == Piece.getCurrent()) {
                            placePieceAt(1);
                            handleBlockedGame();
                        } else {
                            if (hasThreeLeft(blueTurn)) {
                                placePieceAt(1);
                            }
                        }
                    } else {
                        movePieceToSlot(1);
                        selectedPosition = 1;
                        setTasOynandi(true);
                    }
                } else if (board.findPoint((int) event.getX(), (int) event.getY()) == 2 && board.getPieceAt(2) == 19) {
                    if (placedCount > 17) {
                        if (board.getPieceAt(1) == Piece.getCurrent() ||
                                board.getPieceAt(14) == Piece.getCurrent()) {
                            placePieceAt(2);
                            handleBlockedGame();
                        } else {
                            if (hasThreeLeft(blueTurn)) {
                                placePieceAt(2);
                            }
                        }
                    } else {
                        movePieceToSlot(2);
                        selectedPosition = 2;
                        setTasOynandi(true);
                    }
                } else if (board.findPoint((int) event.getX(), (int) event.getY()) == 3 && board.getPieceAt(3) == 19) {
                    if (placedCount > 17) {
                        if (board.getPieceAt(4) == Piece.getCurrent() ||
                                board.getPieceAt(10) == Piece.getCurrent()) {
                            placePieceAt(3);
                            handleBlockedGame();
                        } else {
                            if (hasThreeLeft(blueTurn)) {
                                placePieceAt(3);
                            }
                        }
                    } else {
                        movePieceToSlot(3);
                        selectedPosition = 3;
                        setTasOynandi(true);
                    }

                } else if (board.findPoint((int) event.getX(),
                        (int) event.getY()) == 4 && board.getPieceAt(4) == 19) {
                    if (placedCount > 17) {
                        // Point 4, in the middle of a side, has four neighbours: 1, 3, 5 and 7.
                        if (board.getPieceAt(3) == Piece.getCurrent() ||
                                board.getPieceAt(5) == Piece.getCurrent() ||
                                board.getPieceAt(1) == Piece.getCurrent() ||
                                board.getPieceAt(7) == Piece.getCurrent()) {
                            placePieceAt(4);
                            handleBlockedGame();
                        } else {
                            if (hasThreeLeft(blueTurn)) {
                                placePieceAt(4);
                            }
                        }
                    } else {
                        movePieceToSlot(4);
                        selectedPosition = 4;
                        setTasOynandi(true);
                    }

                } else if (board.findPoint((int) event.getX(),
                        (int) event.getY()) == 5 && board.getPieceAt(5) == 19) {
                    if (placedCount > 17) {
                        if (board.getPieceAt(4) == Piece.getCurrent() ||
                                board.getPieceAt(13) == Piece.getCurrent()) {
                            placePieceAt(5);
                            handleBlockedGame();
                        } else {
                            if (hasThreeLeft(blueTurn))
                                placePieceAt(5);
                        }
                    } else {
                        movePieceToSlot(5);
                        selectedPosition = 5;
                        setTasOynandi(true);
                    }

                } else if (board.findPoint((int) event.getX(),
                        (int) event.getY()) == 6 && board.getPieceAt(6) == 19) {
                    if (placedCount > 17) {
                        if (board.getPieceAt(7) == Piece.getCurrent() ||
                                board.getPieceAt(11) == Piece.getCurrent()) {
                            placePieceAt(6);
                            handleBlockedGame();
                        } else {
                            if (hasThreeLeft(blueTurn))
                                placePieceAt(6);
                        }
                    } else {
                        movePieceToSlot(6);
                        selectedPosition = 6;
                        setTasOynandi(true);
                    }

                } else if (board.findPoint((int) event.getX(),
                        (int) event.getY()) == 7 && board.getPieceAt(7) == 19) {
                    if (placedCount > 17) {
                        if (board.getPieceAt(6) == Piece.getCurrent() ||
                                board.getPieceAt(8) == Piece.getCurrent() ||
                                board.getPieceAt(4) == Piece.getCurrent()) {
                            placePieceAt(7);
                            handleBlockedGame();
                        } else {
                            if (hasThreeLeft(blueTurn))
                                placePieceAt(7);
                        }
                    } else {
                        movePieceToSlot(7);
                        selectedPosition = 7;
                        setTasOynandi(true);
                    }

                } else if (board.findPoint((int) event.getX(),
                        (int) event.getY()) == 8 && board.getPieceAt(8) == 19) {
                    if (placedCount > 17) {
                        if (board.getPieceAt(7) == Piece.getCurrent() ||
                                board.getPieceAt(12) == Piece.getCurrent()) {
                            placePieceAt(8);
                            handleBlockedGame();
                        } else {
                            if (hasThreeLeft(blueTurn)) {
                                placePieceAt(8);
                            }
                        }
                    } else {
                        movePieceToSlot(8);
                        selectedPosition = 8;
                        setTasOynandi(true);
                    }

                } else if (board.findPoint((int) event.getX(),
                        (int) event.getY()) == 9 && board.getPieceAt(9) == 19) {
                    if (placedCount > 17) {
                        // Point 9 neighbours 0, 10 and 21, linking the top and bottom rows along
                        // the left edge.
                        if (board.getPieceAt(10) == Piece.getCurrent() ||
                                board.getPieceAt(0) == Piece.getCurrent() ||
                                board.getPieceAt(21) == Piece.getCurrent()
                                ) {
                            placePieceAt(9);
                            handleBlockedGame();
                        } else {
                            if (hasThreeLeft(blueTurn)) {
                                placePieceAt(9);
                            }
                        }
                    } else {
                        movePieceToSlot(9);
                        selectedPosition = 9;
                        setTasOynandi(true);
                    }

                } else if (board.findPoint((int) event.getX(),
                        (int) event.getY()) == 10 && board.getPieceAt(10) == 19) {
                    if (placedCount > 17) {
                        if (board.getPieceAt(9) == Piece.getCurrent() ||
                                board.getPieceAt(11) == Piece.getCurrent() ||
                                board.getPieceAt(3) == Piece.getCurrent() ||
                                board.getPieceAt(18) == Piece.getCurrent()) {
                            placePieceAt(10);
                            handleBlockedGame();
                        } else {
                            if (hasThreeLeft(blueTurn)) {
                                placePieceAt(10);
                            }
                        }
                    } else {
                        movePieceToSlot(10);
                        selectedPosition = 10;
                        setTasOynandi(true);
                    }

                } else if (board.findPoint((int) event.getX(),
                        (int) event.getY()) == 11 && board.getPieceAt(11) == 19) {
                    if (placedCount > 17) {
                        if (board.getPieceAt(10) == Piece.getCurrent() ||
                                board.getPieceAt(6) == Piece.getCurrent() ||
                                board.getPieceAt(15) == Piece.getCurrent()) {
                            placePieceAt(11);
                            handleBlockedGame();
                        } else {
                            if (hasThreeLeft(blueTurn)) {
                                placePieceAt(11);
                            }
                        }
                    } else {
                        movePieceToSlot(11);
                        selectedPosition = 11;
                        setTasOynandi(true);
                    }

                } else if (board.findPoint((int) event.getX(),
                        (int) event.getY()) == 12 && board.getPieceAt(12) == 19) {
                    if (placedCount > 17) {
                        if (board.getPieceAt(13) == Piece.getCurrent() ||
                                board.getPieceAt(8) == Piece.getCurrent() ||
                                board.getPieceAt(17) == Piece.getCurrent()) {
                            placePieceAt(12);
                            handleBlockedGame();
                        } else {
                            if (hasThreeLeft(blueTurn)) {
                                placePieceAt(12);
                            }
                        }
                    } else {
                        movePieceToSlot(12);
                        selectedPosition = 12;
                        setTasOynandi(true);
                    }

                } else if (board.findPoint((int) event.getX(),
                        (int) event.getY()) == 13 && board.getPieceAt(13) == 19) {
                    if (placedCount > 17) {
                        if (board.getPieceAt(12) == Piece.getCurrent() ||
                                board.getPieceAt(14) == Piece.getCurrent() ||
                                board.getPieceAt(5) == Piece.getCurrent() ||
                                board.getPieceAt(20) == Piece.getCurrent()) {
                            placePieceAt(13);
                            handleBlockedGame();
                        } else {
                            if (hasThreeLeft(blueTurn)) {
                                placePieceAt(13);
                            }

                        }
                    } else {
                        movePieceToSlot(13);
                        selectedPosition = 13;
                        setTasOynandi(true);
                    }

                } else if (board.findPoint((int) event.getX(),
                        (int) event.getY()) == 14 && board.getPieceAt(14) == 19) {
                    if (placedCount > 17) {
                        if (board.getPieceAt(13) == Piece.getCurrent() ||
                                board.getPieceAt(2) == Piece.getCurrent() ||
                                board.getPieceAt(23) == Piece.getCurrent()
                                ) {
                            placePieceAt(14);
                            handleBlockedGame();
                        } else {
                            if (hasThreeLeft(blueTurn)) {
                                placePieceAt(14);
                            }
                        }
                    } else {
                        movePieceToSlot(14);
                        selectedPosition = 14;
                        setTasOynandi(true);
                    }

                } else if (board.findPoint((int) event.getX(),
                        (int) event.getY()) == 15 && board.getPieceAt(15) == 19) {
                    if (placedCount > 17) {
                        if (board.getPieceAt(11) == Piece.getCurrent() ||
                                board.getPieceAt(16) == Piece.getCurrent()) {
                            placePieceAt(15);
                            handleBlockedGame();
                        } else {
                            if (hasThreeLeft(blueTurn)) {
                                placePieceAt(15);
                            }
                        }
                    } else {
                        movePieceToSlot(15);
                        selectedPosition = 15;
                        setTasOynandi(true);
                    }

                } else if (board.findPoint((int) event.getX(),
                        (int) event.getY()) == 16 && board.getPieceAt(16) == 19) {
                    if (placedCount > 17) {
                        if (board.getPieceAt(15) == Piece.getCurrent() ||
                                board.getPieceAt(17) == Piece.getCurrent() ||
                                board.getPieceAt(19) == Piece.getCurrent()) {
                            placePieceAt(16);
                            handleBlockedGame();
                        } else {
                            if (hasThreeLeft(blueTurn)) {
                                placePieceAt(16);
                            }
                        }
                    } else {
                        movePieceToSlot(16);
                        selectedPosition = 16;
                        setTasOynandi(true);
                    }

                } else if (board.findPoint((int) event.getX(),
                        (int) event.getY()) == 17 && board.getPieceAt(17) == 19) {
                    if (placedCount > 17) {
                        if (board.getPieceAt(16) == Piece.getCurrent() ||
                                board.getPieceAt(12) == Piece.getCurrent()) {
                            placePieceAt(17);
                            handleBlockedGame();
                        } else {
                            if (hasThreeLeft(blueTurn)) {
                                placePieceAt(17);
                            }
                        }
                    } else {
                        movePieceToSlot(17);
                        selectedPosition = 17;
                        setTasOynandi(true);
                    }

                } else if (board.findPoint((int) event.getX(),
                        (int) event.getY()) == 18 && board.getPieceAt(18) == 19) {
                    if (placedCount > 17) {
                        if (board.getPieceAt(10) == Piece.getCurrent() ||
                                board.getPieceAt(19) == Piece.getCurrent()
                                ) {
                            placePieceAt(18);
                            handleBlockedGame();
                        } else {
                            if (hasThreeLeft(blueTurn)) {
                                placePieceAt(18);
                            }
                        }
                    } else {
                        movePieceToSlot(18);
                        selectedPosition = 18;
                        setTasOynandi(true);
                    }

                } else if (board.findPoint((int) event.getX(),
                        (int) event.getY()) == 19 && board.getPieceAt(19) == 19) {
                    if (placedCount > 17) {
                        // Point 19 has four neighbours: 16, 18, 20 and 22.
                        if (board.getPieceAt(18) == Piece.getCurrent() ||
                                board.getPieceAt(20) == Piece.getCurrent() ||
                                board.getPieceAt(16) == Piece.getCurrent() ||
                                board.getPieceAt(22) == Piece.getCurrent()
                                ) {
                            placePieceAt(19);
                            handleBlockedGame();
                        } else {
                            if (hasThreeLeft(blueTurn)) {
                                placePieceAt(19);
                            }
                        }
                    } else {
                        movePieceToSlot(19);
                        selectedPosition = 19;
                        setTasOynandi(true);
                    }
                } else if (board.findPoint((int) event.getX(),
                        (int) event.getY()) == 20 && board.getPieceAt(20) == 19) {
                    if (placedCount > 17) {
                        if (board.getPieceAt(19) == Piece.getCurrent() ||
                                board.getPieceAt(13) == Piece.getCurrent()
                                ) {
                            placePieceAt(20);
                            handleBlockedGame();
                        } else {
                            if (hasThreeLeft(blueTurn)) {
                                placePieceAt(20);
                            }
                        }
                    } else {
                        movePieceToSlot(20);
                        selectedPosition = 20;
                        setTasOynandi(true);
                    }
                } else if (board.findPoint((int) event.getX(),
                        (int) event.getY()) == 21 && board.getPieceAt(21) == 19) {
                    if (placedCount > 17) {
                        if (board.getPieceAt(22) == Piece.getCurrent() ||
                                board.getPieceAt(9) == Piece.getCurrent()
                                ) {
                            placePieceAt(21);
                            handleBlockedGame();
                        } else {
                            if (hasThreeLeft(blueTurn)) {
                                placePieceAt(21);
                            }
                        }
                    } else {
                        movePieceToSlot(21);
                        selectedPosition = 21;
                        setTasOynandi(true);
                    }
                } else if (board.findPoint((int) event.getX(),
                        (int) event.getY()) == 22 && board.getPieceAt(22) == 19) {
                    if (placedCount > 17) {
                        if (board.getPieceAt(21) == Piece.getCurrent() ||
                                board.getPieceAt(23) == Piece.getCurrent() ||
                                board.getPieceAt(19) == Piece.getCurrent()
                                ) {
                            placePieceAt(22);
                            handleBlockedGame();
                        } else {
                            if (hasThreeLeft(blueTurn)) {
                                placePieceAt(22);
                            }
                        }
                    } else {
                        movePieceToSlot(22);
                        selectedPosition = 22;
                        setTasOynandi(true);
                    }
                } else if (board.findPoint((int) event.getX(),
                        (int) event.getY()) == 23 && board.getPieceAt(23) == 19) {
                    if (placedCount > 17) {
                        // Point 23 neighbours 14 and 22. A tap where findPoint gives 24 never
                        // reaches these blocks, because the first branch takes it.
                        if (board.getPieceAt(22) == Piece.getCurrent() ||
                                board.getPieceAt(14) == Piece.getCurrent()
                                ) {
                            placePieceAt(23);
                            handleBlockedGame();
                        } else {
                            if (hasThreeLeft(blueTurn)) {
                                placePieceAt(23);
                            }
                        }
                    } else {
                        movePieceToSlot(23);
                        selectedPosition = 23;
                        setTasOynandi(true);
                    }
                }
            }
        }
        final int action = event.getAction();
        // On release, the current piece's selected flag is cleared, whatever the press did.
        if (action == MotionEvent.ACTION_UP) {
            if (pieces[Piece.getCurrent()].isSelected()) {
                pieces[Piece.getCurrent()].setSelected(false);
            }
        }
        // Returning true keeps this view receiving the rest of the gesture, including ACTION_UP.
        return true;
    }

    public void selectAvailablePiece() {
        // Picks the lowest on-board index of the parity opposite the current piece. It is used
        // right after toggleTurn, while current still belongs to the side that just moved. For
        // example, with current 5 (odd) it scans 0, 2, 4 and so on and takes the first piece on
        // board. If none is on board, current is left unchanged.
        if (board.isEven(Piece.getCurrent())) {
            for (byte i = 1; i <= 17; i += 2) {
                if (pieces[i].isOnBoard()) {
                    Piece.setCurrent(i);
                    return;
                }
            }
        } else {
            for (byte i = 0; i <= 16; i += 2) {
                if (pieces[i].isOnBoard()) {
                    Piece.setCurrent(i);
                    return;
                }
            }
        }
    }

    public void placePieceAt(int slot) {
        // Movement commit: empties the old point, writes the piece to the new point and its stored
        // point, and only then moves the image, keeping both maps in step.
        int oldSlot = board.getPointOf(Piece.getCurrent());
        board.setPieceAt(oldSlot, 19);
        board.setPieceAt(slot, Piece.getCurrent());
        board.setPointOf(Piece.getCurrent(), (byte) slot);
        movePieceToSlot(slot);
        // Moves are counted too, so placedCount stays above 17 from here on.
        placedCount++;
        // A mill locks the board without passing the turn, and secondPlayerTurn records the mill
        // piece's parity for the removal branch. These are the same steps advanceTurnState takes.
        if (board.formsMill(Piece.getCurrent(), slot)) {
            if (getSoundsEnabled()) {
                soundPlayer.play(2);
            }
            showMillMadeMessage();
            setTasOynandi(false);
            board.setLocked(true);
            Piece.setMillPiece(Piece.getCurrent());
            if (board.isEven(Piece.getCurrent())) secondPlayerTurn = false;
            else {
                secondPlayerTurn = true;
            }
        } else {
            // No mill: the turn passes and the ring moves to a piece of the other side.
            toggleTurn();
            selectAvailablePiece();
        }
    }

    public void movePieceToSlot(int index) {
        // Places the current piece's image at a point as percentages of the screen. There are
        // seven rows, at 22, 31, 41, 50, 60, 69 and 78% of the height, with x from 7% to 92% of
        // the width. On a 1080 by 1920 screen, point 4 goes to (540, 595). An index outside 0 to
        // 23 only plays the sound.
        if (getSoundsEnabled()) soundPlayer.play(1);
        // Points 0 to 2 form the top row, at 7, 50 and 92% of the width.
        if (index == 0) {
            pieces[Piece.getCurrent()].setPosX((7 * DokuzTasActivity.displayMetrics.widthPixels) / 100);
            pieces[Piece.getCurrent()].setPosY((22 * DokuzTasActivity.displayMetrics.heightPixels) / 100);
        } else if (index == 1) {
            pieces[Piece.current].setPosX((50 * DokuzTasActivity.displayMetrics.widthPixels) / 100);
            pieces[Piece.current].setPosY((22 * DokuzTasActivity.displayMetrics.heightPixels) / 100);
        } else if (index == 2) {
            pieces[Piece.current].setPosX(((92 * DokuzTasActivity.displayMetrics.widthPixels) / 100));
            pieces[Piece.current].setPosY(((22 * DokuzTasActivity.displayMetrics.heightPixels) / 100));
        } else if (index == 3) {
            pieces[Piece.current].setPosX(((21 * DokuzTasActivity.displayMetrics.widthPixels) / 100));
            pieces[Piece.current].setPosY(((31 * DokuzTasActivity.displayMetrics.heightPixels) / 100));
        } else if (index == 4) {
            pieces[Piece.current].setPosX((50 * DokuzTasActivity.displayMetrics.widthPixels) / 100);
            pieces[Piece.current].setPosY((31 * DokuzTasActivity.displayMetrics.heightPixels) / 100);
        } else if (index == 5) {
            pieces[Piece.current].setPosX((78 * DokuzTasActivity.displayMetrics.widthPixels) / 100);
            pieces[Piece.current].setPosY((31 * DokuzTasActivity.displayMetrics.heightPixels) / 100);
        } else if (index == 6) {
            pieces[Piece.current].setPosX(((35 * DokuzTasActivity.displayMetrics.widthPixels) / 100));
            pieces[Piece.current].setPosY(((41 * DokuzTasActivity.displayMetrics.heightPixels) / 100));
        } else if (index == 7) {
            pieces[Piece.current].setPosX((50 * DokuzTasActivity.displayMetrics.widthPixels) / 100);
            pieces[Piece.current].setPosY((41 * DokuzTasActivity.displayMetrics.heightPixels) / 100);
        } else if (index == 8) {
            pieces[Piece.current].setPosX((64 * DokuzTasActivity.displayMetrics.widthPixels) / 100);
            pieces[Piece.current].setPosY((41 * DokuzTasActivity.displayMetrics.heightPixels) / 100);
        } else if (index == 9) {
            // The 50% row holds six points, 9 to 14, with three on each side of the centre.
            pieces[Piece.current].setPosX(((7 * DokuzTasActivity.displayMetrics.widthPixels) / 100));
            pieces[Piece.current].setPosY(((50 * DokuzTasActivity.displayMetrics.heightPixels) / 100));
        } else if (index == 10) {
            pieces[Piece.current].setPosX(((21 * DokuzTasActivity.displayMetrics.widthPixels) / 100));
            pieces[Piece.current].setPosY(((50 * DokuzTasActivity.displayMetrics.heightPixels) / 100));
        } else if (index == 11) {
            pieces[Piece.current].setPosX(((35 * DokuzTasActivity.displayMetrics.widthPixels) / 100));
            pieces[Piece.current].setPosY(((50 * DokuzTasActivity.displayMetrics.heightPixels) / 100));
        } else if (index == 12) {
            pieces[Piece.current].setPosX(((64 * DokuzTasActivity.displayMetrics.widthPixels) / 100));
            pieces[Piece.current].setPosY(((50 * DokuzTasActivity.displayMetrics.heightPixels) / 100));
        } else if (index == 13) {
            pieces[Piece.current].setPosX(((78 * DokuzTasActivity.displayMetrics.widthPixels) / 100));
            pieces[Piece.current].setPosY(((50 * DokuzTasActivity.displayMetrics.heightPixels) / 100));
        } else if (index == 14) {
            pieces[Piece.current].setPosX(((92 * DokuzTasActivity.displayMetrics.widthPixels) / 100));
            pieces[Piece.current].setPosY(((50 * DokuzTasActivity.displayMetrics.heightPixels) / 100));
        } else if (index == 15) {
            pieces[Piece.current].setPosX((35 * DokuzTasActivity.displayMetrics.widthPixels) / 100);
            pieces[Piece.current].setPosY((60 * DokuzTasActivity.displayMetrics.heightPixels) / 100);
        } else if (index == 16) {
            pieces[Piece.current].setPosX((50 * DokuzTasActivity.displayMetrics.widthPixels) / 100);
            pieces[Piece.current].setPosY((60 * DokuzTasActivity.displayMetrics.heightPixels) / 100);
        } else if (index == 17) {
            pieces[Piece.current].setPosX((64 * DokuzTasActivity.displayMetrics.widthPixels) / 100);
            pieces[Piece.current].setPosY((60 * DokuzTasActivity.displayMetrics.heightPixels) / 100);
        } else if (index == 18) {
            pieces[Piece.current].setPosX(((21 * DokuzTasActivity.displayMetrics.widthPixels) / 100));
            pieces[Piece.current].setPosY(((69 * DokuzTasActivity.displayMetrics.heightPixels) / 100));
        } else if (index == 19) {
            pieces[Piece.current].setPosX((50 * DokuzTasActivity.displayMetrics.widthPixels) / 100);
            pieces[Piece.current].setPosY((69 * DokuzTasActivity.displayMetrics.heightPixels) / 100);
        } else if (index == 20) {
            pieces[Piece.current].setPosX((78 * DokuzTasActivity.displayMetrics.widthPixels) / 100);
            pieces[Piece.current].setPosY((69 * DokuzTasActivity.displayMetrics.heightPixels) / 100);
        } else if (index == 21) {
            // Points 21 to 23 form the bottom row and mirror 0 to 2.
            pieces[Piece.current].setPosX((7 * DokuzTasActivity.displayMetrics.widthPixels) / 100);
            pieces[Piece.current].setPosY((78 * DokuzTasActivity.displayMetrics.heightPixels) / 100);
        } else if (index == 22) {
            pieces[Piece.current].setPosX((50 * DokuzTasActivity.displayMetrics.widthPixels) / 100);
            pieces[Piece.current].setPosY((78 * DokuzTasActivity.displayMetrics.heightPixels) / 100);
        } else if (index == 23) {
            pieces[Piece.current].setPosX((92 * DokuzTasActivity.displayMetrics.widthPixels) / 100);
            pieces[Piece.current].setPosY((78 * DokuzTasActivity.displayMetrics.heightPixels) / 100);
        }
    }

    /**
     * Uses the colour of blueTurn, because the turn has already passed to the side that is
     * blocked.
     */
    public void showPiecesJammedMessage() {
        if (blueTurn) {
            Toast.makeText(getContext(), getResources().getString(R.string.msg_taslar_sikisti_mavi), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(getContext(), getResources().getString(R.string.msg_taslar_sikisti_kirmizi), Toast.LENGTH_LONG).show();
        }
    }

    public void setBilgiMesajlari(boolean BilgiMesajlari) {

        this.infoMessages = BilgiMesajlari;
    }

    public void setSesler(boolean Sesler) {

        // Changes only the flag. The SoundPlayer is made in the constructor, which reads this flag
        // right after calling this setter.
        this.soundsEnabled = Sesler;
    }

    public void setTasOynandi(boolean b) {

        // Sets pieceMoved, which both shows the confirm button and enables the confirm branches.
        this.pieceMoved = b;
    }

    /**
     * Size changes need no work here, because positions are computed from
     * DokuzTasActivity.displayMetrics.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder,
                               int format, int width, int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

        // OyunaGiris.loadingDialog must exist by the time the surface is created, since isShowing
        // is called on it directly.
        if (OyunaGiris.loadingDialog.isShowing())
            OyunaGiris.loadingDialog.dismiss();
        if (getSoundsEnabled()) {
            // soundPlayer exists only if sounds were on at construction, which this guard relies
            // on.
            soundPlayer.play(0);
        }
        showPlacePieceHint();
        // start() may be called only once per Thread object, so a surface created again gets a
        // new thread.
        if (gameThread.getState() != Thread.State.NEW) gameThread = new GameThread(getHolder(), this);
        gameThread.setRunning(true);
        gameThread.start();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The loop is told to stop, and join is retried until it succeeds, so the surface is not
        // torn down while the thread may still be drawing to it.
        gameThread.setRunning(false);
        boolean retry = true;
        while (retry) {
            try {
                gameThread.join();
                retry = false;
            } catch (final InterruptedException e) {
                // An interrupt is logged and the join is tried again.
                Log.d(TAG, e.toString());
            }
        }
    }

    public void handleBlockedGame() {
        // A side with three left can jump, so the blocked check is skipped for it. Otherwise the
        // side named by blueTurn is checked after each move, after the eighteenth placement and
        // after a removal.
        if (!hasThreeLeft(blueTurn)) {
            if (isSideBlocked()) {
                if (getSoundsEnabled()) soundPlayer.play(5);
                // Stopping the thread is how the game ends; no board state is reset.
                gameThread.setRunning(false);
                showPiecesJammedMessage();
            }
        }
    }

    public void showMillMadeMessage() {
        if (!getInfoMessages()) return;
        // Runs before any toggle, so blueTurn names the side that made the mill.
        if (blueTurn) {
            Toast.makeText(getContext(), getResources()
                    .getString(R.string.msg_mavi_uclu_yapti), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getContext(), getResources()
                    .getString(R.string.msg_kirmizi_uclu_yapti), Toast.LENGTH_SHORT).show();
        }
    }

    public void advanceTurnState() {
        // Used after a placement-phase mill. It clears the pending action, locks the board for the
        // removal tap and records the mill piece, whose index minus one becomes the next placer
        // after the removal.
        setTasOynandi(false);
        board.setLocked(true);
        Piece.setMillPiece(Piece.getCurrent());
        // An even mill piece sets false, so odd pieces become the ones that may be taken.
        if (board.isEven(Piece.getCurrent())) secondPlayerTurn = false;
        else {
            secondPlayerTurn = true;
        }
    }
}
