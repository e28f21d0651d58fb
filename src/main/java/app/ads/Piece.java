/*
 * Tracks one bitmap's fixed home point, its current centre and two caller-set flags. Both draw and
 * checkTouch treat posX and posY as the bitmap's centre, so a piece moves through setPosX and
 * setPosY while its home stays where it was built.
 */
package app.ads;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * One drawable piece with a home position and a current centre. The static current (the piece in
 * play) and millPiece (the piece that made the last mill) are shared by every piece.
 */
public class Piece {

	private Bitmap image;

	private int homeX;
	private int homeY;
	private int posX;
	private int posY;
	private boolean selected;
	private boolean onBoard = false;
	

	public static byte current;
	public static byte millPiece;

	public Piece(Bitmap image, int x, int y) {
		this.image = image;
		posX = x; 
		posY = y;
		homeX = x;
		homeY = y;
	}
	public static byte getCurrent()
	{
		return current;
	}
	public static byte getMillPiece()
	{
		return millPiece;
	}

	public static void setCurrent(byte current){
		Piece.current = current;
	}
	public static void setMillPiece(byte millPiece){
		Piece.millPiece = millPiece;
	}

	public void draw(Canvas canvas){
		canvas.drawBitmap(image, posX - (image.getWidth()/2), posY - (image.getHeight()/2), null);
	}
	public Bitmap getImage() {
		return image;
	}

	public int getHomeX() {
		return homeX;
	}
	public int getHomeY() {
		return homeY;
	}
	
	public int getPosX() {
		return posX;
	}
	public int getPosY() {
		return posY;
	}


	/**
	 * Tests an inclusive box of the bitmap's size around the centre, with halves truncated: a
	 * 31-pixel-wide bitmap at posX 100 accepts x 85..115. Every call overwrites selected, so a
	 * miss clears an earlier selection.
	 */
	public void checkTouch(int x, int y){
		if(x>= posX - (image.getWidth()/2)
				&& x<= posX + (image.getWidth()/2)
				&& y>= posY - (image.getHeight()/2)
				&& y<= posY + (image.getHeight()/2))
			setSelected(true);
		else
			setSelected(false);
	}
	public boolean isOnBoard() {
		return onBoard;
	}
	public boolean isSelected() {
		return selected;
	}
	public void setOnBoard(boolean status) {
		onBoard = status;
	}
	public void setSelected(boolean status) {
		selected = status;
	}

	public void setPosX(int x) {
		posX = x;
	}

	public void setPosY(int y) {
		posY = y;
	}
	
}
