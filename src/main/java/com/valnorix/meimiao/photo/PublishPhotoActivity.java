/*
 * Base activity that launches the camera, the album picker, the system crop screen and the image
 * filter, and turns their results into calls to four empty hook methods that subclasses override.
 * Each start method first records cropTarget, and onActivityResult later reads it to decide
 * whether a single album pick is cropped, so the start call must come before the result. Request
 * codes tie the two halves together: 100 for the camera, 1000002 for the album or content picker,
 * 100005 for crop and 301 for the filter. selectPaths holds the already chosen paths from the
 * launching intent and limits how many more the album may return.
 */
package com.valnorix.meimiao.photo;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.valnorix.meimiao.BaseActivity;
import com.valnorix.meimiao.camera.CameraActivity;
import com.valnorix.meimiao.utils.ImageFileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

public class PublishPhotoActivity extends BaseActivity {
	/**
	 * Filled from the "select" extra only on a fresh start; an instance recreated from saved state
	 * keeps null here unless a subclass sets it.
	 */
	protected ArrayList<String> selectPaths;
	public ProfileImageKind cropTarget = ProfileImageKind.TWITER;
	private String pendingPath 		   = null;

	protected void onPathReceived(String path) {}
	protected void onPathsReceived(String[] paths) {}
	protected void onBitmapReceived(Bitmap bm) {}
	protected void onCaptureCancelled() {}
	
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getIntent() != null && savedInstanceState == null) {
        	selectPaths = getIntent().getStringArrayListExtra("select");
        }
    }
	
	/**
	 * The header and home-background captures pass this activity's selectPaths and differ only in
	 * save_type (1 and 2) and the cropTarget they record. The Twitter variant passes the caller's
	 * list with save_type 0.
	 */
	protected final void startCameraForHeader() {
		this.cropTarget = ProfileImageKind.HEADER;
		
		// The generated path only travels as the intent's data URI; what the camera returns is
		// read from result extras.
		final String path = PublishPhotoActivity.createImagePath();
		Intent intent = new Intent(PublishPhotoActivity.this, CameraActivity.class);
		intent.putStringArrayListExtra("select", selectPaths);
		intent.putExtra("save_type", 1);
		intent.setData(Uri.fromFile(new File(path)));
		PublishPhotoActivity.this.startActivityForResult(intent, 100);
	}
	
	protected final void startCameraForHomeBg() {
		this.cropTarget = ProfileImageKind.HOMEBG;
		final String path = PublishPhotoActivity.createImagePath();
		Intent intent = new Intent(PublishPhotoActivity.this, CameraActivity.class);
		intent.putStringArrayListExtra("select", selectPaths);
		intent.putExtra("save_type", 2);
		intent.setData(Uri.fromFile(new File(path)));
		PublishPhotoActivity.this.startActivityForResult(intent, 100);
	}
	
	protected final void startCameraForTwitter(ArrayList<String> path) {
		this.cropTarget = ProfileImageKind.TWITER;
		final String photoPath = PublishPhotoActivity.createImagePath();
		Intent i = new Intent(PublishPhotoActivity.this, CameraActivity.class);
		i.putStringArrayListExtra("select", path);
		i.putExtra("save_type", 0);
		i.setData(Uri.fromFile(new File(photoPath)));
		PublishPhotoActivity.this.startActivityForResult(i, 100);
	}
	
	protected final void pickPhoto(int type) {
		this.cropTarget = ProfileImageKind.fromIndex(type);
		
		final Intent intent;
		// The system content picker opens only when selectPaths holds exactly ten entries.
		// Otherwise the album screen opens: single-choice with maxCount 1 when there is no list,
		// else multiple-choice with 9 minus the list size, so 4 already chosen allows 5 more.
		if(9 - (selectPaths == null ? 0 : selectPaths.size()) == -1) {//限制功能
			intent = new Intent(Intent.ACTION_GET_CONTENT, null);
        	intent.setType("image/*");
        	intent.putExtra("return-data", false);
		}
		else {
			intent = new Intent(this, PhotoAlbumActivity.class);
        	if(selectPaths == null) {
        		intent.putExtra("multipleChoice", false);
        		intent.putExtra("maxCount", 1);
        	}
        	else {
    			intent.putExtra("multipleChoice", true);
        		intent.putExtra("selectPaths", selectPaths);
        		intent.putExtra("maxCount", 9 - selectPaths.size());
        	}
		}
		startActivityForResult(intent, 1000002);
	}
	
	/**
	 * Opens the filter in mode 1 on photoPath with crop_type 3 and passes a fresh file path under
	 * "path". The result arrives as request 301, which this class does not handle itself.
	 */
	public final void openImageFilter(String photoPath) {
		final String croppedPath = PublishPhotoActivity.createImagePath();
		final Intent intent = new Intent(this, ImageFilterActivity.class);
		intent.putExtra("mode", 1);
		intent.putExtra("path", croppedPath);
		intent.putExtra("crop_type", 3);
		intent.setData(Uri.fromFile(new File(photoPath)));
		startActivityForResult(intent, 301);
	}
	/**
	 * Names a file after the current time in milliseconds, such as photoDir/1700000000000.JPEG.
	 * Two calls in the same millisecond give the same path.
	 */
	protected static String createImagePath() {
		return ImageFileUtils.photoDir + "/" + new Date().getTime() + ".JPEG";
	}
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		//相机
		if(RESULT_OK == resultCode && 100 == requestCode) {
			// Path, paths and bitmap are each checked and delivered on their own, so one result
			// can trigger several hooks.
			String path = data.getStringExtra("path");
			if(!TextUtils.isEmpty(path)) {
				this.onPathReceived(path);
			}
			String[] paths = data.getStringArrayExtra("paths");
			if(paths != null) {
				this.onPathsReceived(paths);
			}
			Bitmap bm = (Bitmap)data.getParcelableExtra("bitmap");
			if(bm != null) {
				this.onBitmapReceived(bm);
			}
		}
		else if(RESULT_OK != resultCode && 100 == requestCode) {
			// Any non-OK camera result, including a user cancel, reaches onCaptureCancelled.
			this.onCaptureCancelled();
		}
		
		//相册
		if(-1 == resultCode &&  1000002 == requestCode) {
        	// -1 is RESULT_OK; an OK result with no data finishes this activity as cancelled.
        	if(null == data) {
        		setResult(RESULT_CANCELED);
        		finish();
        	}
        	else {
        		// multipleChoice defaults to true, so a result without the flag is treated as a
        		// multi-pick.
        		final boolean multipleChoice = data.getBooleanExtra("multipleChoice", true);
            	
            	final String[] selectPaths = data.getStringArrayExtra("selectpath");
            	if(selectPaths != null) {
            		// An empty array also goes to onPathsReceived, so selectPaths[0] below is read
            		// only when at least one path exists.
            		if(multipleChoice || selectPaths.length == 0) {
            			this.onPathsReceived(selectPaths);
            		}
            		else {
            			final String selectPath = selectPaths[0];
            			
            			// Single picks for HEADER or HOMEBG go to the system crop with return-data
            			// set, so the crop comes back as a bitmap under request 100005. HOMEBG
            			// gets a 2:1 crop at 400x200, and HEADER falls to the 1:1 crop at 150x150.
            			// Other targets get the path directly.
            			if(cropTarget == ProfileImageKind.HEADER || this.cropTarget == ProfileImageKind.HOMEBG) {
            				Intent intent = new Intent("com.android.camera.action.CROP");
            				intent.setDataAndType(Uri.fromFile(new File(selectPath)), "image/*"); 
            				intent.putExtra("crop","true");
            				if(cropTarget == ProfileImageKind.TWITER) {
            					intent.putExtra("aspectX", 1);
                				intent.putExtra("aspectY", 1);
                				intent.putExtra("outputX", 640);
                				intent.putExtra("outputY", 640);
            				}
            				else if(cropTarget == ProfileImageKind.HOMEBG) {
            					intent.putExtra("aspectX", 2);
                				intent.putExtra("aspectY", 1);
                				intent.putExtra("outputX", 400);
                				intent.putExtra("outputY", 200);
            				}
            				else {
            					intent.putExtra("aspectX", 1);
                				intent.putExtra("aspectY", 1);
                				intent.putExtra("outputX", 150);
                				intent.putExtra("outputY", 150);
            				}
            				
            				intent.putExtra("return-data", true);
            				startActivityForResult(intent, 100005);
            			}
            			else {
            				this.onPathReceived(selectPath);
            			}
            		}
            	}
            	else if(data.getData() != null) {
    				String path = this.getPathFromUri(data.getData());
    				if(!TextUtils.isEmpty(path)) {
    					this.onPathReceived(path);
    				}
            	}
        	}
        }
        else if(-1 == resultCode &&  100005 == requestCode) {//处理截图结果
        	if(null == data) {
        		setResult(RESULT_CANCELED);
        		finish();
        	}
        	else {
        		// The cropped image is read from the "data" extra because the crop was requested
        		// with return-data true.
        		Bitmap bitmap = (Bitmap) data.getParcelableExtra("data");
                if(bitmap != null)
                	this.onBitmapReceived(bitmap);
        	}
        }
	}
	
	/**
	 * Resolves a content or file URI to a filesystem path. It returns null for other schemes, for
	 * a null URI and when no row matches.
	 */
	protected String getPathFromUri(Uri uri) {
		String path = null;
		if(uri != null) {
			if("content".equals(uri.getScheme())) {
				Cursor cursor = this.getContentResolver().query(uri, null, null, null, null);
				String id = null;
				try {
					if(cursor.moveToFirst()) {
						// The id is whatever follows the last colon of the first column. With no
						// colon the whole string is used, since lastIndexOf gives -1 and the cut
						// starts at 0.
						id = cursor.getString(0).substring(cursor.getString(0).lastIndexOf(":") + 1);
					}
				} finally {
					cursor.close();
				}
				if(id != null) {
					cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, "_id = ? ", new String[] { id }, null);
					try {
						// A missing DATA column or an empty result leaves path null. Both cursors
						// are closed in finally blocks even if reading throws.
						int column = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
						if(column >= 0 && cursor.moveToFirst()) {
							path = cursor.getString(column);
						}
					} finally {
						cursor.close();
					}
				}
			}
			else if("file".equals(uri.getScheme())) {
				path = uri.getPath();
			}
		}
		return path;
	}
}
