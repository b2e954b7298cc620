/*
 * Values that MediaPlayerHelper posts to its observers, covering playback states and whether a
 * next control shows.
 */
package com.zalralor.constants;

public enum MediaPlayerStates {
	PLAYING, LOADING, PAUSED, COMPLETED, IDLE, REFRESH_TITLE, DESTROYED, SHOW_NEXT, HIDE_NEXT
}
