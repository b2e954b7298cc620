/*
 * Shows the media player's current track as an ongoing foreground notification and turns taps on
 * its buttons back into player commands. onCreate registers an observer on a MediaPlayerHelper,
 * and the player's state changes decide whether the notification is created, refreshed, cleared or
 * removed. Buttons send PendingIntents carrying the ACTION_* strings back to onStartCommand, which
 * calls the helper. The builder, the built notification and the RemoteViews layout are shared
 * fields, and the builder exists only after a PLAYING state has run createNotification. Before
 * Honeycomb a plain title and text notification is used, and paused or loading states remove it.
 */
package com.zalralor.mediaplayer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.zalralor.app_980.R;
import com.zalralor.app_980.home.Home;
import com.zalralor.app_980.music.MusicDetail;
import com.zalralor.constants.IntentExtras;
import com.zalralor.constants.MediaPlayerStates;
import com.zalralor.dataaccess.ImageAccess;
import com.zalralor.framework.AbstractService;
import com.zalralor.helpers.App;
import com.zalralor.helpers.Strings;
import com.zalralor.helpers.Utils;
import com.zalralor.helpers.Versions;
import com.zalralor.models.DataRow;

public class MediaPlayerNotificationService extends AbstractService {

	public static final String TAG = MediaPlayerNotificationService.class.getName();

	/**
	 * onStartCommand matches these action strings, and buildNotificationPlayer attaches them to
	 * the notification buttons.
	 */
	public static final String ACTION_PLAY = "com.zalralor.app_980.ACTION_PLAY";
	public static final String ACTION_PAUSE = "com.zalralor.app_980.ACTION_PAUSE";
	public static final String ACTION_NEXT = "com.zalralor.app_980.ACTION_NEXT";
	public static final String ACTION_CANCEL = "com.zalralor.app_980.ACTION_CANCEL";

	private NotificationManager notificationMan;
	/**
	 * Non-null while the notification is shown; removeNotification sets it to null, and most state
	 * handlers skip their work while it is null.
	 */
	private Notification notification;
	private NotificationCompat.Builder mBuilder;

	private MediaPlayerHelper mediaPlayerHelper;
	private MediaPlayerObserverImpl observer = new MediaPlayerObserverImpl();
	private WifiManager.WifiLock wifiLock;
	/**
	 * Created once and reused; changes made to it appear only after updateNotification posts the
	 * notification again.
	 */
	private RemoteViews notificationPlayer;

	@Override
	@SuppressLint("NewApi")
	public void onCreate() {
		super.onCreate();
		mediaPlayerHelper = new MediaPlayerHelper();
		mediaPlayerHelper.registerObserver(observer);
		notificationMan = (NotificationManager) App.get().getSystemService(Context.NOTIFICATION_SERVICE );

		Log.d(TAG, "onCreate()");
	}

	@Override
	@SuppressLint("NewApi")
	public void onDestroy() {
		removeNotification();
		mediaPlayerHelper.unRegisterObserver(observer);
		stopSelf();
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);

