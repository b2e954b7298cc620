/*
 * A bold white label on dark gray whose text is fixed at construction, with horizontal padding of
 * Utils.pix(8) and vertical padding of Utils.pix(4).
 */
package com.zalralor.views;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import com.zalralor.helpers.Utils;

public class HeaderTextView extends TextView {

	public HeaderTextView(Context context, String text) {
		super(context);
		setText(text);
		setTextColor(0xffffffff);
		setBackgroundColor(0xff333333);
		setTypeface(Typeface.DEFAULT_BOLD);
		setPadding(Utils.pix(8), Utils.pix(4), Utils.pix(8), Utils.pix(4));
	}
}
