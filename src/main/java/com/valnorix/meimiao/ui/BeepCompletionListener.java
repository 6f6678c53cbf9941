package com.valnorix.meimiao.ui;

import android.media.MediaPlayer;

/** The scan beep has played: rewound, so the next scan plays it from the start. */
final class BeepCompletionListener implements MediaPlayer.OnCompletionListener {
    final CaptureActivity activity;

    BeepCompletionListener(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        mediaPlayer.seekTo(0);
    }
}
