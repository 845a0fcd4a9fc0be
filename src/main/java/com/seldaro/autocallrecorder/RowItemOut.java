/*
 * Holds one list row's photo, title and description, and gives them back through getters and
 * setters.
 */
package com.seldaro.autocallrecorder;

import android.graphics.Bitmap;

public class RowItemOut {
	private Bitmap imageIdo;
	private String titleo;
	private String desco;

	public RowItemOut(Bitmap imageIdo, String titleo, String desco) {
		this.imageIdo = imageIdo;
		this.titleo = titleo;
		this.desco = desco;
	}

	public Bitmap getImageIdo() {
		return imageIdo;
	}

	public void setImageIdo(Bitmap imageIdo) {
		this.imageIdo = imageIdo;
	}

	public String getDesco() {
		return desco;
	}

	public void setDesco(String desc) {
		this.desco = desc;
	}

	public String getTitleo() {
		return titleo;
	}

	public void setTitleo(String title) {
		this.titleo = title;
	}

	@Override
	public String toString() {
		// Joins title and description on two lines.
		return titleo + "\n" + desco;
	}
}
