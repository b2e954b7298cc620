// Stand-in for the ad network: it shows no ad and only logs the requests.
package com.zalralor.adnetwork;

import android.app.Activity;
import android.util.Log;

public class AdNetworkHelper {

	public static final String TAG = AdNetworkHelper.class.getName();

	public static IAdNetwork getAdNetwork(final Activity activity) {
		return new IAdNetwork() {
			public void requestAd() {
				Log.i(TAG, "no ad network: no ad for " + activity.getClass().getSimpleName());
			}
			public void pause() {}
			public void resume() {}
			public void destroy() {}
		};
	}
}
