/*
 * Stand-in for the YouTube Android Player API's standalone player, which no registry serves. It
 * builds an explicit intent that only the YouTube app would handle, so on a device without that
 * app starting it throws ActivityNotFoundException and the callers offer the browser instead.
 */
package com.google.android.youtube.player;

import android.app.Activity;
import android.content.Intent;

public final class YouTubeStandalonePlayer {
	private static final String YOUTUBE_PACKAGE = "com.google.android.youtube";
	private static final String ACTION_PLAY_VIDEO = YOUTUBE_PACKAGE + ".action.PLAY_VIDEO";
	private static final String EXTRA_DEVELOPER_KEY = "developer_key";
	private static final String EXTRA_VIDEO_ID = "video_id";

	private YouTubeStandalonePlayer() {
	}

	/** Returns an intent that plays the given video in the YouTube app. */
	public static Intent createVideoIntent(Activity activity, String developerKey, String videoId) {
		Intent intent = new Intent(ACTION_PLAY_VIDEO);
		intent.setPackage(YOUTUBE_PACKAGE);
		intent.putExtra(EXTRA_DEVELOPER_KEY, developerKey);
		intent.putExtra(EXTRA_VIDEO_ID, videoId);
		return intent;
	}
}
