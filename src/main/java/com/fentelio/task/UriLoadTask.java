package com.fentelio.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;

import com.fentelio.ImageController;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes the picture at a Uri off the UI thread, halving it until its longer side fits
 * MAX_SIZE, and hands it to the controller on the UI thread.
 */
public class UriLoadTask extends AsyncTask<Void, Void, Bitmap> {

	/** The texture size every GL ES 2.0 device of this app's time supports. */
	private static final int MAX_SIZE = 2048;

	final ImageController controller;

	final Context context;

	final Uri uri;

	public UriLoadTask(ImageController controller, Context context, Uri uri) {
		this.controller = controller;
		this.context = context;
		this.uri = uri;
	}

	@Override
	protected Bitmap doInBackground(Void... params) {
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			decode(options);
			options.inSampleSize = 1;
			while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIZE) {
				options.inSampleSize *= 2;
			}
			options.inJustDecodeBounds = false;
			return decode(options);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	private Bitmap decode(BitmapFactory.Options options) throws IOException {
		InputStream in = context.getContentResolver().openInputStream(uri);
		try {
			return BitmapFactory.decodeStream(in, null, options);
		} finally {
			in.close();
		}
	}

	/**
	 * The view's GL thread does not run here, so the frame it would draw for the new picture is
	 * drawn at once: the renderer's queued work runs and its render callback fires.
	 */
	@Override
	protected void onPostExecute(Bitmap bitmap) {
		controller.setBitmap(bitmap);
		controller.getRenderer().onDrawFrame(null);
	}
}
