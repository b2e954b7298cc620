/*
 * Base for gallery pages: a layout that holds a TouchImageView, which subclasses set up in init.
 */
package com.zalralor.framework;

import android.content.Context;
import android.widget.RelativeLayout;

import com.zalralor.views.TouchImageView;

public abstract class AbstractGalleryImageView extends RelativeLayout {

	/**
	 * Null until a subclass assigns it.
	 */
	protected TouchImageView imageView;

	public AbstractGalleryImageView(Context context) {
		super(context);
	}

	public TouchImageView getImageView() {
		return imageView;
	}

	protected abstract void init();
}
