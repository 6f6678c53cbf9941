/*
 * Builds a photo post and publishes it. A user who is not logged in is sent to LoginActivity
 * instead. Chosen photos live in imageAdapter, each with a caption; edit and caption results are
 * written back at the static selectedIndex; categories picked in AddCategoryActivity fill a footer
 * grid. On publish, uploadImages starts an upload for the first local path not yet in uploadedUrls
 * and hands the remaining paths to ImageUploadCallback. Once no such path is left, it builds
 * publishModel.images and calls ShowApi.createShow. imageAdapter's items and publishModel are
 * saved and restored across recreation.
 */
package com.valnorix.meimiao;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.valnorix.gson.Gson;
import com.valnorix.meimiao.adapter.PhotoGridAdapter;
import com.valnorix.meimiao.adapter.PhotoPreviewAdapter;
import com.valnorix.meimiao.api.ShowApi;
import com.valnorix.meimiao.model.CategoryItem;
import com.valnorix.meimiao.model.ImageEffectTransferModel;
import com.valnorix.meimiao.model.PublishModel;
import com.valnorix.meimiao.photo.PreviewAdapter;
import com.valnorix.meimiao.photo.PublishPhotoActivity;
import com.valnorix.meimiao.utils.ApiClient;
import com.valnorix.meimiao.utils.CityManager;
import com.valnorix.meimiao.utils.GeolocationManager;
import com.valnorix.meimiao.utils.MyApplication;
import com.valnorix.meimiao.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;

public class TwiterPublicNewActivity extends PublishPhotoActivity implements View.OnClickListener {

	/**
	 * The what value this class's handleMessage reacts to. Any other message is ignored.
	 */
	private final int uploadMessageId = 1002;
	private TextView hintText;
	private View cancelButton;
	private TextView publishButton;
	private ListView listView;
	private View headerAddButton;
	private View addImageButton;
	/**
	 * Static, so it is shared by every instance of this class. The 301 and 3003 results write at
	 * this index.
	 */
	static int selectedIndex = 0;
	PhotoPreviewAdapter imageAdapter;
	private View footerView;
	private ViewGroup headerContainer;
	GridView imageGrid;
	View gridContainer;
	private PhotoGridAdapter gridAdapter;
	/**
	 * Comma-joined category ids built by uploadImages. Despite the name, it carries category ids,
	 * not image ids.
	 */
	private String imageIdList;
	Gson gson = new Gson();
	PublishModel publishModel = new PublishModel();
	/**
	 * Maps a local photo path to its uploaded image id. uploadImages skips paths already present
	 * here, and publishModel.images reads ids from it by path.
	 */
	Map<String, String> uploadedUrls = new HashMap<String, String>();

	@Override
	protected final void handleMessage(final Message msg) {
		switch (msg.what) {
		// Twitter上传内容
			case uploadMessageId:
				String message = "";
				if (msg.obj != null) {
					message = msg.obj.toString();
				}
				// An empty or null message shows no toast, but the progress indicator is hidden
				// either way.
				if (!TextUtils.isEmpty(message)) {
					ToastUtil.showToastWithText(this, message, Toast.LENGTH_SHORT).show();
				}
				hideProgress();
				break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_twitter_list_main);
		if (MyApplication.userInfo == null || TextUtils.isEmpty(MyApplication.userInfo.userId)) {
			startActivity(new Intent(this, LoginActivity.class));
			finish();
			return;
		}
		headerContainer = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.twitter_camera_header, null);
		imageAdapter = new PhotoPreviewAdapter(this);

		// On restoration the screen only makes sense with photos, so an empty saved list finishes
		// the activity. A missing saved model falls back to an empty one.
		if (savedInstanceState != null) {
			ArrayList<PreviewAdapter.PreviewItem> imageList = savedInstanceState.getParcelableArrayList("image_paths");
			if (imageList != null && imageList.size() > 0) {
				imageAdapter.addAll(imageList);
			}
			if (imageAdapter.getCount() == 0) {
				finish();
				return;
			}
			publishModel = savedInstanceState.getParcelable("publish_model");
			if (publishModel == null) {
				publishModel = new PublishModel();
			}
		}

		// Runs only on a fresh create, with no photos yet, not on restoration. The picker receives
		// the paths already chosen.
		if (savedInstanceState == null) {
			startCameraForTwitter(imageAdapter.paths);
		}
		imageAdapter.setImageClickListener(new PhotoClickListener(this));
		imageAdapter.setDeleteListener(new PhotoDeleteListener(this));
		imageAdapter.setTextListener(new DescEditListener(this));
		listView = (ListView) findViewById(R.id.twitter_listview);
		listView.setDivider(null);
		listView.addHeaderView(headerContainer);
		listView.setHeaderDividersEnabled(false);
		footerView = LayoutInflater.from(this).inflate(R.layout.include_add_product_gridview, null);
		gridContainer = footerView.findViewById(R.id.twitter_grid_layout);
		imageGrid = (GridView) footerView.findViewById(R.id.twitter_grid_view);
		listView.addFooterView(footerView);
		gridAdapter = new PhotoGridAdapter(this, new ImageRemoveListener(this));
		gridAdapter.addAll(publishModel.catories);
		// The category grid and its container are hidden together whenever there are no
		// categories, for example on a fresh start.
		if (publishModel.catories.size() <= 0) {
			imageGrid.setVisibility(View.GONE);
			gridContainer.setVisibility(View.GONE);
		} else {
			imageGrid.setVisibility(View.VISIBLE);
			gridContainer.setVisibility(View.VISIBLE);
		}
		gridAdapter.notifyDataSetChanged();
		imageGrid.setAdapter(gridAdapter);
		listView.setAdapter(imageAdapter);

