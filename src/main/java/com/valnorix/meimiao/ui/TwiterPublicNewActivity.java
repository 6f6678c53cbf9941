/*
 * Lets a logged-in user collect up to nine photos with descriptions and tags, upload each local
 * image and then publish the post. onCreate sends users without an access token to LoginActivity;
 * on a fresh start it opens the camera picker, and results come back through cameraListener or
 * onActivityResult into addImage. The submit button copies the adapter's paths and calls
 * uploadImages, which hands the first local path still needing upload to ImageUploadCallback. When
 * none remain, it builds the image list, tag id string, city and location and calls
 * PublishApi.publish. The item list and publishModel survive recreation through
 * onSaveInstanceState and onCreate.
 */
package com.valnorix.meimiao.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.valnorix.json.JsonParser;
import com.valnorix.meimiao.R;
import com.valnorix.meimiao.adapter.ImageListAdapter;
import com.valnorix.meimiao.adapter.PreviewGridAdapter;
import com.valnorix.meimiao.api.PublishApi;
import com.valnorix.meimiao.camera.CameraActivity;
import com.valnorix.meimiao.camera.CameraListener;
import com.valnorix.meimiao.camera.CameraManager;
import com.valnorix.meimiao.dialog.ConfirmDialog;
import com.valnorix.meimiao.feature.base.BaseActivity;
import com.valnorix.meimiao.feature.base.MyApplication;
import com.valnorix.meimiao.feature.photo.PreviewAdapter.PreviewItem;
import com.valnorix.meimiao.model.PublishModel;
import com.valnorix.meimiao.utils.ApiClient;
import com.valnorix.meimiao.utils.CityManager;
import com.valnorix.meimiao.utils.LocationManager;
import com.valnorix.meimiao.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TwiterPublicNewActivity extends BaseActivity implements
		View.OnClickListener {
	ImageListAdapter imageAdapter;
	private View addImageButton;
	private TextView headerText;
	/**
	 * Static, so all instances share it. addImage points it at the newest item, and the 3003
	 * result in onActivityResult writes the returned description into the item at this index.
	 */
	static int selectedIndex = 0;
	private ListView listView;
	private TextView submitButton;
	private View backButton;
	private View footerView;
	GridView previewGrid;
	View previewContainer;
	private PreviewGridAdapter previewAdapter;

	private final int requestCode = 1002;
	private String tagIds;
	JsonParser gson = new JsonParser();
	PublishModel publishModel = new PublishModel();
	/**
	 * Maps a local file path to its uploaded URL; uploadImages skips paths already present and
	 * reads URLs from here when building publishModel.images.
	 */
	Map<String, String> uploadedUrls = new HashMap<String, String>();

	@Override
	protected final void handleMessage(Message msg) {
		switch (msg.what) {
		// Shows msg.obj as a toast unless it is null or empty, then always dismisses the loading
		// dialog.
		case 1002: {
			String json = msg.obj == null ? "" : msg.obj.toString();
			if (!TextUtils.isEmpty(json)) {
				ToastUtil.makeText(this, json, 0).show();
			}

			dismissLoadingDialog();
			break;
		}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_twiter_public_new);

		// Without an account or token the activity goes to login and returns before any view or
		// listener is set up.
		if (MyApplication.currentAccount == null
				|| TextUtils.isEmpty(MyApplication.currentAccount.accessToken)) {
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
			finish();
			return;
		}

		imageAdapter = new ImageListAdapter(this);
		if (savedInstanceState != null) {

			ArrayList<PreviewItem> items = savedInstanceState.getParcelableArrayList("image_paths");
			if (items != null && items.size() > 0) {
				imageAdapter.addItems(items);
			}

			// A restored screen with no images finishes, because the post needs at least one
			// picture.
			if (imageAdapter.getCount() == 0) {
				finish();
				return;
			}

			// getParcelable can return null, so a fresh model stands in and publishModel.tags
			// stays usable below.
			publishModel = savedInstanceState.getParcelable("publish_model");
			if (publishModel == null)
				publishModel = new PublishModel();
		}
		// Runs only on a fresh create, not on restoration. Results arrive through cameraListener or
		// onActivityResult.
		if (savedInstanceState == null) {
			openCameraPicker();
		}
		
		imageAdapter.setImageClickListener(new PublishImageClickListener(this));
		imageAdapter.setImageRemoveListener(new PublishImageRemoveListener(this));
		imageAdapter.setImageDescListener(new PublishImageDescListener(this));

		listView = (ListView) findViewById(R.id.publish_listview);
		footerView = LayoutInflater.from(this).inflate(
				R.layout.publish_preview_grid, null);
		previewContainer = footerView.findViewById(R.id.preview_container);
		previewGrid = (GridView) footerView.findViewById(R.id.preview_grid);
		listView.addFooterView(footerView);

		previewAdapter = new PreviewGridAdapter(this, new PublishTagListener(this));
		previewAdapter.setTags(publishModel.tags);
		// The tag preview footer is shown only when the model already has tags.
		if (publishModel.tags.size() <= 0) {
			previewGrid.setVisibility(View.GONE);
			previewContainer.setVisibility(View.GONE);
		} else {
			previewGrid.setVisibility(View.VISIBLE);
			previewContainer.setVisibility(View.VISIBLE);
		}
		previewAdapter.notifyDataSetChanged();
		previewGrid.setAdapter(previewAdapter);
		
		listView.setAdapter(imageAdapter);
		addImageButton = findViewById(R.id.addImageButton);
		addImageButton.setOnClickListener(this);
		headerText = (TextView) findViewById(R.id.top_mid_text);
		headerText.setText(R.string.action_publish);
		headerText.setVisibility(View.VISIBLE);
		submitButton = (TextView) findViewById(R.id.top_right_button);
		submitButton.setText(R.string.btn_publish);
		submitButton.setOnClickListener(this);
		submitButton.setVisibility(View.VISIBLE);
		backButton = findViewById(R.id.top_left_img);
		backButton.setOnClickListener(this);

		// Registered only after the login check passes; onDestroy removes it again.
		CameraManager.getInstance().addListener(cameraListener);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		CameraManager.getInstance().removeListener(cameraListener);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Closes the screen when the picker returned nothing and no image exists yet; the checks
		// below still run.
		if (data == null && imageAdapter.getCount() == 0) {
			finish();
		}
		// Result 500 for request 100 carries picked paths: an array when multipleChoice is true,
		// otherwise one "path" extra.
		if (resultCode == 500 && requestCode == 100) {
			if (data.getBooleanExtra("multipleChoice", false)) {
				String[] imagePaths = data.getStringArrayExtra("selectPathArray");
				if (imagePaths != null) {
					for (int i = 0; i < imagePaths.length; i++) {
						addImage(imagePaths[i]);
					}
				}
			} else {
				String filePath = data.getStringExtra("path");
				addImage(filePath);
			}
		}

		// Request 3003 returns a description text that is stored on the item at selectedIndex.
		if (resultCode == RESULT_OK && requestCode == 3003)  {
			String createDesc = data.getStringExtra("create_desc");
			((PreviewItem) imageAdapter.getItem(selectedIndex)).desc = createDesc;
			imageAdapter.notifyDataSetChanged();
		}
	}

	private void addImage(String filePath) {
		PreviewItem item = new PreviewItem();
		item.path = filePath;
		imageAdapter.addItem(item);
		// After adding a third image the index becomes 2, the last position.
		selectedIndex = imageAdapter.getCount() - 1;
	}

	final void uploadImages(List<String> paths, final ArrayList<String> results) {
		while (paths != null && paths.size() > 0) {
			final String filePath = paths.remove(0);
			// 已经上传过的图片跳过
			if (filePath.startsWith("http") || uploadedUrls.containsKey(filePath)) {
				continue;
			} else {
				ApiClient.uploadImage(
						new ArrayList(), filePath, "image/upload", new ImageUploadCallback(this, results, filePath, paths));
				return;
			}
		}
		// Images are built in adapter order, each pairing the item's description with the URL
		// recorded for the path at the same index.
		publishModel.images = new ArrayList<PublishModel.UploadImgeInfo>();
		for (int i = 0; i < imageAdapter.getItems().size(); i++) {
			PublishModel.UploadImgeInfo uploadImgeInfo = new PublishModel.UploadImgeInfo();
			uploadImgeInfo.desc = ((PreviewItem) imageAdapter.getItems().get(i)).desc;
			uploadImgeInfo.url = uploadedUrls.get(imageAdapter.imagePaths.get(i));
			publishModel.images.add(uploadImgeInfo);
		}
		if (publishModel.tags != null
				&& publishModel.tags.size() > 0) {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < publishModel.tags
					.size(); i++) {
				sb.append(publishModel.tags
						.get(i).id + ",");
			}
			// Drops the trailing comma, so tag ids 3 and 7 give "3,7" instead of "3,7,".
			sb.deleteCharAt(sb.length() - 1);
			tagIds = sb.toString();
		} else {
			tagIds = null;
		}
		// City and location overwrite the model only when the managers return non-empty values;
		// otherwise earlier values are kept.
		if (!TextUtils.isEmpty(CityManager.getInstance().getCity()))
			publishModel.city = CityManager.getInstance()
					.getCity();
		if (!TextUtils.isEmpty(LocationManager.getInstance()
				.getLocation()))
			publishModel.location = LocationManager.getInstance()
					.getLocation();

		PublishApi.publish(	gson.toJson(publishModel.images), tagIds,
						publishModel.city,
						publishModel.location, new PublishCallback(
								this));
	}
	
	/**
	 * Receives picker outcomes. An empty path, a failure or a cancel finishes the screen only
	 * while no image has been collected, so cancelling a later "add" keeps the post.
	 */
	private CameraListener cameraListener = new CameraListener() {
		
		@Override
		public void onTakePhotoSuccess(String path) {
			if (TextUtils.isEmpty(path)) {
				if (imageAdapter.getCount() == 0) {
					finish();
				}
			} else {
				addImage(path);
			}
		}
		
		@Override
		public void onTakePhotoFailed() {
			if (imageAdapter.getCount() == 0) {
				finish();
			}
		}
		
		@Override
		public void onCancel() {
			if (imageAdapter.getCount() == 0) {
				finish();
			}
		}
	};

	private void openCameraPicker() {
		// Nine photos at most: with 4 images the picker is opened allowing 5 more, and at 9 only a
		// toast is shown.
		if (9 - imageAdapter.getCount() > 0) {
			CameraActivity.start(this, 9 - imageAdapter.getCount());
		} else {
			ToastUtil.showText(getString(R.string.max_photo_caption, 9));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.addImageButton:
			openCameraPicker();
			break;

		case R.id.top_left_img:
			showExitDialog();
			break;

		case R.id.top_right_button:

			// While an upload or publish is running, another tap only re-shows the loading
			// indicator.
			if (requestInFlight) {
				showDefaultLoading();
				return;
			}

			if (imageAdapter.imagePaths == null || imageAdapter.imagePaths.size() == 0) {
				ToastUtil.makeTextFromRes(this, R.string.publish_empty_notify).show();
				return;
			}

			requestInFlight = true;
			showDefaultLoading();
			// A copy is passed because uploadImages removes entries from the list; the adapter's
			// own paths stay intact.
			List<String> paths = new ArrayList<String>();
			if (imageAdapter.imagePaths != null) {
				paths.addAll(imageAdapter.imagePaths);
			}
			uploadImages(paths,
					new ArrayList<String>());
			break;
		default:
			break;
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelableArrayList("image_paths", (ArrayList<PreviewItem>) imageAdapter.getItems());
		outState.putParcelable("publish_model", publishModel);
	}

	@Override
	public void onBackPressed() {
		showExitDialog();
	}

	/**
	 * Used by both the header back button and the back key, so leaving always asks for
	 * confirmation first.
	 */
	private void showExitDialog() {
		ConfirmDialog dialog2 = new ConfirmDialog(this);
		dialog2.setTitle(R.string.menu_signout_tip);
		dialog2.setContentText(R.string.menu_item_home_exit);
		dialog2.setConfirmButton(getString(R.string.signout_yes),
				new ExitDialogPositiveListener(this, dialog2));
		dialog2.setCancelButton(getString(R.string.signout_no),
				new ExitDialogNegativeListener(this, dialog2));
		dialog2.setButtonStyle(2);
		dialog2.show();
	}
}
