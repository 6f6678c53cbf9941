/*
 * Shows and edits a list of cover items that arrives as a JSON string in the cover intent extra.
 * Gson parses that string into covers, and CoverAdapter displays it in the list, or an empty view
 * is shown when nothing was parsed. New images come from the camera or the album. An album result
 * is checked and cropped, and a crop result is uploaded, both through CoverPhotoHelper.
 * addPendingCover appends the cover held in pendingCover. saveCover posts the adapter's items as
 * JSON to user/update, and back press asks for confirmation once the list has been edited.
 */
package com.valnorix.meidian.feature.BaCover;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valnorix.meidian.model.CoverItem;
import com.google.gson.stream.JsonReader;
import com.valnorix.gson.Gson;
import com.valnorix.meimiao.R;
import com.valnorix.meimiao.camera.CameraActivity;
import com.valnorix.meimiao.feature.base.BaseActivity;
import com.valnorix.meimiao.utils.ApiClient;
import com.valnorix.meimiao.utils.Logger;
import com.valnorix.meimiao.utils.PathUtils;
import com.valnorix.meimiao.utils.ResultCallback;
import com.valnorix.meimiao.utils.ToastUtil;

import java.io.Reader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class AddBaCoverActivity extends BaseActivity {
	private ListView coverList;

	// 封面相关资源
	public CoverAdapter coverAdapter;
	/**
	 * Cover waiting to be appended; addPendingCover takes it and clears it to null before
	 * appending.
	 */
	public CoverItem pendingCover = null;
	public boolean coverDirty = false;
	public boolean coverEdited = false;
	/**
	 * Backing list handed to the adapter by refreshCoverList; onCreate replaces it with the parsed
	 * intent list, which can be null.
	 */
	List<CoverItem> covers = new ArrayList<CoverItem>();

	// JSON解析器
	Gson jsonParser = new Gson();

	// 存储当前图片路径
	String photoPath;

	// 回调监听器
	public ResultCallback saveCallback = new SaveCoverCallback(this);
	public ResultCallback pickCallback = new PickPhotoCallback(this);
	public ResultCallback cropCallback = new CropPhotoCallback(this);
	public ResultCallback uploadCallback = new UploadCoverCallback(this);

	/**
	 * Created in onCreate, so it is null before that point.
	 */
	CoverPhotoHelper photoHelper = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ba_cover_setup);
		photoHelper = new CoverPhotoHelper(this);
		TextView tvTitle = (TextView) findViewById(R.id.title_text);
		tvTitle.setText(R.string.add_show);

		TextView btn = (TextView) findViewById(R.id.go_back);
		btn.setOnClickListener(new BackListener(this));
		btn = (TextView) findViewById(R.id.top_edit);
		btn.setText(R.string.complete);
		btn.setVisibility(View.VISIBLE);
		btn.setOnClickListener(new SaveListener(this));

		coverList = (ListView) findViewById(R.id.cover_list);

		View cameraView = findViewById(R.id.camera_view);
		View albumView = findViewById(R.id.album_view);
		cameraView.setOnClickListener(new CameraClickListener(this));
		albumView.setOnClickListener(new AlbumClickListener(this));
		Logger.debug("tag_1", "cover = " + getIntent().getStringExtra("cover"));
		// 解析列表
		Reader r = new StringReader(getIntent().getStringExtra("cover"));
		JsonReader reader = new JsonReader(r);
		// Gson reads the cover string through a JsonReader using the list type from CoverListType;
		// an empty array leaves covers empty and leads to the empty view.
		covers = jsonParser.fromJson(reader, new CoverListType(this).getType());

		if (covers != null && covers.size() > 0) {
			refreshCoverList();
		} else {
			photoHelper.showEmptyView();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// 从相册选取图片
		if (requestCode == 1087 && resultCode == RESULT_OK) {
			String path = PathUtils.getPath(AddBaCoverActivity.this, data.getData());

			if (CoverPhotoHelper.isValidImage(path)) {
				photoPath = path;
				photoHelper.cropPhoto(photoPath);
				photoHelper.dismissPhotoMenu();
			}
		}

		// 裁剪图片返回
		if (resultCode == 500 && requestCode == 300) {
			String path = data.getStringExtra("path");
			if (!TextUtils.isEmpty(path)){
				photoHelper.dismissPhotoMenu();
				photoHelper.uploadPhoto(path);
			}
		}
	}

	@Override
	public void onBackPressed() {
		// 有修改时提示，否则直接返回
		if (coverEdited) {
			photoHelper.showExitDialog();
		} else {
			super.onBackPressed();
		}
	}

	// 保存封面到服务器
	public final void saveCover() {
		// 取出当前封面列表
		List<CoverItem> list = coverAdapter.getItems();
		String coverJson = photoHelper.toJson(list);
		Logger.debug("tag_1", "coverJson = " + coverJson);
		showLoadingDialog(getString(R.string.saving));
		// requestInFlight comes from BaseActivity and is set before the save request is issued.
		requestInFlight = true;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("cover", coverJson));
		ApiClient.request(params, "user/update", "post", saveCallback);
	}

	// 打开摄像头拍照
	public final void openCamera() {
		// Caps covers at nine: a null adapter counts as zero items, so the first cover can always
		// be taken, and at nine or more a toast is shown instead.
		if (coverAdapter == null || coverAdapter.getCount() < 9) {
			Intent intent = new Intent();
			// A 16:9 crop ratio is passed to CameraActivity as the aspectX and aspectY extras; it
			// is started with startActivity, so no result comes back to onActivityResult from it.
			int croppedWidth = 16;
			int croppedHeight = 9;
			intent.putExtra("aspectX", croppedWidth);
			intent.putExtra("aspectY", croppedHeight);
			intent.setClass(AddBaCoverActivity.this, CameraActivity.class);
			startActivity(intent);
		} else {
			ToastUtil.showToastResId(R.string.no_more_cover);
		}
	}

  // 刷新展示列表
	final void refreshCoverList(){
		photoHelper.hideEmptyView();
		// The adapter is created once, on the first refresh, and reused after that; coverAdapter
		// stays null until a refresh happens, which openCamera and addPendingCover check.
		if (coverList.getAdapter() == null) {
			coverAdapter = new CoverAdapter(this);
			coverList.setAdapter(coverAdapter);
		}
		// 显示封面列表
		coverAdapter.setItems(covers);
		coverAdapter.notifyDataSetChanged();
	}

	// 将待添加的封面追加到列表并刷新
	void addPendingCover() {
		CoverItem cover = pendingCover;
		pendingCover = null;
		if (coverAdapter == null) {
			covers = new ArrayList<CoverItem>();
		} else {
			// Rebuilds covers from the adapter's current items so that edits made in the list are
			// kept before the new cover is appended; for example, two shown items give three after
			// the append. With no adapter yet, a fresh list is started.
			covers.clear();
			covers.addAll(coverAdapter.getItems());
		}
		covers.add(cover);
		refreshCoverList();
		// Marks the screen as edited so that back press shows the exit dialog.
		coverEdited = true;
	}
}
