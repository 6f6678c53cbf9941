/*
 * Saves captured picture bytes off the main thread. doInBackground hands the first byte array, the
 * target file and the rotation to the activity's saveImage, and returns the file's absolute path
 * on success or null on failure. onPostExecute then either reports the failure to the camera
 * manager and finishes the activity, or has the activity scan the file and passes it the saved
 * path.
 */
package com.valnorix.meimiao.camera;

import android.os.AsyncTask;

import java.io.File;

public final class PhotoSaveTask extends AsyncTask<byte[], String, String> {

	final CameraActivity activity;

	private File outputFile;
	
	private int rotation;

	@Override
	protected final String doInBackground(byte[]... params) {
		// Only the first argument is read, so execute must be given at least one array.
		byte[] data = params[0];
		return activity.saveImage(data, outputFile, rotation) ? outputFile.getAbsolutePath() : null;
	}

	@Override
	protected final void onPostExecute(String result) {
		// A picture that could not be saved is reported as a failure and the camera closes.
		if (result == null) {
			CameraManager.getInstance().onTakePhotoFailed();
			activity.finish();
			return;
		}
		activity.getApplicationContext();
		// The new file is scanned before the path is handed back to the activity.
		CameraActivity.scanFile(activity, outputFile.getAbsolutePath());
		
		activity.onPathReceived(outputFile.getAbsolutePath());
	}

	public PhotoSaveTask(CameraActivity activity, int rotation, File outputFile) {
		super();
		this.activity = activity;
		this.outputFile = outputFile;
		this.rotation = rotation;
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();

	}

}
