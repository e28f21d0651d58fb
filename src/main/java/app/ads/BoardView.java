/*
 * Models a 24-point board drawn as one bitmap stretched over the whole screen. findPoint turns a
 * tap into a point index by testing fixed percentage boxes in order. Two separate maps are kept,
 * point to piece id and piece to point, and the getters and setters for each never touch the
 * other, so callers must update both together. formsMill checks the two three-point lines through
 * a point for a same-colour run, with colour taken from the parity of the piece id. Screen size is
 * copied once at construction from a static on DokuzTasActivity.
 */
package app.ads;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.DisplayMetrics;

import elnoren.studio.ninemensmorris.DokuzTasActivity;

/**
 * Holds the full-screen board image, the piece id at each of the 24 points, the point of each of
 * the 18 pieces and a lock flag. Touch areas come from screen-size percentages, so the board
 * image must fill the screen for taps to line up.
 */
public class BoardView {

	/**
	 * Whole-screen rectangle fixed at construction; draw stretches the full bitmap into it, so the
	 * image's aspect ratio is not kept.
	 */
	private Rect bounds;
	private Bitmap bitmap;
	/**
	 * Reused by every draw call rather than built per frame; filtering is re-enabled on it each
	 * time.
	 */
	private Paint paint;
	/**
	 * Copies of the pixel size taken once, from which every findPoint box is computed, so a later
	 * change to the display metrics is not seen here.
	 */
	private int screenWidth;
	private int screenHeight;
	// piece id per board point, 19 = empty
	private int[] points;
	/**
	 * The point of each piece. Eighteen entries, all starting at 24, the same value findPoint
	 * returns when no point is hit.
	 */
	private byte[] piecePoints;
	/**
	 * Only stored and returned; no method in this class reads it, so whatever it blocks is decided
	 * by the callers.
	 */
	private boolean locked;

	/**
	 * DokuzTasActivity.displayMetrics is dereferenced here, so it must be set before any board is
	 * built. Every point starts empty (19) and every piece starts at 24, the no-point value.
	 */
	public BoardView(Bitmap bitmap) {
		points = new int[] { 19, 19, 19, 19, 19, 19, 19, 19, 19, 19, 19, 19,
				19, 19, 19, 19, 19, 19, 19, 19, 19, 19, 19, 19 };
		piecePoints = new byte[] { 24, 24, 24, 24, 24, 24, 24, 24, 24, 24, 24,
				24, 24, 24, 24, 24, 24, 24 };
		locked = false;
		this.bitmap = bitmap;
		paint = new Paint();
		DisplayMetrics metrics = DokuzTasActivity.displayMetrics;
		bounds = new Rect(0, 0, metrics.widthPixels,
				metrics.heightPixels);
		screenWidth = DokuzTasActivity.displayMetrics.widthPixels;
		screenHeight = DokuzTasActivity.displayMetrics.heightPixels;
	}

