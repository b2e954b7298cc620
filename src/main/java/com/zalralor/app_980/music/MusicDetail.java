/*
 * Music player screen built on a MediaPlayerHelper. onCreate wires the play/pause and next
 * buttons, registers the observer, then calls start; onNewIntent calls start again. When the guid
 * matches the item already playing, start only refreshes the views. Otherwise it fetches the
 * section's songs, and songsReady starts the notification service, sets the playlist and plays the
 * chosen song. Every player state change updates the progress view and the text through refresh.
 */
package com.zalralor.app_980.music;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zalralor.app_980.R;
import com.zalralor.constants.IntentExtras;
import com.zalralor.constants.MediaPlayerStates;
import com.zalralor.dataaccess.DataAccess;
import com.zalralor.framework.AbstractActivity;
import com.zalralor.helpers.Utils;
import com.zalralor.helpers.ViewBuilder;
import com.zalralor.mediaplayer.MediaPlayerHelper;
import com.zalralor.mediaplayer.MediaPlayerNotificationService;
import com.zalralor.mediaplayer.MediaPlayerObserverAdapter;
import com.zalralor.models.DataRow;

import java.util.List;

/**
 * Plays the songs of a music section, starting with the one named by the guid extra (else the first).
 * Opened from the notification (single top, guid of the song playing) it shows that song and leaves playback alone.
 */
public class MusicDetail extends AbstractActivity {

	public static final String TAG = MusicDetail.class.getName();

	/**
	 * Created with the activity; its observer is registered in onCreate and removed in onDestroy.
	 */
	private MediaPlayerHelper mediaPlayer = new MediaPlayerHelper();
	private TextView song, artist;
	private Button playButton, nextButton;
	private View progress;
	private MusicModel musicModel;
	/**
	 * Null when the extras have none, which makes songsReady start at index 0.
	 */
	private String guid;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.music_detail);
		ViewBuilder.windowBackground(findViewById(R.id.window_container));

		song = (TextView) findViewById(R.id.song);
		artist = (TextView) findViewById(R.id.artist);
		progress = findViewById(R.id.progress);
		playButton = (Button) findViewById(R.id.play_pause);
		playButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mediaPlayer.togglePlay();
			}
		});
		nextButton = (Button) findViewById(R.id.next_button);
		nextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mediaPlayer.playNextItem();
			}
		});
		// Registered before start, so the state changes from the first play already reach the
		// views.
		mediaPlayer.registerObserver(observer);
		start();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		start();
	}

	private void start() {
		// The title extra replaces the screen title only when it is non-empty.
		String title = extras == null ? null : extras.getString(IntentExtras.get("title"));
		if (!Utils.isEmpty(title))
			setTitle(title);

		guid = extras == null ? null : extras.getString(IntentExtras.get("guid"));
		DataRow current = mediaPlayer.getCurrentPlayingItem();
		// The same song is already playing, so the views show it with no fetch and no restart of
		// playback.
		if (guid != null && current != null && guid.equals(current.getValue(R.string.K_GUID))) {
			refresh();
			return;
		}
		progress.setVisibility(View.VISIBLE);
		// categoryId comes from the base activity; the url becomes
		// apps/{appId}/music.plist?category_id={categoryId}.
		serviceUrl = confMan.getMusicUrl(categoryId);
		DataAccess.newInstance().getData(serviceUrl, "Music", this);
	}

	private void refresh() {
		DataRow current = mediaPlayer.getCurrentPlayingItem();
		// Nothing is playing yet, such as before songsReady, so the views keep their layout text.
		if (current == null)
			return;
		ViewBuilder.titleText(song, current.getValue(R.string.K_TITLE));
		ViewBuilder.infoText(artist, current.getValue(R.string.K_ARTIST), false);
		// The label follows the player state on each refresh, so it flips with every toggle the
		// observer reports.
		playButton.setText(mediaPlayer.isPlaying() ? R.string.pause : R.string.play);
		// Next is hidden for a playlist of one song; two or more show it.
		nextButton.setVisibility(mediaPlayer.getPlaylistCount() > 1 ? View.VISIBLE : View.GONE);
	}

	private MediaPlayerObserverAdapter observer = new MediaPlayerObserverAdapter() {
		@Override
		public void handleStateChanged(MediaPlayerStates state) {
			// Progress shows only in LOADING; any other state hides it.
			progress.setVisibility(state == MediaPlayerStates.LOADING ? View.VISIBLE : View.GONE);
			refresh();
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Playback goes on in the background, under the notification.
		mediaPlayer.unRegisterObserver(observer);
	}

	@Override
	public void onDataError(Exception e) {
		handler.post(error);
	}

	@Override
	public void onDataReady(Object data) {
		musicModel = (MusicModel) data;
		handler.post(songsReady);
	}

	private Runnable songsReady = new Runnable() {
		@Override
		public void run() {
			List<DataRow> songs = musicModel.getData();
			int first = 0;
			// The last match wins; a null or unknown guid leaves first at 0. The guid of the third
			// song gives first = 2.
			for (int i = 0; i < songs.size(); i++)
				if (songs.get(i).getValue(R.string.K_GUID).equals(guid))
					first = i;

			// The service registers its observer in onCreate, before PLAYING arrives, so it posts the notification.
			startService(new Intent(MusicDetail.this, MediaPlayerNotificationService.class));
			// The playlist must be set before play(first), because the index refers to it.
			mediaPlayer.setPlaylist(songs);
			mediaPlayer.play(first);
			progress.setVisibility(View.GONE);
		}
	};

	private Runnable error = new Runnable() {
		@Override
		public void run() {
			progress.setVisibility(View.GONE);
		}
	};
}
