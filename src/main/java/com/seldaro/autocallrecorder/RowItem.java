package com.seldaro.autocallrecorder;

import android.graphics.Bitmap;

/** An outgoing recording's row; RowItemOut holds the photo, name and date of both pages. */
public class RowItem extends RowItemOut {

	public RowItem(Bitmap imageId, String title, String desc) {
		super(imageId, title, desc);
	}
}
