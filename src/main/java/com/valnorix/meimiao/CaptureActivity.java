/*
 * Scans codes with the camera and acts on each result. Camera access goes through the
 * CameraManager singleton, set up in onCreate. The camera is opened in initCamera once the preview
 * surface exists, either directly in onResume or later from surfaceCreated, and a
 * CaptureDecodeHandler is made at that point and exposed through getHandler. onPause quits that
 * handler and closes the camera, so each resume starts both afresh. Decoded results come back
 * through handleDecode, which beeps when allowed and routes the text by its prefix.
 */
package com.valnorix.meimiao;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.valnorix.meimiao.utils.ToastUtil;
import com.valnorix.meimiao.utils.WebProtocolParser;
import com.zxing.camera.CameraManager;
import com.zxing.decoding.CaptureDecodeHandler;
import com.zxing.decoding.InactivityTimer;
import com.zxing.view.ViewfinderView;

import java.io.IOException;
import java.util.Vector;

public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback, View.OnClickListener {
	private CaptureDecodeHandler captureHandler;
	/**
	 * Set in surfaceCreated and cleared in surfaceDestroyed; onResume uses it to decide between
	 * opening the camera now and waiting for the surface callback.
	 */
	private boolean hasSurface;
	private Vector<BarcodeFormat> decodeFormats;
	private String characterSet;
	private InactivityTimer inactivityTimer;
	private MediaPlayer mediaPlayer;
	private boolean playBeep;
	private ViewfinderView viewfinder;
	private boolean cameraReady;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capture);
		// Must run before the CameraManager.getInstance calls made later.
		CameraManager.init(getApplication());
		viewfinder = (ViewfinderView) findViewById(R.id.viewfinder_view);
		findViewById(R.id.back_btn).setOnClickListener(this);
		((TextView)findViewById(R.id.common_ab_title_text)).setText(R.string.scan_name);

		hasSurface = false;
		inactivityTimer = new InactivityTimer(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		SurfaceHolder surfaceHolder = ((SurfaceView) findViewById(R.id.preview_view)).getHolder();
		if (hasSurface) {
			initCamera(surfaceHolder);
		} else {
			surfaceHolder.addCallback(this);
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		decodeFormats = null;
		characterSet = null;

		playBeep = true;
		AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
		// Silent or vibrate mode turns the beep off for this resume.
		if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			playBeep = false;
		}
		// The player is built once and reused across resumes until onDestroy releases it.
		if (playBeep && mediaPlayer == null) {
			// play the beep on the music stream
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnCompletionListener(beepListener);

			AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
			try {
				mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
				file.close();
				mediaPlayer.setVolume(0.10f, 0.10f);
				mediaPlayer.prepare();
			} catch (IOException e) {
				// If the sound fails to load, scans simply stay silent.
				mediaPlayer = null;
			}
		}
		cameraReady = true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (captureHandler != null) {
			captureHandler.quit();
			// Cleared so the next initCamera builds a new handler.
			captureHandler = null;
		}
		CameraManager.getInstance().closeDriver();
	}

	@Override
	protected void onDestroy() {
		inactivityTimer.shutdown();
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		super.onDestroy();
	}

	/**
	 * Handler scan result
	 * 
	 * @param result
	 */
	public final void handleDecode(Result result) {
		inactivityTimer.onActivity();

		if (playBeep && mediaPlayer != null) {
			mediaPlayer.start();
		}
		String resultString = result.getText();
		if (resultString.equals("")) {
			ToastUtil.showToastWithText(CaptureActivity.this, "Scan failed!", Toast.LENGTH_SHORT).show();
		} else if (resultString.startsWith("meimiao://")) {
			WebProtocolParser protocolParser = WebProtocolParser.getInstance();
			protocolParser.parse(resultString, this);
		} else if (resultString.startsWith("http://") || resultString.startsWith("https://")) {
			Intent intent = new Intent();
			intent.setClass(CaptureActivity.this, WebActivity.class);
			intent.putExtra("uri", resultString);
			startActivity(intent);
		} else {
			// htmlEncode escapes the text so it shows literally; for example, "a<b" becomes
			// "a&lt;b" inside the font tag.
			String url = "<html><body><font size=14>" + TextUtils.htmlEncode(resultString) + "</font></body></html>";
			Intent intent = new Intent();
			intent.setClass(CaptureActivity.this, WebActivity.class);
			intent.putExtra("urlcontent", url);
			startActivity(intent);
		}
	}

	private final MediaPlayer.OnCompletionListener beepListener = new CaptureCompletionListener(this);

	private void initCamera(SurfaceHolder surfaceHolder) {
		// If the camera fails to open, this returns without a handler, so nothing is decoded until
		// a later resume opens it.
		try {
			CameraManager.getInstance().openDriver(surfaceHolder);
		} catch (IOException ioe) {
			return;
		} catch (RuntimeException e) {
			return;
		}
		if (captureHandler == null) {
			captureHandler = new CaptureDecodeHandler(this, decodeFormats, characterSet);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}

	public final ViewfinderView getViewfinder() {
		return viewfinder;
	}

	/**
	 * Null before the camera opens and after onPause.
	 */
	public final Handler getHandler() {
		return captureHandler;
	}

	public final void drawViewfinder() {
		viewfinder.drawViewfinder();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.back_btn:
			// Plain finish, without the pop transition that finishWithTransition plays.
			finish();
			break;

		default:
			break;
		}
	}
}
