/*
 * Records a screen class, its url and the elapsed-realtime moment the visit began, for
 * SessionTracker to time.
 */
package com.zalralor.session;

import android.os.SystemClock;

public class Session {

	final String url;
	final Class<?> screen;
	final long start = SystemClock.elapsedRealtime();

	Session(String url, Class<?> screen) {
		this.url = url;
		this.screen = screen;
	}
}
