/*
 * A layout that, when created from attributes, adds one default progress bar at its own size,
 * centered in the layout.
 */
package com.zalralor.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

public class ProgressView extends RelativeLayout {

	public ProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(CENTER_IN_PARENT);
		addView(new ProgressBar(context), lp);
	}
}
