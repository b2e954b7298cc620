/*
 * A single shared instance creates sessions and, when one is stopped, logs the screen's simple
 * name, the url and the whole seconds since it began.
 */
package com.zalralor.session;

import android.os.SystemClock;
import android.util.Log;

/** Logs the time spent on each screen. */
public class SessionTracker {

	public static final String TAG = SessionTracker.class.getName();
	private static final SessionTracker instance = new SessionTracker();

	public static SessionTracker get() {
		return instance;
	}

	public Session newSession(String url, Class<?> screen) {
		return new Session(url, screen);
	}

	public void stopSession(Session s) {
		// Integer division truncates, so a visit of 2999 ms logs as 2s and one under a second as
		// 0s.
		long seconds = (SystemClock.elapsedRealtime() - s.start) / 1000;
		Log.i(TAG, s.screen.getSimpleName() + " " + s.url + " " + seconds + "s");
	}
}
