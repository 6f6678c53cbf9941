/*
 * Runs on the background thread started in onCreate: it queries MediaStore images newest first by
 * date_added and takes the file path from the first row. It then decodes a sampled bitmap from
 * that path and posts it to cameraHandler as message 2. A null cursor, no rows or an empty path
 * posts nothing.
 */
package com.valnorix.meimiao.camera;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.valnorix.meimiao.utils.ImageFileUtils;

final class LastImageLoader implements Runnable {
	final CameraActivity activity;
	
	LastImageLoader(CameraActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		String path = null;
		Bitmap thumb = null;
		Cursor cursor = MediaStore.Images.Media
				.query(activity.getContentResolver(),
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						new String[] { MediaStore.Images.Thumbnails.DATA },
						null,
						"date_added" + " DESC");
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				path = cursor
						.getString(cursor
								.getColumnIndex(MediaStore.Images.Thumbnails.DATA));
			}
			// The cursor is closed before decoding, so it is never held open during bitmap work.
			cursor.close();
			if (!TextUtils.isEmpty(path)) {
				thumb = ImageFileUtils.decodeSampledBitmap(path);
				// 2: 显示最近一张图片
				activity.cameraHandler.sendMessage(activity.cameraHandler.obtainMessage(2, thumb));
			}
		}
	}
}
