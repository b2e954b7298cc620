/*
 * An image view that can be marked as sitting in a gallery, and then declines every touch event.
 */
package com.zalralor.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class TouchImageView extends ImageView {

	private boolean inGallery;

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setInGallery(boolean inGallery) {
		this.inGallery = inGallery;
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false while in a gallery leaves the event unconsumed, so it goes on to the
		// parent view instead of being handled here.
		return !inGallery && super.onTouchEvent(event);
	}
}
