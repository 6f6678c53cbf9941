/*
 * Extends BaseFragmentActivity and follows the same result handling as PublishPhotoActivity, with
 * two empty hooks, onPathReceived and onBitmapReceived, for subclasses to override. The start
 * methods record cropTarget and launch the camera, and an album result later reads cropTarget to
 * choose between the system crop (request 100005) and delivering the path. Request codes are 100
 * for the camera and 1000002 for the album.
 */
package com.valnorix.meimiao.photo;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.valnorix.meimiao.BaseFragmentActivity;
import com.valnorix.meimiao.camera.CameraActivity;
import com.valnorix.meimiao.utils.ImageFileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

public class PublishPhotoFragmentActivity extends BaseFragmentActivity {
	protected ArrayList<String> selectPaths;
	/**
	 * Starts null, so until a start method runs, single album picks skip cropping and go straight
	 * to onPathReceived.
	 */
	protected ProfileImageSlot cropTarget;
	private String pendingPath 		   = null;

	protected void onPathReceived(String path) {}
	protected void onBitmapReceived(Bitmap bm) {}
	
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getIntent() != null && savedInstanceState == null) {
        	// Filled only on a fresh start; an instance recreated from saved state keeps null
        	// here.
        	selectPaths = getIntent().getStringArrayListExtra("select");
        }
    }
	
	/**
	 * Records the target, then launches CameraActivity with the chosen paths, save_type 1 (2 for
	 * the home background) and a time-named file URI as data.
	 */
	public final void startCameraForHeader() {
		this.cropTarget = ProfileImageSlot.HEADER;
		
		final String path = PublishPhotoFragmentActivity.createImagePath();
		Intent intent = new Intent(PublishPhotoFragmentActivity.this, CameraActivity.class);
		intent.putStringArrayListExtra("select", selectPaths);
		intent.putExtra("save_type", 1);
		intent.setData(Uri.fromFile(new File(path)));
		PublishPhotoFragmentActivity.this.startActivityForResult(intent, 100);
	}
	
	protected final void startCameraForHomeBg() {
		this.cropTarget = ProfileImageSlot.HOMEBG;
		final String path = PublishPhotoFragmentActivity.createImagePath();
		Intent intent = new Intent(PublishPhotoFragmentActivity.this, CameraActivity.class);
		intent.putStringArrayListExtra("select", selectPaths);
		intent.putExtra("save_type", 2);
		intent.setData(Uri.fromFile(new File(path)));
		PublishPhotoFragmentActivity.this.startActivityForResult(intent, 100);
	}
	
	/**
	 * Builds a file name from the millisecond timestamp under photoDir, so calls in the same
	 * millisecond collide.
	 */
	private static String createImagePath() {
		return ImageFileUtils.photoDir + "/" + new Date().getTime() + ".JPEG";
	}
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		//相机
		if(RESULT_OK == resultCode && 100 == requestCode) {
			// The camera path and bitmap are delivered independently, and a non-OK camera result
			// triggers nothing here.
			String path = data.getStringExtra("path");
			if(!TextUtils.isEmpty(path)) {
				this.onPathReceived(path);
			}
			data.getStringArrayExtra("paths");
			Bitmap bm = (Bitmap)data.getParcelableExtra("bitmap");
			if(bm != null) {
				this.onBitmapReceived(bm);
			}
		}
		
		//相册
		if(-1 == resultCode &&  1000002 == requestCode) {
        	// -1 equals RESULT_OK; an OK result with no data finishes this activity as cancelled.
        	if(null == data) {
        		setResult(RESULT_CANCELED);
        		finish();
        	}
        	else {
        		final boolean multipleChoice = data.getBooleanExtra("multipleChoice", true);
            	
            	final String[] selectPaths = data.getStringArrayExtra("selectpath");
            	if(selectPaths != null) {
            		// Only a single pick with at least one path is acted on. Multi-choice results
            		// and empty arrays produce no callback in this class.
            		if(!multipleChoice && selectPaths.length != 0) {
            			final String selectPath = selectPaths[0];
            			
            			// HEADER and HOMEBG picks are cropped and return a bitmap: HOMEBG at 2:1
            			// and 400x200, HEADER through the 1:1 branch at 150x150. Any other or
            			// unset target gets the path.
            			if(cropTarget == ProfileImageSlot.HEADER || this.cropTarget == ProfileImageSlot.HOMEBG) {
            				Intent intent = new Intent("com.android.camera.action.CROP");
            				intent.setDataAndType(Uri.fromFile(new File(selectPath)), "image/*"); 
            				intent.putExtra("crop","true");
            				if(cropTarget == ProfileImageSlot.TWITER) {
            					intent.putExtra("aspectX", 1);
                				intent.putExtra("aspectY", 1);
                				intent.putExtra("outputX", 640);
                				intent.putExtra("outputY", 640);
            				}
            				else if(cropTarget == ProfileImageSlot.HOMEBG) {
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
    				String path = null;
    				Uri uri = data.getData();
    				if(uri != null) {
    					if("content".equals(uri.getScheme())) {
    						Cursor cursor = this.getContentResolver().query(uri, null, null, null, null);
    						String id = null;
    						if(cursor != null) {
    							if(cursor.moveToFirst()) {
    								id = cursor.getString(0).substring(cursor.getString(0).lastIndexOf(":") + 1);
    							}
    							cursor.close();
    						}
    						if(id != null) {
    							cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, "_id = ? ", new String[] { id }, null);
    							if(cursor != null) {
    								if(cursor.moveToFirst()) {
    									path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
    								}
    								cursor.close();
    							}
    						}
    					}
    					else if("file".equals(uri.getScheme())) {
    						path = uri.getPath();
    					}
    				}
    				if(!TextUtils.isEmpty(path)) {
    					this.onPathReceived(path);
    				}
            	}
        	}
        }
        else if(-1 == resultCode &&  100005 == requestCode) {//处理截图结果
        	// The crop bitmap arrives in "data" because return-data was true.
        	if(null == data) {
        		setResult(RESULT_CANCELED);
        		finish();
        	}
        	else {
        		Bitmap bitmap = (Bitmap) data.getParcelableExtra("data");
                if(bitmap != null)
                	this.onBitmapReceived(bitmap);
        	}
        }
	}
}
