/*
 * A Gallery built from layout attributes, adding no behavior of its own.
 */
package com.zalralor.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

public class MoroGallery extends Gallery {

	public MoroGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
