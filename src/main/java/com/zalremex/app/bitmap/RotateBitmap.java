/*
 * Holds a bitmap and a rotation in degrees and derives what drawing it turned needs: getMatrix
 * builds the transform and places it with getDisplayWidth and getDisplayHeight, which swap the
 * bitmap's sides when isQuarterTurn is true.
 */
package com.zalremex.app.bitmap;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class RotateBitmap {

	public static final String TAG = "RotateBitmap";

	private Bitmap bitmap;
	private int rotation;

	public RotateBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
		this.rotation = 0;
	}

	public RotateBitmap(Bitmap bitmap, int rotation) {
		this.bitmap = bitmap;
		// Only this constructor reduces the angle modulo 360, e.g. 450 becomes 90; Java keeps the
		// sign, so -90 stays -90.
		this.rotation = rotation % 360;
	}

	public void setRotation(int rotation) {
		this.rotation = rotation;
	}

	public int getRotation() {
		return rotation;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public Matrix getMatrix() {
		Matrix matrix = new Matrix();
		if (rotation != 0) {
			// Moves the bitmap centre to the origin, rotates, then shifts by half the turned size:
			// 100x50 at 90 degrees gives (-50,-25), then (25,50).
			matrix.preTranslate(-(bitmap.getWidth() / 2),-(bitmap.getHeight() / 2));
			matrix.postRotate(rotation);
			matrix.postTranslate(getDisplayWidth() / 2, getDisplayHeight() / 2);
		}
		return matrix;
	}

	public boolean isQuarterTurn() {
		// 270/90 is 3, odd, so true; 180/90 is 2, so false.
		return ((rotation / 90) % 2) != 0;
	}

	public int getDisplayHeight() {
		return (isQuarterTurn() ? bitmap.getWidth() : bitmap.getHeight());
	}

	public int getDisplayWidth() {
		return (isQuarterTurn() ? bitmap.getHeight() : bitmap.getWidth());
	}

	public void recycle() {
		if (bitmap != null) {
			bitmap.recycle();
			bitmap = null;
		}
	}

}
