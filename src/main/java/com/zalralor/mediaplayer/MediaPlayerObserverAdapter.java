/*
 * Empty default handlers for player state and network changes, so a subclass overrides only the
 * ones it needs.
 */
package com.zalralor.mediaplayer;

import com.zalralor.constants.MediaPlayerStates;

public abstract class MediaPlayerObserverAdapter {

	public void handleStateChanged(MediaPlayerStates state) {
	}

	public void handleNetworkStateChanged(boolean isNetworkUp) {
	}
}
