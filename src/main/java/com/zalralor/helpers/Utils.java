/*
 * Static helpers for empty checks, screen metrics read through App's context, and a shake
 * listener. The sensor manager and listener are shared statics, so only one activity listens at a
 * time.
 */
package com.zalralor.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.zalralor.app_980.moroconnect.MoroConnectSensorListener;
import com.zalralor.config.PrefManager;

import java.util.List;

public class Utils {

	private static SensorManager sensorMan;
	private static SensorEventListener shakeListener;

	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	public static boolean isEmpty(List<?> l) {
		return l == null || l.isEmpty();
	}

	public static int getDeviceHeight() {
		return App.get().getResources().getDisplayMetrics().heightPixels;
	}

	public static int getScreenOrientation() {
		return App.get().getResources().getConfiguration().orientation;
	}

	public static boolean isLandscapeMode() {
		return getScreenOrientation() == Configuration.ORIENTATION_LANDSCAPE;
	}

	/** That share of the screen height, in pixels. */
	public static int getPreviewAvatarHeight(float share) {
		// Example: share 0.25 on a screen 1920 pixels high gives 480; the cast truncates any
		// fraction.
		return (int) (getDeviceHeight() * share);
	}

	public static int pix(int dp) {
		// Density-scaled and rounded, so 10dp at density 1.5 gives 15 pixels.
		return Math.round(dp * App.get().getResources().getDisplayMetrics().density);
	}

	/**
	 * While a Moro Connect user is signed in, the resumed activity listens for shakes; the
	 * previous activity's listener is dropped first.
	 */
	public static void accelerometerCheck(Activity a) {
		// Unregisters before the check, so a signed-out user also stops listening.
		if (shakeListener != null) {
			sensorMan.unregisterListener(shakeListener);
			shakeListener = null;
		}
		// Reads a saved user name through a new PrefManager on each call, and a non-empty name
		// turns listening on.
		if (!isEmpty(new PrefManager(a).getString("moro_connect_username"))) {
			// Both are kept in statics so the next call can unregister this listener.
			sensorMan = (SensorManager) a.getSystemService(Context.SENSOR_SERVICE);
			shakeListener = new MoroConnectSensorListener(a);
			sensorMan.registerListener(shakeListener, sensorMan.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
					SensorManager.SENSOR_DELAY_GAME);
		}
	}
}