	/**
	 * A null source rect scales the whole bitmap into bounds. Any exception while drawing is
	 * printed and swallowed, so one failed frame does not reach the caller.
	 */
	public void draw(Canvas canvas) {
		try {
			paint.setFilterBitmap(true);
			canvas.drawBitmap(bitmap, null, bounds, paint);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * key must be 0..23; the 24 that findPoint returns for a miss would throw
	 * ArrayIndexOutOfBoundsException here, so callers check for it first. An empty point returns
	 * 19.
	 */
	public int getPieceAt(int key) {
		return points[key];
	}

	public byte getPointOf(byte piece) {
		// Valid pieces are 0..17. A negative byte or anything larger throws.
		return piecePoints[piece];
	}

	/**
	 * Java's % keeps the dividend's sign, so -3 % 2 is -1 and isEven(-3) is false. The empty
	 * marker 19 is odd, which the even branch of formsMill relies on.
	 */
	public boolean isEven(int val) {
		return (val % 2) == 0;
	}

	public boolean isLocked() {
		return locked;
	}

	// maps a touch position to a board point index, 24 if none is hit
	public int findPoint(int x, int y) {
		
		// Boxes are tested from the top row down and the first match wins. Each bound is an
		// integer percentage of the stored size, truncated by integer division. Example on
		// 1080x1920: a tap at (540, 960) fails point 7, whose y must be below 864, and point 16,
		// whose y must reach 1056. No other box covers x 453..614 at that height, so the tap
		// returns 24.
		if (x >= 0 && x < (screenWidth * 14 / 100)
				&& y >= (screenHeight * 16 / 100)
				&& y < (screenHeight * 26 / 100)) {
			return 0;

		}
		if (x >= (screenWidth * 30 / 100)
				&& x < (screenWidth * 65 / 100)
				&& y >= (screenHeight * 16 / 100)
				&& y < (screenHeight * 26 / 100)) {
			return 1;

		}
		// The right-column boxes (2, 14 and 23) use x <= screenWidth, so a tap with x equal to the
		// width still counts.
		if (x >= (screenWidth * 85 / 100)
				&& x <= (screenWidth)
				&& y >= (screenHeight * 16 / 100)
				&& y < (screenHeight * 26 / 100)) {

			return 2;
		}
		if (x >= screenWidth * 14 / 100 && x < screenWidth * 28 / 100
				&& y >= screenHeight * 26 / 100 && y < screenHeight * 36 / 100) {
			return 3;

		}
		if (x >= screenWidth * 40 / 100 && x < screenWidth * 60 / 100
				&& y >= screenHeight * 26 / 100 && y < screenHeight * 36 / 100) {
			return 4;

		}
		if (x >= screenWidth * 71 / 100 && x < screenWidth * 85 / 100
				&& y >= screenHeight * 26 / 100 && y < screenHeight * 36 / 100) {
			return 5;

		}
		if (x >= screenWidth * 28 / 100 && x < screenWidth * 42 / 100
				&& y >= screenHeight * 36 / 100 && y < screenHeight * 45 / 100) {
			return 6;

		}
		if (x >= screenWidth * 42 / 100 && x < screenWidth * 57 / 100
				&& y >= screenHeight * 36 / 100 && y < screenHeight * 45 / 100) {
			return 7;

		}
		if (x >= screenWidth * 57 / 100 && x < screenWidth * 71 / 100
				&& y >= screenHeight * 36 / 100 && y < screenHeight * 45 / 100) {
			return 8;

		}
		// The side boxes in the middle band are taller than their row, but gaps remain. On
		// 1080x1920, a tap at (100, 600) is below point 0's upper limit of 499 and above point 9's
		// start at 748, so it hits nothing and returns 24.
		if (x >=0 && x < screenWidth * 14 / 100
				&& y >= screenHeight * 39 / 100 && y < screenHeight * 60 / 100) {
			return 9;

		}
		if (x >= screenWidth * 14 / 100 && x < screenWidth * 28 / 100
				&& y >= screenHeight * 41 / 100 && y < screenHeight * 59 / 100) {
			return 10;

		}
		if (x >= screenWidth * 28 / 100 && x < screenWidth * 42 / 100
				&& y >= screenHeight * 45 / 100 && y < screenHeight * 55 / 100) {
			return 11;

		}
		if (x >= screenWidth * 57 / 100 && x < screenWidth * 71 / 100
				&& y >= screenHeight * 45 / 100 && y < screenHeight * 55 / 100) {
			return 12;

		}
		if (x >= screenWidth * 71 / 100 && x < screenWidth * 85 / 100
				&& y >= screenHeight * 40 / 100 && y < screenHeight * 60 / 100) {
			return 13;

		}
		if (x >= screenWidth * 85 / 100 && x <= screenWidth
				&& y >= screenHeight * 35 / 100 && y < screenHeight * 65 / 100) {
			return 14;

		}
		if (x >= screenWidth * 28 / 100 && x < screenWidth * 42 / 100
				&& y >= screenHeight * 55 / 100 && y < screenHeight * 64 / 100) {
			return 15;

		}
		if (x >= screenWidth * 42 / 100 && x < screenWidth * 57 / 100
				&& y >= screenHeight * 55 / 100 && y < screenHeight * 64 / 100) {
			return 16;

		}
		if (x >= screenWidth * 57 / 100 && x < screenWidth * 71 / 100
				&& y >= screenHeight * 55 / 100 && y < screenHeight * 64 / 100) {
			return 17;

		}
		if (x >= screenWidth * 14 / 100 && x < screenWidth * 28 / 100
				&& y >= screenHeight * 60 / 100 && y < screenHeight * 74 / 100) {
			return 18;

		}
		if (x >= screenWidth * 35 / 100 && x < screenWidth * 65 / 100
				&& y >= screenHeight * 64 / 100 && y < screenHeight * 74 / 100) {
			return 19;

		}
		if (x >= screenWidth * 65 / 100 && x < screenWidth * 85 / 100
				&& y >= screenHeight * 64 / 100 && y < screenHeight * 74 / 100) {
			return 20;

		}
		// The bottom row uses an inclusive y <= 85% and splits columns at 27% and 71%, not at the
		// 14%/28% edges used higher up.
		if (x >=0 && x < screenWidth * 27 / 100
				&& y >= screenHeight * 74 / 100 && y <= screenHeight * 85 / 100) {
			return 21;

		}
		if (x >= screenWidth * 27 / 100 && x < screenWidth * 71 / 100
				&& y >= screenHeight * 74 / 100 && y <= screenHeight * 85 / 100) {
			return 22;

		}
		if (x >= screenWidth * 71 / 100 && x <= screenWidth
				&& y >= screenHeight * 74 / 100 && y <= screenHeight * 85 / 100) {
			return 23;

		}

		// Reached for any tap outside every box, including the gaps between boxes, anything above
		// 16% or below 85% of the height, and any negative x.
		return 24;
	}

	/**
	 * Changes only the point-to-piece map and leaves piecePoints as it is, so callers pair this
	 * with setPointOf. Writing 19 empties the point; key must be 0..23 and pieceID is not checked.
	 */
	public void setPieceAt(int key, int pieceID) {
		points[key] = pieceID;

	}

	public void setPointOf(byte piece, byte point) {
		// Stores the point of a piece (0..17). Out-of-range pieces throw.
		piecePoints[piece] = point;

	}

	public void setLocked(boolean val) {
		locked = val;

	}

	// true if a piece of id's colour at index completes a mill with two
	// occupied neighbours of the same colour (even ids vs odd ids)
	public boolean formsMill(int id, int index) {
		// Empty points hold 19, which is odd, so a plain isEven test on the two partners already
		// rejects empties. points[index] itself is never read, so the result is the same whether
		// or not the piece has already been stored there.
		if (isEven(id)) {
			// Each index tests its two lines in turn, here 0-1-2 and then 0-9-21. Example: id 4 at
			// 0 with points[1]=2 and points[2]=19 fails the first line because 19 is odd. Then
			// points[9]=6 and points[21]=8 are both even, so it returns true.
			if (index == 0) {
				if (isEven(points[1]) && isEven(points[2])) {
					return true;
				} else if (isEven(points[9]) && isEven(points[21])) {
					return true;
				}
			} else if(index ==1)
			{
				if (isEven(points[0]) && isEven(points[2])) {
					return true;
				} else if (isEven(points[4]) && isEven(points[7])) {
					return true;
				}
			}else if(index ==2)
			{
				if (isEven(points[0]) && isEven(points[1])) {
					return true;
				} else if (isEven(points[14]) && isEven(points[23])) {
					return true;
				}
			}
			else if(index ==3)
			{
				if (isEven(points[4]) && isEven(points[5])) {
					return true;
				} else if (isEven(points[10]) && isEven(points[18])) {
					return true;
				}
			}
			else if(index ==4)
			{
				if (isEven(points[3]) && isEven(points[5])) {
					return true;
				} else if (isEven(points[1]) && isEven(points[7])) {
					return true;
				}
			}
			else if(index ==5)
			{
				if (isEven(points[3]) && isEven(points[4])) {
					return true;
				} else if (isEven(points[13]) && isEven(points[20])) {
					return true;
				}
			}
			else if(index ==6)
			{
				if (isEven(points[7]) && isEven(points[8])) {
					return true;
				} else if (isEven(points[11]) && isEven(points[15])) {
					return true;
				}
			}
			else if(index ==7)
			{
				if (isEven(points[6]) && isEven(points[8])) {
					return true;
				} else if (isEven(points[1]) && isEven(points[4])) {
					return true;
				}
			}else if(index ==8)
			{
				if (isEven(points[6]) && isEven(points[7])) {
					return true;
				} else if (isEven(points[12]) && isEven(points[17])) {
					return true;
				}
			}else if(index ==9)
			{
				if (isEven(points[10]) && isEven(points[11])) {
					return true;
				} else if (isEven(points[0]) && isEven(points[21])) {
					return true;
				}
			}else if(index ==10)
			{
				if (isEven(points[9]) && isEven(points[11])) {
					return true;
				} else if (isEven(points[3]) && isEven(points[18])) {
					return true;
				}
			}
			else if(index ==11)
			{
				if (isEven(points[9]) && isEven(points[10])) {
					return true;
				} else if (isEven(points[6]) && isEven(points[15])) {
					return true;
				}
			}
			else if(index ==12)
			{
				if (isEven(points[13]) && isEven(points[14])) {
					return true;
				} else if (isEven(points[8]) && isEven(points[17])) {
					return true;
				}
			}else if(index ==13)
			{
				if (isEven(points[12]) && isEven(points[14])) {
					return true;
				} else if (isEven(points[5]) && isEven(points[20])) {
					return true;
				}
			}else if(index ==14)
			{
				if (isEven(points[12]) && isEven(points[13])) {
					return true;
				} else if (isEven(points[2]) && isEven(points[23])) {
					return true;
				}
			}else if(index ==15)
			{
				if (isEven(points[16]) && isEven(points[17])) {
					return true;
				} else if (isEven(points[6]) && isEven(points[11])) {
					return true;
				}
			}else if(index ==16)
			{
				if (isEven(points[15]) && isEven(points[17])) {
					return true;
				} else if (isEven(points[19]) && isEven(points[22])) {
					return true;
				}
			}else if(index ==17)
			{
				if (isEven(points[15]) && isEven(points[16])) {
					return true;
				} else if (isEven(points[8]) && isEven(points[12])) {
					return true;
				}
			}else if(index ==18)
			{
				if (isEven(points[19]) && isEven(points[20])) {
					return true;
				} else if (isEven(points[3]) && isEven(points[10])) {
					return true;
				}
			}else if(index ==19)
			{
				if (isEven(points[18]) && isEven(points[20])) {
					return true;
				} else if (isEven(points[16]) && isEven(points[22])) {
					return true;
				}
			}else if(index ==20)
			{
				if (isEven(points[18]) && isEven(points[19])) {
					return true;
				} else if (isEven(points[5]) && isEven(points[13])) {
					return true;
				}
			}else if(index ==21)
			{
				if (isEven(points[22]) && isEven(points[23])) {
					return true;
				} else if (isEven(points[0]) && isEven(points[9])) {
					return true;
				}
			}else if(index ==22)
			{
				if (isEven(points[21]) && isEven(points[23])) {
					return true;
				} else if (isEven(points[16]) && isEven(points[19])) {
					return true;
				}
			}else if(index ==23)
			{
				if (isEven(points[21]) && isEven(points[22])) {
					return true;
				} else if (isEven(points[2]) && isEven(points[14])) {
					return true;
				}
			}
		}
		else {
			// 19 is odd as well, so each partner must be odd and also not 19; without the == 19
			// tests, two empty partners would count as a mill for an odd id. Example: id 3 at 0
			// with points[1]=5 and points[2]=7 returns true, while points[2]=19 makes the first
			// line fail.
			if (index == 0) {
				if (!(isEven(points[1]) || points[1] == 19)
						&& !(isEven(points[2]) || points[2] == 19)) {
					return true;
				} else if (!(isEven(points[9]) || points[9] == 19)
						&& !(isEven(points[21]) || points[21] == 19)) {
					return true;
				}
			} else if(index ==1)
			{
				if (!(isEven(points[0]) || points[0] == 19)
						&& !(isEven(points[2]) || points[2] == 19)) {
					return true;
				} else if (!(isEven(points[4]) || points[4] == 19)
						&& !(isEven(points[7]) || points[7] == 19)) {
					return true;
				}
			}else if(index ==2)
			{
				if (!(isEven(points[0]) || points[0] == 19)
						&& !(isEven(points[1]) || points[1] == 19)) {
					return true;
				} else if (!(isEven(points[14]) || points[14] == 19)
						&& !(isEven(points[23]) || points[23] == 19)) {
					return true;
				}
			}
			else if(index ==3)
			{
				if (!(isEven(points[4]) || points[4] == 19)
						&& !(isEven(points[5]) || points[5] == 19)) {
					return true;
				} else if (!(isEven(points[10]) || points[10] == 19)
						&& !(isEven(points[18]) || points[18] == 19)) {
					return true;
				}
			}
			else if(index ==4)
			{
				if (!(isEven(points[3]) || points[3] == 19)
						&& !(isEven(points[5]) || points[5] == 19)) {
					return true;
				} else if (!(isEven(points[1]) || points[1] == 19)
						&& !(isEven(points[7]) || points[7] == 19)) {
					return true;
				}
			}
			else if(index ==5)
			{
				if (!(isEven(points[3]) || points[3] == 19)
						&& !(isEven(points[4]) || points[4] == 19)) {
					return true;
				} else if (!(isEven(points[13]) || points[13] == 19)
						&& !(isEven(points[20]) || points[20] == 19)) {
					return true;
				}
			}
			else if(index ==6)
			{
				if (!(isEven(points[7]) || points[7] == 19)
						&& !(isEven(points[8]) || points[8] == 19)) {
					return true;
				} else if (!(isEven(points[11]) || points[11] == 19)
						&& !(isEven(points[15]) || points[15] == 19)) {
					return true;
				}
			}
			else if(index ==7)
			{
				if (!(isEven(points[6]) || points[6] == 19)
						&& !(isEven(points[8]) || points[8] == 19)) {
					return true;
				} else if (!(isEven(points[1]) || points[1] == 19)
						&& !(isEven(points[4]) || points[4] == 19)) {
					return true;
				}
			}else if(index ==8)
			{
				if (!(isEven(points[6]) || points[6] == 19)
						&& !(isEven(points[7]) || points[7] == 19)) {
					return true;
				} else if (!(isEven(points[12]) || points[12] == 19)
						&& !(isEven(points[17]) || points[17] == 19)) {
					return true;
				}
			}else if(index ==9)
			{
				if (!(isEven(points[10]) || points[10] == 19)
						&& !(isEven(points[11]) || points[11] == 19)) {
					return true;
				} else if (!(isEven(points[0]) || points[0] == 19)
						&& !(isEven(points[21]) || points[21] == 19)) {
					return true;
				}
			}else if(index ==10)
			{
				if (!(isEven(points[9]) || points[9] == 19)
						&& !(isEven(points[11]) || points[11] == 19)) {
					return true;
				} else if (!(isEven(points[3]) || points[3] == 19)
						&& !(isEven(points[18]) || points[18] == 19)) {
					return true;
				}
			}
			else if(index ==11)
			{
				if (!(isEven(points[9]) || points[9] == 19)
						&& !(isEven(points[10]) || points[10] == 19)) {
					return true;
				} else if (!(isEven(points[6]) || points[6] == 19)
						&& !(isEven(points[15]) || points[15] == 19)) {
					return true;
				}
			}
			else if(index ==12)
			{
				if (!(isEven(points[13]) || points[13] == 19)
						&& !(isEven(points[14]) || points[14] == 19)) {
					return true;
				} else if (!(isEven(points[8]) || points[8] == 19)
						&& !(isEven(points[17]) || points[17] == 19)) {
					return true;
				}
			}else if(index ==13)
			{
				if (!(isEven(points[12]) || points[12] == 19)
						&& !(isEven(points[14]) || points[14] == 19)) {
					return true;
				} else if (!(isEven(points[5]) || points[5] == 19)
						&& !(isEven(points[20]) || points[20] == 19)) {
					return true;
				}
			}else if(index ==14)
			{
				if (!(isEven(points[12]) || points[12] == 19)
						&& !(isEven(points[13]) || points[13] == 19)) {
					return true;
				} else if (!(isEven(points[2]) || points[2] == 19)
						&& !(isEven(points[23]) || points[23] == 19)) {
					return true;
				}
			}else if(index ==15)
			{
				if (!(isEven(points[16]) || points[16] == 19)
						&& !(isEven(points[17]) || points[17] == 19)) {
					return true;
				} else if (!(isEven(points[6]) || points[6] == 19)
						&& !(isEven(points[11]) || points[11] == 19)) {
					return true;
				}
			}else if(index ==16)
			{
				if (!(isEven(points[15]) || points[15] == 19)
						&& !(isEven(points[17]) || points[17] == 19)) {
					return true;
				} else if (!(isEven(points[19]) || points[19] == 19)
						&& !(isEven(points[22]) || points[22] == 19)) {
					return true;
				}
			}else if(index ==17)
			{
				if (!(isEven(points[15]) || points[15] == 19)
						&& !(isEven(points[16]) || points[16] == 19)) {
					return true;
				} else if (!(isEven(points[8]) || points[8] == 19)
						&& !(isEven(points[12]) || points[12] == 19)) {
					return true;
				}
			}else if(index ==18)
			{
				if (!(isEven(points[19]) || points[19] == 19)
						&& !(isEven(points[20]) || points[20] == 19)) {
					return true;
				} else if (!(isEven(points[3]) || points[3] == 19)
						&& !(isEven(points[10]) || points[10] == 19)) {
					return true;
				}
			}else if(index ==19)
			{
				if (!(isEven(points[18]) || points[18] == 19)
						&& !(isEven(points[20]) || points[20] == 19)) {
					return true;
				} else if (!(isEven(points[16]) || points[16] == 19)
						&& !(isEven(points[22]) || points[22] == 19)) {
					return true;
				}
			}else if(index ==20)
			{
				if (!(isEven(points[18]) || points[18] == 19)
						&& !(isEven(points[19]) || points[19] == 19)) {
					return true;
				} else if (!(isEven(points[5]) || points[5] == 19)
						&& !(isEven(points[13]) || points[13] == 19)) {
					return true;
				}
			}else if(index ==21)
			{
				if (!(isEven(points[22]) || points[22] == 19)
						&& !(isEven(points[23]) || points[23] == 19)) {
					return true;
				} else if (!(isEven(points[0]) || points[0] == 19)
						&& !(isEven(points[9]) || points[9] == 19)) {
					return true;
				}
			}else if(index ==22)
			{
				if (!(isEven(points[21]) || points[21] == 19)
						&& !(isEven(points[23]) || points[23] == 19)) {
					return true;
				} else if (!(isEven(points[16]) || points[16] == 19)
						&& !(isEven(points[19]) || points[19] == 19)) {
					return true;
				}
			}else if(index ==23)
			{
				if (!(isEven(points[21]) || points[21] == 19)
						&& !(isEven(points[22]) || points[22] == 19)) {
					return true;
				} else if (!(isEven(points[2]) || points[2] == 19)
						&& !(isEven(points[14]) || points[14] == 19)) {
					return true;
				}
			}
		}
		// Reached when neither line matches, or when index is outside 0..23, since no branch
		// covers such an index.
		return false;

	}
}
