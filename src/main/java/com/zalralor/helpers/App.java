/*
 * Keeps the app context for static helpers and tracks whether the app is in front, from a count of
 * started activities. set registers lifecycle callbacks that keep this count. The two check
 * methods turn the count into a front or back state, and only real changes are logged.
 */
package com.zalralor.helpers;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/**
 * Holds the application context and whether the app is in front (some activity started).
 */
public class App {

	public static final String TAG = App.class.getName();

	private static Context context;
	/**
	 * Started minus stopped activities of the current Application; 0 means none is visible.
	 */
	private static int started;
	private static boolean inFront;

	public static void set(Context c) {
		// Each new Application gets one counter of its started activities.
		if (c != context && c instanceof Application) {
			// Reset because a new Application's activities start from none.
			started = 0;
			((Application) c).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
				public void onActivityStarted(Activity a) { started++; }
				public void onActivityStopped(Activity a) { started--; }
				public void onActivityCreated(Activity a, Bundle b) {}
				public void onActivityResumed(Activity a) {}
				public void onActivityPaused(Activity a) {}
				public void onActivitySaveInstanceState(Activity a, Bundle b) {}
				public void onActivityDestroyed(Activity a) {}
			});
		}
		// Kept even for a context that is not an Application; that context registers no callbacks,
		// and the count stays as it was.
		context = c;
	}

	public static Context get() {
		return context;
	}

	/** Called from a resumed activity, so the app is in front. */
	public static void applicationToForegroundCheck() {
		setInFront(true);
	}

	/** Called after an activity stopped: the app stays in front while another one is started. */
	public static void applicationToBackgroundCheck() {
		// Example: going from A to B starts B before A stops, so the count is 1 and the app stays
		// in front; pressing home stops the last activity and the count is 0.
		setInFront(started > 0);
	}

	private static void setInFront(boolean front) {
		// Repeated calls with the same value log nothing.
		if (front != inFront) {
			inFront = front;
			Log.i(TAG, front ? "Application to foreground" : "Application to background");
		}
	}
}
