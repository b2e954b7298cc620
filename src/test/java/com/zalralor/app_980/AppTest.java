/*
 * Base for the app's Robolectric tests: the backend server starts once per class, each test resets
 * the app's shared configuration, and static helpers launch activities, follow started intents,
 * wait for background loads and read the visible text of a view tree. Subclasses chain them:
 * launch a screen, waitFor a loaded condition, compare shown texts, then follow to the next
 * screen.
 */
package com.zalralor.app_980;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zalralor.constants.IntentExtras;
import com.zalralor.config.ConfigManager;
import com.zalralor.helpers.App;

import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

/** Runs the app under Robolectric against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	@BeforeClass
	public static void startBackend() {
		BackendServer.start();
	}

	/** The app's singletons outlive a test: each starts as a plain start of the default app. */
	@Before
	public void plainStart() {
		// Models such as DataRow read resources through App.get(), so it must point at this test's
		// application.
		App.set(RuntimeEnvironment.getApplication());
		// Clearing the app id and tier undoes tests that switch to another app, such as one
		// setting "981".
		ConfigManager.get().setAppId(null);
		ConfigManager.get().setTier(null);
	}

	/** Runs the main looper until done holds (the loads run on their own threads). */
	public static void waitFor(BooleanSupplier done) {
		// A ten-second wall-clock budget.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// Idling first lets main-thread callbacks posted by finished loads run before the
			// condition is checked.
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean())
				return;
			// Fails the test once the deadline passes instead of looping forever.
			assertTrue("timed out", System.currentTimeMillis() < end);
			// Sleeps 20 ms between polls so the loading threads can make progress.
			LockSupport.parkNanos(20000000);
		}
	}

	public static Intent extras(String... keyValues) {
		Intent intent = new Intent();
		// Arguments alternate key and value, with keys mapped through IntentExtras.get; an odd
		// count throws on the missing last value.
		for (int i = 0; i < keyValues.length; i += 2)
			intent.putExtra(IntentExtras.get(keyValues[i]), keyValues[i + 1]);
		return intent;
	}

	public static <T extends Activity> T launch(Class<T> type, Intent intent) {
		// setup drives the activity through create, start, resume and visible before it is
		// returned.
		return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
	}

	/** Opens the activity that from started, checking its class. */
	public static <T extends Activity> T follow(Activity from, Class<T> type) {
		// If nothing was started this is null and the next line throws.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), next.getComponent().getClassName());
		return launch(type, next);
	}

	/** The texts of the visible views, list rows included, joined by " | ". */
	public static String shown(View v) {
		StringBuilder out = new StringBuilder();
		collect(v, out);
		return out.toString();
	}

	public static String shown(Activity a) {
		return shown(a.getWindow().getDecorView());
	}

	private static void collect(View v, StringBuilder out) {
		// Hidden or gone views and everything beneath them are skipped.
		if (v.getVisibility() != View.VISIBLE)
			return;
		// Empty texts add nothing, so no doubled separators appear.
		if (v instanceof TextView && ((TextView) v).getText().length() > 0)
			out.append(out.length() > 0 ? " | " : "").append(((TextView) v).getText());
		// A ListView's rows are built fresh from its adapter rather than read from its children,
		// so rows off screen are included.
		if (v instanceof ListView) {
			ListAdapter a = ((ListView) v).getAdapter();
			for (int i = 0; a != null && i < a.getCount(); i++)
				collect(a.getView(i, null, (ListView) v), out);
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				collect(((ViewGroup) v).getChildAt(i), out);
		}
	}
}
