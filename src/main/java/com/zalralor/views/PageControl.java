/*
 * setPageCount rebuilds the square indicators and then reapplies the remembered current page, so
 * the two setters may be called in either order.
 */
package com.zalralor.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.zalralor.helpers.Utils;

/** A row of dots, one a page, the current one highlighted. */
public class PageControl extends LinearLayout {

	/**
	 * Kept so a later setPageCount can highlight it again; it is not checked against the page
	 * count.
	 */
	private int currentPage;

	public PageControl(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
	}

	public void setPageCount(int count) {
		removeAllViews();
		int s = Utils.pix(6);
		for (int i = 0; i < count; i++) {
			LayoutParams lp = new LayoutParams(s, s);
			// Half a dot's size on each side leaves a full dot's gap between neighbors.
			lp.setMargins(s / 2, 0, s / 2, 0);
			addView(new View(getContext()), lp);
		}
		setCurrentPage(currentPage);
	}

	public void setCurrentPage(int page) {
		currentPage = page;
		for (int i = 0; i < getChildCount(); i++) {
			// A page outside 0 to count-1 leaves every dot gray.
			getChildAt(i).setBackgroundColor(i == page ? 0xff401f94 : 0xffcccccc);
		}
	}
}
