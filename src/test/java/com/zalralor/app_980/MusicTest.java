/*
 * Plays the music section through the player notification service: the test starts that service by
 * hand from the intent the screen started, then reads the posted notification back as one string
 * of ticker, texts, visible buttons and tap target. Actions are sent straight to onStartCommand,
 * and the main looper is advanced 200 ms after each so preparation and the repost complete.
 */
package com.zalralor.app_980;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.zalralor.app_980.music.MusicDetail;
import com.zalralor.config.ConfigManager;
import com.zalralor.config.PrefManager;
import com.zalralor.mediaplayer.MediaPlayerNotificationService;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

public class MusicTest extends AppTest {

	private final Context app = RuntimeEnvironment.getApplication();
	private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
	private ServiceController<MediaPlayerNotificationService> controller;
	private MediaPlayerNotificationService service;

	/** The host's media player plays only registered sources, as a device plays the song urls. */
	@Before
	public void registerSongs() {
		// Each source reports a 180000 ms duration and a 100 ms preparation delay.
		for (String song : new String[] { "s1", "s2", "s3" })
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://localhost:8980/songs/" + song + ".mp3"),
					new ShadowMediaPlayer.MediaInfo(180000, 100));
	}

	/** Opens the music section and lets the started service come up before the song is prepared. */
	private MusicDetail play(String categoryId) {
		MusicDetail music = launch(MusicDetail.class, extras("categoryId", categoryId));
		// Peeking leaves the intent queued for the get that follows.
		waitFor(() -> shadowOf(music).peekNextStartedService() != null);
		Intent started = shadowOf(music).getNextStartedService();
		assertEquals(MediaPlayerNotificationService.class.getName(), started.getComponent().getClassName());
		// Started services are not run automatically here, so the test builds the service from the
		// same intent and calls create itself.
		controller = Robolectric.buildService(MediaPlayerNotificationService.class, started).create();
		service = controller.get();
		prepared();
		return music;
	}

	/** The player and its observers outlive a test; the service does not. */
	@After
	public void stopService() {
		if (controller != null)
			controller.destroy();
	}

	private static void prepared() {
		// 200 ms exceeds the 100 ms preparation delay registered for each song, so an asynchronous
		// prepare completes.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
	}

	/** Ticker, texts, visible buttons and tap target of the player notification, or null. */
	private String posted() {
		// The notification is looked up under the hash code of the service's class name as its id.
		Notification n = shadowOf(notifications).getNotification(MediaPlayerNotificationService.class.getName().hashCode());
		if (n == null)
			return null;
		// Applying the RemoteViews gives real views to read texts and button visibility from.
		View v = n.contentView.apply(app, new FrameLayout(app));
		StringBuilder s = new StringBuilder(n.tickerText + " | " + shown(v));
		for (int id : new int[] { R.id.play_button, R.id.pause_button, R.id.next_button })
			if (v.findViewById(id).getVisibility() == View.VISIBLE)
				s.append(" | ").append(app.getResources().getResourceEntryName(id));
		// The tap target is the short class name of the activity the content intent would open.
		return s + " > " + shadowOf(n.contentIntent).getSavedIntent().getComponent().getShortClassName();
	}

	private void action(String action) {
		// Flags 0 and start id 1; the intent carries only the action.
		service.onStartCommand(new Intent(action), 0, 1);
		prepared();
	}

	@Test
	public void playPostsNotification() {
		// With this flag set the notification opens MusicDetail; without it, as in the other
		// tests, it opens Home.
		new PrefManager(app).setBoolean("has_music_section", true);
		MusicDetail music = play("mus1");
		assertTrue(shown(music).contains("Harbor Lights | The Tides"));
		assertEquals("now playing Harbor Lights - The Tides | Harbor Lights | The Tides | pause_button | next_button > .music.MusicDetail", posted());

		// Opening by guid shows that song's title directly.
		assertEquals("Harbor Lights", shown(launch(MusicDetail.class, extras("guid", "s1")).findViewById(R.id.song)));
	}

	@Test
	public void notificationActions() {
		play("mus1");
		action(MediaPlayerNotificationService.ACTION_PAUSE);
		// Pausing swaps the pause button for play.
		assertTrue(posted().endsWith("The Tides | play_button | next_button > .home.Home"));
		action(MediaPlayerNotificationService.ACTION_PLAY);
		assertTrue(posted().endsWith("The Tides | pause_button | next_button > .home.Home"));
		action(MediaPlayerNotificationService.ACTION_NEXT);
		// Next moves on to the second song and its artist.
		assertTrue(posted().startsWith("now playing Low Water - Mara Quay | Low Water | Mara Quay | pause_button"));
		action(MediaPlayerNotificationService.ACTION_CANCEL);
		// Cancelling removes the notification.
		assertNull(posted());

		// Playing after a cancel posts it again.
		action(MediaPlayerNotificationService.ACTION_PLAY);
		assertTrue(posted().startsWith("now playing Low Water"));
		// A connectivity change broadcast clears the notification.
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		prepared();
		assertNull(posted());
	}

	@Test
	public void nextOnlyWithTwoSongs() {
		// App 981's mus2 list shows no next button, neither in the notification nor on the screen.
		ConfigManager.get().setAppId("981");
		MusicDetail music = play("mus2");
		assertTrue(posted().endsWith("Cafe Trio | pause_button > .home.Home"));
		assertEquals(View.GONE, music.findViewById(R.id.next_button).getVisibility());
	}
}
