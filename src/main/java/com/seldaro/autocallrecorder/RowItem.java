package com.seldaro.autocallrecorder;

import android.graphics.Bitmap;

public class RowItem {
	private Bitmap imageId;
	private String title;
	private String desc;

	public RowItem(Bitmap imageId, String title, String desc) {
		this.imageId = imageId;
		this.title = title;
		this.desc = desc;
	}

	public Bitmap getImageId() {
		return imageId;
	}

	public String getDesc() {
		return desc;
	}

	public String getTitle() {
		return title;
	}
}
