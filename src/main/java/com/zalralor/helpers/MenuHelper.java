/*
 * Shared menu handling: the action bar's home item finishes the activity, and every other item is
 * ignored.
 */
package com.zalralor.helpers;

import android.app.Activity;
import android.view.MenuItem;

public class MenuHelper {

	private static final MenuHelper instance = new MenuHelper();

	public static MenuHelper get() {
		return instance;
	}

	public void handleMenuOption(MenuItem item, Activity activity) {
		if (item.getItemId() == android.R.id.home) {
			activity.finish();
		}
	}
}
