/*
 * Plays a playlist of DataRows through a MediaPlayer held in static fields. setPlaylist must come
 * before play. play resets the player, loads the item's url and prepares it asynchronously. After
 * that, onPrepared starts playback, completion moves on when there are several items, and errors
 * fall back to IDLE. registerObserver also sets up, once per application context, the receiver
 * that reports network changes.
 */
package com.zalralor.mediaplayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.zalralor.app_980.R;
import com.zalralor.constants.MediaPlayerStates;
import com.zalralor.helpers.App;
import com.zalralor.models.DataRow;

import java.util.ArrayList;
import java.util.List;

/**
 * One player for the whole app: every instance shares the playlist, the MediaPlayer and the observers,
 * which are told each state change and network change on the main thread.
 */
public class MediaPlayerHelper {

	public static final String TAG = MediaPlayerHelper.class.getName();

	private static final List<MediaPlayerObserverAdapter> observers = new ArrayList<MediaPlayerObserverAdapter>();
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());
	private static List<DataRow> playlist = new ArrayList<DataRow>();
	/**
	 * Index of the item last passed to play; it stays 0 before any play.
	 */
	private static int index;
	private static MediaPlayer player;
	/**
	 * True only from onPrepared until the next play or an error; it guards the calls that need a
	 * prepared player.
	 */
	private static boolean prepared;
	private static Context receiverContext;

	public void setPlaylist(List<DataRow> items) {
		playlist = items;
		// Replacing the list doesn't stop the current track, and index keeps pointing at the same
		// position in the new list.
		notifyState(items.size() > 1 ? MediaPlayerStates.SHOW_NEXT : MediaPlayerStates.HIDE_NEXT);
	}

	public void play(int position) {
		// Set before loading, so even a failed load counts as the current item.
		index = position;
		prepared = false;
		if (player == null) {
			// Created once and reused; its listeners read the static fields, so they serve every
			// later play.
			player = new MediaPlayer();
			player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					prepared = true;
					mp.start();
					notifyState(MediaPlayerStates.PLAYING);
				}
			});
			player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					notifyState(MediaPlayerStates.COMPLETED);
					// With one item, playback stops after COMPLETED.
					if (playlist.size() > 1)
						playNextItem();
				}
			});
			// Handled errors skip onCompletion, so a broken url does not move on by itself.
			player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					prepared = false;
					notifyState(MediaPlayerStates.IDLE);
					// Returning true marks the error as handled.
					return true;
				}
			});
		}
		// reset returns the player to idle, which setDataSource requires, even in the middle of
		// playback.
		player.reset();
		notifyState(MediaPlayerStates.LOADING);
		try {
			// A bad position throws IndexOutOfBoundsException and, like a bad url, is logged and
			// reported as IDLE.
			player.setDataSource(playlist.get(position).getValue(R.string.K_URL));
			player.prepareAsync();
		} catch (Exception e) {
			Log.e(TAG, "play()", e);
			notifyState(MediaPlayerStates.IDLE);
		}
	}

	public boolean isPlaying() {
		// prepared is checked first; it is false before the first play, so the still-null player
		// isn't touched.
		return prepared && player.isPlaying();
	}

	public void togglePlay() {
		// Does nothing while loading or after an error.
		if (!prepared)
			return;
		if (player.isPlaying()) {
			player.pause();
			notifyState(MediaPlayerStates.PAUSED);
		} else {
			player.start();
			notifyState(MediaPlayerStates.PLAYING);
		}
	}

	public void pause() {
		if (isPlaying()) {
			player.pause();
			notifyState(MediaPlayerStates.PAUSED);
		}
	}

	public void playNextItem() {
		// Wraps around, so index 2 in a 3-item list goes to 0; an empty list does nothing.
		if (!playlist.isEmpty())
			play((index + 1) % playlist.size());
	}

	/** null while nothing was played. */
	public DataRow getCurrentPlayingItem() {
		// Returns null only when index is past the end, such as with an empty list or after a
		// shorter list replaced the one being played.
		return index < playlist.size() ? playlist.get(index) : null;
	}

	public int getPlaylistCount() {
		return playlist.size();
	}

	public void registerObserver(MediaPlayerObserverAdapter observer) {
		// once per application (a new one, as in a test, needs its own)
		if (receiverContext != App.get()) {
			receiverContext = App.get();
			BroadcastReceiver networkReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					// The sticky broadcast handed over on registering is the current state, not a change.
					if (isInitialStickyBroadcast())
						return;
					// EXTRA_NO_CONNECTIVITY is true only when no network is left, so a switch
					// between networks reports up.
					boolean up = !intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
					// Iterates over a copy, so an observer may unregister itself inside the
					// callback.
					for (MediaPlayerObserverAdapter o : new ArrayList<MediaPlayerObserverAdapter>(observers))
						o.handleNetworkStateChanged(up);
				}
			};
			// Registered on the application context rather than an activity, so it outlives any
			// single screen.
			receiverContext.registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		}
		// Duplicates are ignored, so each observer is called once per event.
		if (!observers.contains(observer))
			observers.add(observer);
	}

	public void unRegisterObserver(MediaPlayerObserverAdapter observer) {
		// Removing an observer that isn't registered does nothing.
		observers.remove(observer);
	}

	private static void notifyState(final MediaPlayerStates state) {
		// Posting keeps observers on the main thread whatever thread reports, and events arrive in
		// the order they were sent.
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				// The copy is taken when the post runs, so an observer added between the event and
				// the run still receives it.
				for (MediaPlayerObserverAdapter o : new ArrayList<MediaPlayerObserverAdapter>(observers))
					o.handleStateChanged(state);
			}
		});
	}
}
