/*
 * Covers signing in to list an account's apps in a swipe gallery, launching the chosen app through
 * Main with its id, tier and splash url, a remembered dev login, refused logins, and the shake
 * gesture that leaves Home. signIn types the credentials, clicks login and follows to the gallery,
 * which counts as loaded once its progress wrapper is gone.
 */
package com.zalralor.app_980;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.zalralor.app_980.home.Home;
import com.zalralor.app_980.menus.Menus;
import com.zalralor.app_980.moroconnect.MoroConnectGallery;
import com.zalralor.app_980.moroconnect.MoroConnectLogin;
import com.zalralor.app_980.startup.Main;
import com.zalralor.config.PrefManager;
import com.zalralor.framework.AbstractGalleryImageView;
import com.zalralor.constants.IntentExtras;
import com.zalralor.views.MoroGallery;
import com.zalralor.views.PageControl;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

public class MoroConnectTest extends AppTest {

	private static MoroConnectGallery signIn(String username, String password) {
		MoroConnectLogin login = launch(MoroConnectLogin.class, new Intent());
		((EditText) login.findViewById(R.id.username)).setText(username);
		((EditText) login.findViewById(R.id.password)).setText(password);
		login.findViewById(R.id.login).performClick();
		return loaded(follow(login, MoroConnectGallery.class));
	}

	private static MoroConnectGallery loaded(MoroConnectGallery gallery) {
		waitFor(() -> gallery.findViewById(R.id.progress_wrapper).getVisibility() == View.GONE);
		return gallery;
	}


	@Test
	public void signInAndLaunchApp() {
		MoroConnectGallery gallery = signIn("owner@harbor.test", "harbor123");
		assertEquals(View.VISIBLE, gallery.findViewById(R.id.content_wrapper).getVisibility());
		// The page control holds one dot per page, two here.
		assertEquals(2, ((PageControl) gallery.findViewById(R.id.page_control)).getChildCount());
		assertEquals("Harbor Grill", shown(gallery.findViewById(R.id.app_name)));
		MoroGallery apps = (MoroGallery) gallery.findViewById(R.id.gallery);
		// Position 1 is the second app; its icon loads off the main thread, so the test waits for
		// a drawable.
		ImageView icon = ((AbstractGalleryImageView) apps.getAdapter().getView(1, null, apps)).getImageView();
		waitFor(() -> icon.getDrawable() != null);

		// Launching hands the app's id, tier and splash url to Main as extras.
		gallery.findViewById(R.id.launch_btn).performClick();
		Intent main = shadowOf(gallery).getNextStartedActivity();
		assertEquals(Main.class.getName(), main.getComponent().getClassName());
		assertEquals("980", main.getStringExtra(IntentExtras.get("appId")));
		assertEquals("pro", main.getStringExtra(IntentExtras.get("tier")));
		assertEquals("http://localhost:8980/images/splash980.png?w=320&h=480", main.getStringExtra(IntentExtras.get("splash_url")));
	}

	@Test
	public void devSuffixSavedAccountAndRefusals() {
		// A "_dev" suffix on the username is stripped before it is saved and sets the morodev
		// flag.
		signIn("dev@harbor.test_dev", "devpass");
		PrefManager prefs = new PrefManager(RuntimeEnvironment.getApplication());
		assertTrue(prefs.getBoolean("moro_connect_morodev"));
		assertEquals("dev@harbor.test", prefs.getString("moro_connect_username"));
		// Opening the gallery with an empty intent uses the saved account, which lists Harbor
		// Cafe.
		MoroConnectGallery again = loaded(launch(MoroConnectGallery.class, new Intent()));
		assertEquals("Harbor Cafe", shown(again.findViewById(R.id.app_name)));

		String noApps = again.getString(R.string.no_apps);
		// Without the suffix the same dev account shows no apps, as do a wrong password and empty
		// fields.
		assertEquals(noApps, shown(signIn("dev@harbor.test", "devpass").findViewById(R.id.message)));
		assertEquals(noApps, shown(signIn("owner@harbor.test", "wrong").findViewById(R.id.message)));
		assertEquals(noApps, shown(signIn("", "").findViewById(R.id.message)));
	}

	/** Three strong direction changes in quick succession go back from Home only. */
	@Test
	public void shakeReturnsFromHomeOnly() throws Exception {
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		// The shadowed sensor service has no accelerometer by default, so one is added for the
		// screens to register with.
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		new PrefManager(RuntimeEnvironment.getApplication()).setString("moro_connect_username", "owner@harbor.test");

		Menus menus = launch(Menus.class, extras("categoryId", "cat1"));
		// Menus ignores even a strong shake.
		shake(menus, 10, 0);
		assertFalse(menus.isFinishing());

		Home home = launch(Home.class, new Intent());
		// A force of 2 is too weak to count.
		shake(home, 2, 0);
		// With 450 ms before each change the reversals are too slow to count as a shake.
		shake(home, 10, 450);
		assertFalse(home.isFinishing());
		shake(home, 10, 0);
		assertTrue(home.isFinishing());
	}

	private static void shake(Activity a, float force, long pause) throws InterruptedException {
		SensorManager sensors = (SensorManager) a.getSystemService(Context.SENSOR_SERVICE);
		for (int i = 0; i < 3; i++) {
			// The pause comes before every event, including the first.
			Thread.sleep(pause);
			// x alternates sign, giving +force, -force, +force, so each event reverses direction.
			float x = i % 2 == 0 ? force : -force;
			shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(new float[] { x, 0, 0 }).build());
		}
	}
}
