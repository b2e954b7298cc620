/*
 * setImageUrl hands the current ImageView and the stored scale type to a new BitmapManager for
 * loading; if initFillHorizontal has not run yet, it first builds a bare image with wrap-content
 * height. The scale type is remembered so images built later pick it up, and it is applied at once
 * to an image that already exists.
 */
package com.zalralor.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalralor.dataaccess.BitmapManager;

/** A layout holding one ImageView whose image is downloaded off the main thread. */
public class ThreadedImageView extends RelativeLayout {

	private ImageView image;
	/**
	 * Defaults to crop; copied into each new ImageView and each load request.
	 */
	private ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_CROP;

	public ThreadedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** (Re)creates the image, full width and height px high, showing placeholder in frame. */
	public void initFillHorizontal(Drawable placeholder, Drawable frame, int height) {
		// Removing the old children keeps only one image when this is called again.
		removeAllViews();
		image = new ImageView(getContext());
		image.setScaleType(scaleType);
		image.setImageDrawable(placeholder);
		if (frame != null) {
			setBackground(frame);
		}
		addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, height));
	}

	public void setImageUrl(String url) {
		if (image == null) {
			initFillHorizontal(null, null, LayoutParams.WRAP_CONTENT);
		}
		BitmapManager.Parameters p = new BitmapManager.Parameters(url, image);
		p.scaleType = scaleType;
		new BitmapManager().loadBitmap(p);
	}

	public void setScaleType(ImageView.ScaleType scaleType) {
		this.scaleType = scaleType;
		if (image != null) {
			image.setScaleType(scaleType);
		}
	}
}
