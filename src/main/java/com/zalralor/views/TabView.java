/*
 * A tab label; init must be called after construction to set its text and its white, centered,
 * vertically padded style.
 */
package com.zalralor.views;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.zalralor.helpers.Utils;

public class TabView extends TextView {

	public TabView(Context context) {
		super(context);
	}

	public void init(String label) {
		setText(label);
		setTextColor(0xffffffff);
		setGravity(Gravity.CENTER);
		setPadding(0, Utils.pix(10), 0, Utils.pix(10));
	}
}
