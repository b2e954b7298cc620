/*
 * Keeps references to a row's action text and content wrapper, plus a flag for whether the parent
 * has a background.
 */
package com.zalralor.viewHolders;

import android.widget.RelativeLayout;
import android.widget.TextView;

public class ActionRowViewHolder {
	public TextView actionText;
	public RelativeLayout contentWrapper;
	public boolean parentHasBackground;
}