		findViewById(R.id.add_classify).setOnClickListener(this);
		headerAddButton = findViewById(R.id.twitter_add_photo_button);
		headerAddButton.setOnClickListener(this);
		addImageButton = findViewById(R.id.twitter_add_Image);
		addImageButton.setOnClickListener(this);

		hintText = (TextView) findViewById(R.id.navgation_center_hint);
		hintText.setText(R.string.twitter_public_new);
		hintText.setVisibility(View.VISIBLE);
		publishButton = (TextView) findViewById(R.id.navgation_right_hint);
		publishButton.setText(R.string.twitter_public_title);
		publishButton.setOnClickListener(this);
		publishButton.setVisibility(View.VISIBLE);
		cancelButton = findViewById(R.id.navgation_left_button);
		cancelButton.setOnClickListener(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The cast needs getItems() to return an ArrayList of Parcelable items at runtime.
		// "image_paths" and "publish_model" are the keys onCreate reads back.
		outState.putParcelableArrayList("image_paths", (ArrayList<? extends Parcelable>) imageAdapter.getItems());
		outState.putParcelable("publish_model", publishModel);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		Intent intent = new Intent();
		switch (id) {
			case R.id.twitter_add_Image:
				// The limit is 9 photos. With 8 there is room for one more. At 9 the tip is
				// formatted with the number 9 and the picker is not opened.
				if (9 - imageAdapter.getCount() > 0) {
					startCameraForTwitter(imageAdapter.paths);
				} else {
					ToastUtil.showToast(getString(R.string.select_max_twitter_tips, 9));
				}
				break;
			case R.id.add_classify:
				// The chosen categories come back in onActivityResult under request code 3004.
				startActivityForResult(intent.setClass(this, AddCategoryActivity.class), 3004);
				break;
			case R.id.navgation_left_button:
				new AlertDialog.Builder(this).setMessage(R.string.sure_to_exit_publicTitle)
						.setPositiveButton(R.string.check_sure, new PublishBackClickListener(this))
						.setNegativeButton(R.string.check_cancel, new PublishDialogDismissListener(this)).show();
				break;
			case R.id.navgation_right_hint:
				// While a publish is running, a second tap only shows the loading view again and
				// starts no new upload.
				if (isLoading) {
					showLoading();
					break;
				} else if (imageAdapter.paths == null || imageAdapter.paths.size() == 0) {
					ToastUtil.showToastWithResId(this, R.string.need_image).show();
					return;
				} else {
					isLoading = true;
					showLoading();
					// uploadImages removes entries as it goes, so it gets a copy and
					// imageAdapter.paths stays intact.
					List<String> paths = new ArrayList<String>();
					if (imageAdapter.paths != null) {
						paths.addAll(imageAdapter.paths);
					}
					uploadImages(paths, new ArrayList<String>());
				}
				break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The back key is consumed and a confirmation dialog is shown. It uses different
			// listeners from the left navigation button's dialog.
			new AlertDialog.Builder(this).setMessage(R.string.sure_to_exit_publicTitle)
					.setPositiveButton(R.string.check_sure, new BackDialogListener(this))
					.setNegativeButton(R.string.check_cancel, new PublishDialogIgnoreListener(this)).show();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results other than RESULT_OK are ignored for every request code.
		switch (resultCode) {
			case Activity.RESULT_OK:
				switch (requestCode) {
					case 301:
						// The edited image's URI is turned into a file path, which replaces the
						// path of the photo at selectedIndex.
						ImageEffectTransferModel model = data
								.getParcelableExtra("ImageEffectTransferModel");
						String imagePath = getPathFromUri(model.resultUri);
						imageAdapter.updatePath(selectedIndex, imagePath);
						break;
					case 3003:
						imageAdapter.updateCaption(selectedIndex, data.getStringExtra("create_desc"));
						break;
					case 3004:
						// The "categories" extra is a JSON array of CategoryItem. It replaces the
						// whole category list, and the grid's visibility is recomputed from it.
						publishModel.catories = new ArrayList<CategoryItem>(Arrays.asList(gson.fromJson(data.getStringExtra("categories"), CategoryItem[].class)));
						gridAdapter.replaceAll(publishModel.catories);
						imageGrid.setVisibility(publishModel.catories.isEmpty() ? View.GONE : View.VISIBLE);
						gridContainer.setVisibility(imageGrid.getVisibility());
						break;

					default:
						break;
				}
				break;

			default:
				break;
		}
	}

	@Override
	public final void onCaptureCancelled() {
		// Cancelling with no photos leaves nothing to publish, so the screen closes. With photos
		// already present it stays open.
		if (imageAdapter.getCount() == 0) {
			finish();
		}
	}

	@Override
	public final void onPathReceived(final String path) {
		PreviewAdapter.PreviewItem item = new PreviewAdapter.PreviewItem();
		item.path = path;
		imageAdapter.addItem(item);
		// The new photo becomes the selected one before the filter opens, so the later 301 and
		// 3003 results update this item.
		selectedIndex = imageAdapter.getCount() - 1;
		openImageFilter(item.path);
	}

	@Override
	public final void onPathsReceived(String[] paths) {
		if (paths == null || paths.length == 0) {
			finish();
			return;
		}
		// paths holds the full selection, and its first getCount() entries are taken as the photos
		// already present. Exactly one extra path counts as a single new photo and opens the
		// filter. Otherwise only the tail is appended: with 2 held and 5 returned, paths[2] to
		// paths[4] are added. An empty selection finishes the screen.
		if (paths != null && paths.length - imageAdapter.getCount() == 1) {
			PreviewAdapter.PreviewItem item = new PreviewAdapter.PreviewItem();
			item.path = paths[paths.length - 1];
			imageAdapter.addItem(item);
			selectedIndex = imageAdapter.getCount() - 1;
			openImageFilter(item.path);
		} else {
			for (int i = imageAdapter.getCount(); i < paths.length; i++) {
				PreviewAdapter.PreviewItem item = new PreviewAdapter.PreviewItem();
				item.path = paths[i];
				imageAdapter.addItem(item);
			}
		}
	}

	@Override
	public final void onBitmapReceived(Bitmap bitmap) {
	}

	@Override
	public final String getPathFromUri(final Uri data) {
		String imagePath = null;
		if (data != null) {
			// For a content URI, the first column of the first row is read and the text after its
			// last ':' is used as a MediaStore image _id. For example, "image:42" gives "42", and
			// a value with no ':' is used whole. That id is then looked up for the DATA column.
			if ("content".equals(data.getScheme())) {
				Cursor cursor = getContentResolver().query(data, null, null, null, null);
				cursor.moveToFirst();
				String document_id = cursor.getString(0);
				String document_sub_id = document_id.substring(document_id.lastIndexOf(":") + 1);
				cursor.close();
				cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, "_id = ? ",
						new String[] { document_sub_id }, null);
				cursor.moveToFirst();
				imagePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
				cursor.close();
			} else if ("file".equals(data.getScheme())) {
				// A file URI gives its path directly. Any other scheme, or a null URI, returns
				// null.
				imagePath = data.getPath();
			}
		}
		return imagePath;
	}

