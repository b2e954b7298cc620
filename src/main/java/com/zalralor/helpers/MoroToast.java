/*
 * Shows a toast from a string resource using App's context, so no activity is needed.
 */
package com.zalralor.helpers;

import android.widget.Toast;

public class MoroToast {

	public static void makeText(int stringRes, int duration) {
		Toast.makeText(App.get(), stringRes, duration).show();
	}
}
