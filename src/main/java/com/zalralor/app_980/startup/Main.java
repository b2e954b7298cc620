/*
 * Launcher: reads the appId, name, tier and splash_url extras, each empty when absent, and stores
 * them in ConfigManager. The resource values stand in for an empty id or name. With no splash it
 * opens Home at once; otherwise it shows the splash image and posts the opening of Home after 1500
 * ms. onDestroy removes that pending runnable, so a splash closed early never starts Home.
 */
package com.zalralor.app_980.startup;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.zalralor.app_980.R;
import com.zalralor.app_980.home.Home;
import com.zalralor.constants.IntentExtras;
import com.zalralor.framework.AbstractActivity;
import com.zalralor.helpers.Utils;
import com.zalralor.helpers.ViewBuilder;

/**
 * Launcher: keeps the app id, name, tier and splash given by Moro Connect (or the defaults), shows the splash, opens Home.
 */
public class Main extends AbstractActivity {

	public static final String TAG = Main.class.getName();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		String appId = extra("appId"), name = extra("name"), splash = extra("splash_url");
		// These fallbacks match ConfigManager's getters, which also use the resources when a value
		// is empty.
		confMan.setAppId(Utils.isEmpty(appId) ? getString(R.string.app_id) : appId);
		confMan.setAppName(Utils.isEmpty(name) ? getString(R.string.app_name) : name);
		confMan.setTier(extra("tier"));
		confMan.setSplashUrl(splash);

		if (Utils.isEmpty(splash)) {
			openHome.run();
			return;
		}
		setContentView(R.layout.splash);
		ViewBuilder.backgroundImage(splash, (ImageView) findViewById(R.id.splash_image));
		// A 1500 ms delay: the splash shows first, then Home opens 1.5 s later and Main finishes.
		handler.postDelayed(openHome, 1500);
	}

	private String extra(String name) {
		String s = extras == null ? null : extras.getString(IntentExtras.get(name));
		// Never returns null, so callers only need to test with Utils.isEmpty.
		return s == null ? "" : s;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Without this, a splash left before 1.5 s would still start Home later.
		handler.removeCallbacks(openHome);
	}

	// Main leaves the back stack, so back from Home returns to whoever launched the app.
	private Runnable openHome = new Runnable() {
		@Override
		public void run() {
			Intent intent = new Intent(Main.this, Home.class);
			intent.putExtra(IntentExtras.get("title"), confMan.getAppName());
			startActivity(intent);
			finish();
		}
	};
}