	final void uploadImages(final List<String> paths, final ArrayList<String> ids) {
		// Paths starting with "http", and local paths already in uploadedUrls, are dropped without
		// uploading. The first other path starts one upload and the method returns, passing the
		// shortened list and ids to ImageUploadCallback.
		while (paths != null && paths.size() > 0) {
			String path = paths.remove(0);
			if (!path.startsWith("http") && !uploadedUrls.containsKey(path)) {
				ApiClient.uploadFile(new ArrayList<NameValuePair>(), path, "image/upload", new ImageUploadCallback(this,
						ids, path, paths));
				return;
			}
		}
		publishModel.images = new ArrayList<PublishModel.UploadImgeInfo>();
		// Each adapter item becomes one entry, with its caption and the id stored under its path.
		// A path missing from uploadedUrls gives a null imageId.
		for (int i = 0; i < imageAdapter.getItems().size(); i++) {
			PublishModel.UploadImgeInfo upi = new PublishModel.UploadImgeInfo();
			upi.desc = imageAdapter.getItems().get(i).desc;
			upi.imageId = uploadedUrls.get(imageAdapter.paths.get(i));
			publishModel.images.add(upi);
		}
		if (publishModel.catories != null && publishModel.catories.size() > 0) {
			StringBuilder builder = new StringBuilder();
			for (int i = 0; i < publishModel.catories.size(); i++) {
				// With category ids 5 and 8 the builder holds "5,8,". Deleting the last character
				// leaves "5,8". With no categories imageIdList is null.
				builder.append(publishModel.catories.get(i).categoryId).append(",");
			}
			builder.deleteCharAt(builder.length() - 1);// drop the trailing comma
			imageIdList = builder.toString();
		} else {
			imageIdList = null;
		}
		// City code and city name are only overwritten when non-empty. Otherwise the values
		// already in publishModel, possibly restored, are sent.
		if (!TextUtils.isEmpty(CityManager.getInstance().getCityCodeSafe())) {
			publishModel.selectedCity = CityManager.getInstance().getCityCodeSafe();
		}
		if (!TextUtils.isEmpty(GeolocationManager.getInstance().getCityName())) {
			publishModel.currentCityName = GeolocationManager.getInstance().getCityName();
		}
		ShowApi.createShow(gson.toJson(publishModel.images), imageIdList, publishModel.selectedCity, publishModel.currentCityName,
				new PublishCallback(this));
	}

}
