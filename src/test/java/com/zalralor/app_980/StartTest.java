/*
 * Tests the startup path from Main to Home, using launch, follow, waitFor and shown from AppTest,
 * then checks the rows Home lists and where they lead. home() is the shared entry point: it starts
 * Main with the given intent and waits until Home's list has rows, so every assertion reads a
 * filled list. A plain intent gives the default app's tabs, while extras for app 981 on the core
 * tier give a Playlist-only list that stays portrait after a configuration change.
 */
package com.zalralor.app_980;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.widget.ListView;

import com.zalralor.app_980.home.Home;
import com.zalralor.app_980.menus.Menus;
import com.zalralor.app_980.startup.Main;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

public class StartTest extends AppTest {

	private Home home(Intent intent) {
		Home home = follow(launch(Main.class, intent), Home.class);
		waitFor(() -> ((ListView) home.findViewById(android.R.id.list)).getCount() > 0);
		return home;
	}

	@Test
	public void mainOpensHomeAndMenusTab() {
		Home home = home(new Intent());
		ListView tabs = (ListView) home.findViewById(android.R.id.list);
		assertTrue(shown(tabs), shown(tabs).startsWith("Menu | Specials | Music"));

		shadowOf(tabs).performItemClick(0);
		Menus menus = follow(home, Menus.class);
		waitFor(() -> menus.hasBackgroundImage() && shown(menus).contains("Starters"));
		menus.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
		assertTrue(menus.isFinishing());
	}

	@Test
	public void otherAppAndUnknownController() {
		Home cafe = home(extras("appId", "981", "tier", "core"));
		assertEquals("Playlist", shown(cafe.findViewById(android.R.id.list)));
		cafe.onConfigurationChanged(new Configuration());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, cafe.getRequestedOrientation());

		Home home = home(new Intent());
		// Row 3 names a section Home has no screen for, so the expected result is the
		// unknown-section toast and no started activity.
		shadowOf((ListView) home.findViewById(android.R.id.list)).performItemClick(3);
		assertEquals(home.getString(R.string.unknown_section), ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(home).getNextStartedActivity());
	}
}
