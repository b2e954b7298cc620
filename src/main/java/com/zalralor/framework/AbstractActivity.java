/*
 * Base activity that sets up shared state in onCreate: it stores the application context, reads
 * the screen orientation, gets the config manager and menu helper, sets window flags, and reads
 * the category id from the intent extras. It ties the optional ad network to pause, resume and
 * destroy. It opens a tracked session between onStart and onStop when serviceUrl is set, and runs
 * the app foreground and background checks. The class named NotificationServicePopup skips the
 * window flags and those checks. Its data listener callbacks are empty defaults for subclasses to
 * override.
 */
package com.zalralor.framework;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;

import com.zalralor.adnetwork.AdNetworkHelper;
import com.zalralor.adnetwork.IAdNetwork;
import com.zalralor.app_980.R;
import com.zalralor.config.ConfigManager;
import com.zalralor.constants.IntentExtras;
import com.zalralor.events.OnDataReadyListener;
import com.zalralor.helpers.App;
import com.zalralor.helpers.MenuHelper;
import com.zalralor.helpers.Strings;
import com.zalralor.helpers.Utils;
import com.zalralor.helpers.ViewBuilder;
import com.zalralor.session.Session;
import com.zalralor.session.SessionTracker;

abstract public class AbstractActivity extends Activity implements OnDataReadyListener {

	public static final String TAG_ABS_ACTIVITY = AbstractActivity.class.getName();
	protected Context context;
	protected ConfigManager confMan;
	protected int currentOrientation;
	protected String categoryId;
	protected String serviceUrl;
	protected Bundle extras;
	private MenuHelper menuHelper;
	protected IAdNetwork adNetwork;
	private Session session;

	protected boolean initialized;
	protected boolean isPaused;

	protected ImageView backgroundImageView;
	/**
	 * Created when the activity is constructed, so it is bound to the Looper of the thread that
	 * builds the activity.
	 */
	protected Handler handler = new Handler();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i(TAG_ABS_ACTIVITY, Strings.build("onCreate() for ", getClass().getSimpleName()));

		getWindow().setFormat(PixelFormat.RGBA_8888);

		App.set(getApplicationContext());
		context = App.get(); // Call after
		// App.set(getApplicationContext())

		currentOrientation = Utils.getScreenOrientation();

		// getClass gives the runtime subclass, so the check below compares the concrete activity's
		// simple name.
		final String concreteClass = getClass().getSimpleName();

		initConfigManager();

		if (!concreteClass.equals("NotificationServicePopup")) {
			ViewBuilder.setWindowFlags(this);
		}
		
		// Runs last, after the config manager is ready, so subclasses can read categoryId in their
		// own onCreate after calling super.
		processExtras();
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		Log.i(TAG_ABS_ACTIVITY, Strings.build(
				"Receiving new Intent via onNewIntent() in class: ", 
				getClass().getSimpleName()));
		// Replacing the stored intent first is what lets processExtras, which reads getIntent, see
		// the new extras instead of the old ones.
		this.setIntent(intent);
		processExtras();
	}
	
	private void processExtras() {
		// If the new intent has no extras, categoryId keeps its previous value. It falls back to
		// "0" only when it was never set.
		extras = this.getIntent().getExtras();
		if (extras != null) {
			categoryId = extras.getString(IntentExtras.get("categoryId"));
		}
		
		if (categoryId == null) {
			categoryId = "0";
		}
	}

	protected void initConfigManager() {
		confMan = ConfigManager.get();
		if (confMan == null) {
			confMan = ConfigManager.get();
		}
		menuHelper = MenuHelper.get();
	}

	/**
	 * Subclasses must call this themselves; until then adNetwork stays null and the lifecycle
	 * hooks skip all ad calls.
	 */
	protected void initAdNetwork() {
		adNetwork = AdNetworkHelper.getAdNetwork(this);
	}

	protected void requestAd() {
		if (adNetwork != null) {
			adNetwork.requestAd();
		}
	}

	/**
	 * Delegates to the parent tab activity when there is one.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		Activity parent = this.getParent();
		if (parent instanceof AbstractTabActivityII) {
			return ((AbstractTabActivityII) parent).onCreateOptionsMenu(menu);
		}
		
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The helper acts on the item first; the return value still comes from the framework.
		menuHelper.handleMenuOption(item, this);
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Locks the orientation to portrait when {@link ConfigManager#isCore()} is true.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (confMan != null && confMan.isCore()) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		isPaused = true;
		if (adNetwork != null) {
			adNetwork.pause();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();

		Utils.accelerometerCheck(this);

		isPaused = false;
		if (adNetwork != null) {
			adNetwork.resume();
		}

		// Pairs with the background check in onStop, so popup activities never count toward
		// foreground or background changes.
		if (!getClass().getSimpleName().equals("NotificationServicePopup")) {
			App.applicationToForegroundCheck();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();

		// serviceUrl must be set before onStart, for example in the subclass's onCreate, or no
		// session is tracked for this activity.
		if (!Utils.isEmpty(serviceUrl)) {
			session = SessionTracker.get().newSession(serviceUrl, getClass());
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (session != null) {
			SessionTracker.get().stopSession(session);
		}

		if (!getClass().getSimpleName().equals("NotificationServicePopup")) {
			App.applicationToBackgroundCheck();
		}
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (adNetwork != null) {
			adNetwork.destroy();
		}
	}

	/**
	 * No-op defaults so subclasses override only the callbacks they use.
	 */
	@Override
	public void onDataReady(Object data) {

	}

	@Override
	public void onDataReady(Object data, String url) {

	}

	@Override
	public void onDataReady(Object data, String url, Object arg) {

	}

	@Override
	public void onDataError(Exception e) {

	}

	@Override
	public void onDataError(Exception e, String url) {
		
	}

	@Override
	public void onDataError(Exception e, String url, Object arg) {

	}

	public boolean hasBackgroundImage() {
		return !Utils.isEmpty(getBackgroundImageUrl());
	}

	/**
	 * Subclasses override this to supply a background image URL; hasBackgroundImage and
	 * initBackground both depend on it.
	 */
	protected String getBackgroundImageUrl() {
		return "";
	}

	/**
	 * Call this after setContentView with a layout that contains R.id.background_image, or
	 * findViewById has no view to return.
	 */
	protected void initBackground() {
		if (hasBackgroundImage()) {
			backgroundImageView = (ImageView) findViewById(R.id.background_image);
			ViewBuilder.backgroundImage(getBackgroundImageUrl(), backgroundImageView);
		}
	}
}