		// The system can restart a START_STICKY service with a null intent, so a null intent is
		// ignored.
		if (intent != null) {
			final String action = intent.getAction();
			if (ACTION_PLAY.equals(action)) {
				// togglePlay flips the state, so checking isPlaying first means a repeated PLAY
				// tap never pauses, and a repeated PAUSE tap never resumes.
				if (!mediaPlayerHelper.isPlaying()) {
					mediaPlayerHelper.togglePlay();
				}

			} else if (ACTION_PAUSE.equals(action)) {
				if (mediaPlayerHelper.isPlaying()) {
					mediaPlayerHelper.togglePlay();
				}

			} else if (ACTION_NEXT.equals(action)) {
				mediaPlayerHelper.playNextItem();

			} else if (ACTION_CANCEL.equals(action)) {
				// Cancel pauses and removes the notification, but this path does not stop the
				// service.
				mediaPlayerHelper.pause();
				removeNotification();
			}
		}
		return START_STICKY;
	}

	@SuppressLint("NewApi")
	private void showPlay() {
		if (notificationPlayer != null) {
			notificationPlayer.setViewVisibility(R.id.pause_button, View.GONE);
			notificationPlayer.setViewVisibility(R.id.play_button, View.VISIBLE);
		}
	}

	@SuppressLint("NewApi")
	private void showPause() {
		if (notificationPlayer != null) {
			notificationPlayer.setViewVisibility(R.id.play_button, View.GONE);
			notificationPlayer.setViewVisibility(R.id.pause_button, View.VISIBLE);
		}
	}

	@SuppressLint("NewApi")
	private void buildNotification() {
		// The current item is used without a null check, so a track must be loaded before this
		// runs.
		DataRow currentItem = mediaPlayerHelper.getCurrentPlayingItem();
		final String guid = currentItem.getValue(R.string.K_GUID);
		final String songTitle = currentItem.getValue(R.string.K_TITLE);
		final String artist = currentItem.getValue(R.string.K_ARTIST);
		final String thumbUrl = currentItem.getValue(R.string.K_THUMBNAIL);

		final CharSequence tickerText = buildTickerText(artist, songTitle);
		mBuilder.setTicker(tickerText);

		if (Versions.minHoneycomb()) {
			mBuilder.setContent(buildNotificationPlayer(artist, songTitle, thumbUrl));

		} else {
			mBuilder.setContentTitle(tickerText);
			mBuilder.setContentText(artist);
		}

		// Pending intent for the notification
		Intent notificationIntent;

		// A tap opens MusicDetail when the "has_music_section" preference is set, and Home
		// otherwise, with the track's guid, artist and title as extras.
		Class<? extends Activity> targetActivity = prefMan.getBoolean("has_music_section") ?
				MusicDetail.class : Home.class;

		notificationIntent = new Intent(this, targetActivity);
		notificationIntent.putExtra(IntentExtras.get("guid"), guid);
		notificationIntent.putExtra(IntentExtras.get("artist"), artist);
		notificationIntent.putExtra(IntentExtras.get("song"), songTitle);
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

		// FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with request code
		// 0, so a tap carries the latest track.
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
				notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		mBuilder.setContentIntent(contentIntent);

		notification = mBuilder.build();
	}

	@SuppressLint("NewApi")
	private void clearNotification() {
		if (Versions.minHoneycomb()) {
			// Loading placeholder: empty artist, and a null thumbnail URL so no download starts.
			mBuilder.setContent(buildNotificationPlayer("", getString(R.string.loading), null));

		} else {
			mBuilder.setContentTitle(getString(R.string.loading));
			mBuilder.setContentText("");
		}
		notification = mBuilder.build();
		updateNotification();
	}

	/**
	 * Gives "<now_playing text> Title - Artist", e.g. title "Song" and artist "Band" give "...
	 * Song - Band".
	 */
	private String buildTickerText(final String artist, final String songTitle) {
		return Strings.build(
				getResources().getString(R.string.now_playing), " ",
				songTitle, " ",
				"-", " ",
				artist);
	}

	@SuppressLint("NewApi")
	private RemoteViews buildNotificationPlayer(final String artist, final String songTitle, final String thumbUrl) {
		// each button sends its action back to this service
		if (notificationPlayer == null) {
			notificationPlayer =
					new RemoteViews(getApplicationContext().getPackageName(), R.layout.notification_player);
		}
		
		notificationPlayer.setTextViewText(R.id.track, songTitle);
		notificationPlayer.setTextViewText(R.id.artist, artist);
		
		// Resets to the default icon first so the previous track's art does not linger while the
		// new one downloads.
		notificationPlayer.setImageViewResource(R.id.thumbnail, R.drawable.notification_icon);
		if (!Utils.isEmpty(thumbUrl)) {
			new DownloadThumbnail().execute(thumbUrl);
		}

		if (mediaPlayerHelper.isPlaying()) {
			showPause();
		} else {
			showPlay();
		}
		
		// For example, a playlist count of 1 hides the next button and a count of 2 shows it.
		if (mediaPlayerHelper.getPlaylistCount() > 1) {
			notificationPlayer.setViewVisibility(R.id.next_button, View.VISIBLE);
		} else {
			notificationPlayer.setViewVisibility(R.id.next_button, View.GONE);
		}

		Intent mediaPlayerServiceIntent = new Intent(this, MediaPlayerNotificationService.class);
		mediaPlayerServiceIntent.setAction(ACTION_PLAY);
		// All four PendingIntents use request code 0, but their actions differ, so Android treats
		// them as separate intents and none replaces another.
		PendingIntent playPendingIntent = PendingIntent.getService(this, 0, mediaPlayerServiceIntent, 0);
		notificationPlayer.setOnClickPendingIntent(R.id.play_button, playPendingIntent);

		mediaPlayerServiceIntent = new Intent(this, MediaPlayerNotificationService.class);
		mediaPlayerServiceIntent.setAction(ACTION_PAUSE);
		PendingIntent pausePendingIntent = PendingIntent.getService(this, 0, mediaPlayerServiceIntent, 0);
		notificationPlayer.setOnClickPendingIntent(R.id.pause_button, pausePendingIntent);

		mediaPlayerServiceIntent = new Intent(this, MediaPlayerNotificationService.class);
		mediaPlayerServiceIntent.setAction(ACTION_NEXT);
		PendingIntent nextPendingIntent = PendingIntent.getService(this, 0, mediaPlayerServiceIntent, 0);
		notificationPlayer.setOnClickPendingIntent(R.id.next_button, nextPendingIntent);

		mediaPlayerServiceIntent = new Intent(this, MediaPlayerNotificationService.class);
		mediaPlayerServiceIntent.setAction(ACTION_CANCEL);
		PendingIntent closePendingIntent = PendingIntent.getService(this, 0, mediaPlayerServiceIntent, 0);
		notificationPlayer.setOnClickPendingIntent(R.id.cancel_button, closePendingIntent);

		return notificationPlayer;
	}

	private void createNotification() {
		try {
			// The builder must exist before buildNotification runs; the later rebuilds reuse it.
			mBuilder = new NotificationCompat.Builder(this);

			mBuilder.setSmallIcon(R.drawable.notification_icon);
			mBuilder.setWhen(System.currentTimeMillis());
			mBuilder.setOngoing(true);

			buildNotification();

			// TAG.hashCode() is the single notification id, so notify and cancel elsewhere target
			// this same notification.
			startForeground(TAG.hashCode(), notification);

			// Wifi lock keeps the connection up while playing
			WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
			// The lock is created here and released in removeNotification.
			wifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL, "mediaPlayerServiceLock");
			if (!wifiLock.isHeld()) {
				wifiLock.acquire();
			}
		} catch (Exception e) {
			// On failure notification may stay null, so the next PLAYING state tries
			// createNotification again.
			Log.e(TAG, "Error in createNotification", e);
		}
	}

	private void removeNotification() {
		// After this, notification is null, so later state changes do nothing until PLAYING
		// creates it again.
		stopForeground(true);
		notificationMan.cancel(TAG.hashCode());
		notification = null;
		// wifiLock is null if createNotification never reached the lock creation.
		if (wifiLock != null && wifiLock.isHeld()) {
			wifiLock.release();
		}
	}

	@SuppressLint("NewApi")
	private void updateNotification() {
		if (notification != null)
			notificationMan.notify(TAG.hashCode(), notification);
	}

	private void hideNextControls() {
		// Each visibility change is posted straight away, but only once the layout has been built.
		if (notificationPlayer != null) {
			notificationPlayer.setViewVisibility(R.id.next_button, View.GONE);
			updateNotification();
		}
	}

	private void showNextControls() {
		if (notificationPlayer != null) {
			notificationPlayer.setViewVisibility(R.id.next_button, View.VISIBLE);
			updateNotification();
		}
	}
	
	private class MediaPlayerObserverImpl extends MediaPlayerObserverAdapter {

		@Override
		public void handleStateChanged(MediaPlayerStates state) {
			Log.d(TAG, "********* New Play State "+ state.toString());
			switch (state) {
				case PLAYING:
					makeControlsForPlayingState();
					break;
				case LOADING:
					makeControlsForLoadingState();
					break;
				case PAUSED:
				case COMPLETED:
				case IDLE:
					makeControlsForPausedState();
					break;
				// REFRESH_TITLE rebuilds the content from the current item, while DESTROYED shows
				// the loading or removed form.
				case REFRESH_TITLE:
					updatePlayerContent(false);
					break;
				case DESTROYED:
					updatePlayerContent(true);
					break;
				case SHOW_NEXT:
					showNextControls();
					break;
				case HIDE_NEXT:
					hideNextControls();
					break;
				// Any other state is handled like LOADING.
				default:
					makeControlsForLoadingState();
			}
		}
		
		/**
		 * clear=true shows the loading placeholder on Honeycomb and later and removes the
		 * notification on older versions; clear=false rebuilds from the current track. Both are
		 * skipped while no notification is shown.
		 */
		private void updatePlayerContent(boolean clear) {
			if (notification != null) {
				if (clear) {
					if (Versions.minHoneycomb()) {
						clearNotification();
					} else {
						removeNotification();
					}
				} else {
					buildNotification();
					updateNotification();
				}
			}
		}
		
		private void makeControlsForLoadingState() {
			updatePlayerContent(true);
		}
		
		/**
		 * On Honeycomb and later the notification stays with the play button shown; older versions
		 * drop it.
		 */
		private void makeControlsForPausedState() {
			if (notification != null) {
				if (Versions.minHoneycomb()) {
					showPlay();
					updateNotification();
				} else {
					removeNotification();
				}
			}
		}
		
		/**
		 * The first PLAYING state starts the foreground notification, and later ones switch to the
		 * pause button and rebuild the content.
		 */
		private void makeControlsForPlayingState() {
			if (notification == null) {
				createNotification();
			} else {
				if (Versions.minHoneycomb()) {
					showPause();
					updatePlayerContent(false);
				}
			}
		}
		
		@Override
		public void handleNetworkStateChanged(boolean isNetworkUp) {
			makeControlsForPausedState();
			removeNotification();
		}

	}

	private class DownloadThumbnail extends AsyncTask<String, Void, Bitmap> {

		@Override
		protected Bitmap doInBackground(String... params) {
			// params[0] is the thumbnail URL passed to execute in buildNotificationPlayer.
			return ImageAccess.get().getImage(params[0]);
		}

		@SuppressLint("NewApi")
		@Override
		protected void onPostExecute(Bitmap result) {
			// The notification may have been removed while the download ran, so the image is
			// applied only if the layout and notification still exist.
			if (result != null && notificationPlayer != null && notification != null) {
				notificationPlayer.setImageViewBitmap(R.id.thumbnail, result);
				updateNotification();
			}
		}
	}
}
