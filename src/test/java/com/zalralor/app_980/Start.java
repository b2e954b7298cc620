/*
 * Plays the host's part at startup and prints each screen as class, title and shown text, so a run
 * shows what a user would first see. The moro property replaces the whole Main-to-Home path with
 * the sign-in screen alone.
 */
package com.zalralor.app_980;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.zalralor.app_980.home.Home;
import com.zalralor.app_980.moroconnect.MoroConnectLogin;
import com.zalralor.app_980.startup.Main;

import org.junit.Test;

/**
 * The start command (README), kept out of the test run: does the host's part, launching Main (or, with
 * -Dstart=moro, the Moro Connect sign-in launcher) and printing what each screen shows.
 */
public class Start extends AppTest {

	@Test
	public void start() {
		if ("moro".equals(System.getProperty("start"))) {
			print(launch(MoroConnectLogin.class, new Intent(Intent.ACTION_MAIN)));
			return;
		}
		Main main = launch(Main.class, new Intent(Intent.ACTION_MAIN));
		print(main);
		Home home = follow(main, Home.class);
		// Waits until Home's list has at least one row, so the printed text includes the tabs and
		// not a list that has not been filled yet.
		waitFor(() -> ((ListView) home.findViewById(android.R.id.list)).getCount() > 0);
		print(home);
	}

	private static void print(Activity a) {
		System.out.println(a.getClass().getSimpleName() + " [" + a.getTitle() + "]: " + shown(a));
	}
}
