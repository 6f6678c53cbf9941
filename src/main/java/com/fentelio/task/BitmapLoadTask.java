package com.fentelio.task;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;

import com.fentelio.ImageController;
import com.fentelio.ImageLoadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Renders the current picture through the controller's filter off the UI thread, saves it as a
 * JPEG under Pictures/&lt;dirName&gt;/&lt;fileName&gt;, lets the media scanner know, and hands the
 * file's Uri (null when nothing was saved) to the listener on the UI thread.
 */
public class BitmapLoadTask extends AsyncTask<Void, Void, Uri> {

	final Context context;

	final ImageController controller;

	final Bitmap bitmap;

	final String dirName;

	final String fileName;

	final ImageLoadListener listener;

	public BitmapLoadTask(Context context, ImageController controller, Bitmap bitmap,
			String dirName, String fileName, ImageLoadListener listener) {
		this.context = context;
		this.controller = controller;
		this.bitmap = bitmap;
		this.dirName = dirName;
		this.fileName = fileName;
		this.listener = listener;
	}

	/**
	 * The picture to save, made from the filtered one. StampLoadTask adds the stamp here.
	 */
	Bitmap compose(Bitmap filtered) {
		return filtered;
	}

	@Override
	protected Uri doInBackground(Void... params) {
		// The view's GL thread does not run here: the frame it would have drawn since the last one
		// runs the renderer's queued work (a filter chosen meanwhile) before the picture is drawn.
		controller.getRenderer().onDrawFrame(null);
		Bitmap filtered = controller.applyFilterOffscreen(bitmap);
		if (filtered == null) {
			return null;
		}
		Bitmap picture = compose(filtered);
		File dir = new File(Environment.getExternalStoragePublicDirectory(
				Environment.DIRECTORY_PICTURES), dirName);
		dir.mkdirs();
		File file = new File(dir, fileName);
		try {
			FileOutputStream out = new FileOutputStream(file);
			try {
				picture.compress(Bitmap.CompressFormat.JPEG, 95, out);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		Uri uri = Uri.fromFile(file);
		context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
		return uri;
	}

	@Override
	protected void onPostExecute(Uri uri) {
		if (listener != null) {
			listener.onImageLoaded(uri);
		}
	}
}
