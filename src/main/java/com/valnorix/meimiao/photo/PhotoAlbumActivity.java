/*
 * Lists image albums from the MediaStore, passes a chosen album to PhotoActivity and relays its
 * selection back to the caller. The album query runs on a background thread through CursorLoadTask
 * while a loading dialog is shown. On a fresh start, if preferences hold a bucket id under
 * "lastSelectDir", the activity opens PhotoActivity for that bucket straight away. An OK result
 * from the child is merged with the paths passed in and returned, and this activity finishes.
 */
package com.valnorix.meimiao.photo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.ImageColumns;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.valnorix.meimiao.BaseActivity;
import com.valnorix.meimiao.R;
import com.valnorix.meimiao.utils.PrefsManager;
import com.valnorix.meimiao.views.LoadingDialog;

import java.util.ArrayList;

public class PhotoAlbumActivity extends BaseActivity implements View.OnClickListener {
	GridView albumGrid;
	AlbumCursorAdapter albumAdapter;
	int maxCount = 1;
	ArrayList<String> selectedPaths = new ArrayList<String>();
	boolean multipleChoice = true;
	private String albumPath;
	AdapterView.OnItemClickListener itemClickListener = new AlbumItemClickListener(this);

	static final String[] imageProjection = { ImageColumns.DISPLAY_NAME,
			ImageColumns.LATITUDE, ImageColumns.LONGITUDE,
			ImageColumns._ID, ImageColumns.BUCKET_ID,
			ImageColumns.BUCKET_DISPLAY_NAME, ImageColumns.DATA };

	/**
	 * The selection closes the parenthesis around "1=1" and appends a group-by on the bucket
	 * display name, grouping rows by album name, ordered by DATE_MODIFIED descending.
	 */
	static Cursor queryAlbums(Context context) {
		String selection = " 1=1 ";
		selection += ") group by ( " + ImageColumns.BUCKET_DISPLAY_NAME;
		return MediaStore.Images.Media.query(context.getContentResolver(),
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageProjection,
				selection, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_album);
		if (getIntent() != null) {
			maxCount = getIntent().getIntExtra("maxCount", 1);
			selectedPaths = getIntent().getStringArrayListExtra("selectPaths");
			multipleChoice = getIntent().getBooleanExtra("multipleChoice",
					multipleChoice);
			albumPath = getIntent().getStringExtra("r");
		}
		albumGrid = (GridView) findViewById(R.id.photo_album_grid_view);
		findViewById(R.id.btnBack).setOnClickListener(this);
		TextView title = (TextView) findViewById(R.id.Title);
		title.setText(R.string.album);

		LoadingDialog loadingDialog = (LoadingDialog) findViewById(R.id.pic_loadingdialog);
		loadingDialog.showLoading();

		final PrefsManager prefs = PrefsManager.getInstance();
		String lastSelectId = prefs.getString("lastSelectDir", "");
		//有历史记录，进入相片以后才可以进入 相册
		if (!TextUtils.isEmpty(lastSelectId) && savedInstanceState == null) {
			// savedInstanceState == null limits the jump to the first creation, so a recreated
			// activity does not open the album again.
			PhotoInfo photoInfo = null;
			// Same group-by splice as queryAlbums, limited to the saved bucket id passed as a bind
			// argument.
			String selection = "bucket_id = ? ) group by ( "
					+ ImageColumns.BUCKET_DISPLAY_NAME;
			Cursor mCursor = MediaStore.Images.Media.query(getContentResolver(),
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageProjection,
					selection, new String[] { lastSelectId }, MediaStore.Images.Media.DATE_MODIFIED
							+ " DESC");
			// Only the first row is read; when the bucket has no images, photoInfo stays null and
			// only the album list is shown.
			if (mCursor != null && mCursor.moveToNext()) {
				photoInfo = new PhotoInfo();
				photoInfo.setId(mCursor.getLong(mCursor
						.getColumnIndex(MediaStore.Images.Media._ID)));
				photoInfo.setPath(mCursor.getString(mCursor
						.getColumnIndex(MediaStore.Images.Media.DATA)));
				photoInfo.setName(mCursor.getString(mCursor
						.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)));
				// The bucket id is stored in the dateAdded field, which
				// PhotoActivity.queryAlbumPhotos uses as its bucket filter.
				photoInfo.setDateAdded(mCursor.getLong(mCursor
						.getColumnIndex(MediaStore.Images.Media.BUCKET_ID)));
			}
			if (mCursor != null) {
				mCursor.close();
			}

			if (photoInfo != null) {
				Intent intent = new Intent(PhotoAlbumActivity.this,
						PhotoActivity.class);
				intent.putExtra("aibum", photoInfo);
				intent.putExtra("maxCount", maxCount);
				intent.putExtra("selectPaths", selectedPaths);
				intent.putExtra("multipleChoice", multipleChoice);
				intent.putExtra("r", albumPath);
				// The album list still loads below, so it is in place when the user comes back
				// from the photo screen.
				startActivityForResult(intent, 10001);
			}
		}
		new Thread(new CursorLoadTask(this, loadingDialog)).start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any request code is handled: on OK the returned paths are appended to those passed in,
		// without removing duplicates, and the merged array replaces "selectpath" in the child's
		// intent before it is passed up; other results leave this screen open.
		if (resultCode == Activity.RESULT_OK) {
			if (selectedPaths == null) {
				selectedPaths = new ArrayList<String>();
			}

			String[] paths = data.getStringArrayExtra("selectpath");
			if (paths != null) {
				for (int i = 0; i < paths.length; i++) {
					selectedPaths.add(paths[i]);
				}
			}
			String[] result = new String[selectedPaths.size()];
			selectedPaths.toArray(result);
			data.putExtra("selectpath", result);
			setResult(resultCode, data);
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			finish();
			break;
		}
	}
}
