/*
 * When playback completes, seeks the MediaPlayer back to position 0, so the next start plays the
 * clip from its beginning.
 */
package com.valnorix.meimiao;

import android.media.MediaPlayer;

final class CaptureCompletionListener implements MediaPlayer.OnCompletionListener {
	final CaptureActivity activity;

	CaptureCompletionListener(CaptureActivity captureActivity) {
		this.activity = captureActivity;
	}

	@Override
	public final void onCompletion(MediaPlayer mediaPlayer) {
		mediaPlayer.seekTo(0);
	}
}
