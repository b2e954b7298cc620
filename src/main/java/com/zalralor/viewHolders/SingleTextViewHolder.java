/*
 * Keeps a reference to a row's single text view.
 */
package com.zalralor.viewHolders;

import android.widget.TextView;

public class SingleTextViewHolder {
	public TextView text;
}
