/*
 * Keeps references to a row's text and subtext views.
 */
package com.zalralor.viewHolders;

import android.widget.TextView;

public class DoubleTextViewHolder {
	public TextView text, subtext;
}
