/*
 * Camera auto-focus callback: it notifies the owning activity, then, if focus succeeded and sound
 * was requested, plays the platform focus-complete sound through one MediaActionSound that is
 * created on first use and reused afterwards.
 */
package com.valnorix.meimiao.camera;

import android.hardware.Camera;
import android.media.MediaActionSound;

final class AutoFocusListener implements Camera.AutoFocusCallback {

	final CameraActivity activity;
	
	private boolean playSound;

	private MediaActionSound sound;

	public AutoFocusListener(CameraActivity activity, boolean playSound) {
		this.activity = activity;
		this.playSound = playSound;
	}

	@Override
	public final void onAutoFocus(boolean success, Camera camera) {
		// Runs before success is checked, so the activity is notified after failed focus attempts
		// too.
		CameraActivity.setFocusReady(activity);
		if (success && playSound) {
			// 播放声音
			try {
				// A missing class lands in the catch below and the sound is skipped.
				if (Class.forName("android.media.MediaActionSound") != null) {
					if (sound == null) {
						sound = new MediaActionSound();
					}
					sound.play(MediaActionSound.FOCUS_COMPLETE);
				}
			} catch (ClassNotFoundException e) {
				// MediaActionSound 不可用时不播放
			}
		}
	}

}
