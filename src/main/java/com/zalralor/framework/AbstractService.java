/*
 * Base for services that gives subclasses a PrefManager once onCreate has run; onBind returns
 * null, so clients can only start it, not bind.
 */
package com.zalralor.framework;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.zalralor.config.PrefManager;

public abstract class AbstractService extends Service {

	protected PrefManager prefMan;

	@Override
	public void onCreate() {
		super.onCreate();
		prefMan = new PrefManager(this);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
