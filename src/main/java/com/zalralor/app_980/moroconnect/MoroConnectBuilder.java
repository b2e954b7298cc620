/*
 * Static styling helpers for Moro Connect screens. They set a title on whichever title holders
 * exist and make a progress view visible. They also give text views fixed sizes, weights and
 * colors.
 */
package com.zalralor.app_980.moroconnect;

import android.app.ActionBar;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class MoroConnectBuilder {

	/** Either may be missing (no action bar, or no sherlock title view). */
	public static void actionBar(ActionBar actionBar, View titleView, String title) {
		if (actionBar != null)
			actionBar.setTitle(title);
		if (titleView instanceof TextView)
			((TextView) titleView).setText(title);
	}

	public static void progress(RelativeLayout progress) {
		progress.setVisibility(View.VISIBLE);
	}

	public static void titleText(TextView view, String text) {
		view.setText(text);
		// setTextSize(float) takes scaled pixels, so 20 here and 14 in info follow the user's font
		// scale.
		view.setTextSize(20);
		view.setTypeface(Typeface.DEFAULT_BOLD);
	}

	public static void info(TextView view, String text) {
		view.setText(text);
		view.setTextSize(14);
		view.setTextColor(Color.GRAY);
	}
}
