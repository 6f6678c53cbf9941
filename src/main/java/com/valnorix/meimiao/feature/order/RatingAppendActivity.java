/*
 * Posts a follow-up to an order rating, made of a description and pictures, with no scores or
 * location. It follows the same flow as the rating screen: addPicView appends rows to
 * picContainer, and uploadPics starts one upload per row. onPicUploaded waits until every row has
 * reported, then either asks about failures or calls submitAppend. submitAppend posts the sorted
 * uploadedImages as JSON with the intent's order and goods ids.
 */
package com.valnorix.meimiao.feature.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valnorix.json.JsonParser;
import com.valnorix.meimiao.R;
import com.valnorix.meimiao.camera.CameraActivity;
import com.valnorix.meimiao.camera.CameraListener;
import com.valnorix.meimiao.camera.CameraManager;
import com.valnorix.meimiao.dialog.ConfirmDialog;
import com.valnorix.meimiao.feature.base.BaseActivity;
import com.valnorix.meimiao.utils.ApiClient;
import com.valnorix.meimiao.utils.Logger;
import com.valnorix.meimiao.utils.PathUtils;
import com.valnorix.meimiao.utils.ToastUtil;
import com.valnorix.meimiao.utils.TypefaceUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class RatingAppendActivity extends BaseActivity implements View.OnClickListener {

	public LinearLayout picContainer;
	public View addButton;
	public TextView descText;
	/**
	 * Message code that showWaitingAndNotify posts to uploadHandler after a 200 ms delay.
	 */
	private final int uploadMessageWhat = 112;
	RatingPicAdapter picAdapter;
	/**
	 * openCamera refuses to open the camera once picContainer holds this many rows.
	 */
	private final int maxPicCount = 9;

	/**
	 * When non-null, the next single-picture result replaces this row's image instead of adding a
	 * row, and the field is then cleared.
	 */
	View pendingView = null;

	// upload result of each picture
	ArrayList<PicInfo> picInfos = new ArrayList<PicInfo>();
	/**
	 * Reset by uploadPics and sorted before being sent as the content field in submitAppend.
	 */
	ArrayList<UploadedImage> uploadedImages = new ArrayList<UploadedImage>();

	JsonParser jsonConverter = new JsonParser();

	/**
	 * -1 routes a returned description to descText. Any other value picks the picture row whose
	 * description view receives it.
	 */
	int editingIndex = -1;

	Handler uploadHandler = new AppendUploadHandler(this);

	private CameraListener cameraListener = new AppendCameraListener(this);

	/**
	 * Clears the previous round's results and sets requestInFlight so the back button warns. Each
	 * row's file path comes from its picture view's tag, and the upload callback carries the row
	 * index i. The loop stops starting uploads once the activity is finishing.
	 */
	static void uploadPics(RatingAppendActivity activity) {
		activity.uploadedImages.clear();
		activity.picInfos.clear();
		activity.requestInFlight = true;
		Logger.debug("tag_1", "开始上传");
		for (int i = 0; i < activity.picContainer.getChildCount() && !activity.isFinishing(); i++) {
			String path = (String) activity.picAdapter.getPicView(i).getTag();
			ApiClient.uploadFile(new ArrayList(), path, "image/upload", new AppendPicUploadCallback(activity, i));
		}
	}

	// Once every picture has reported, asks about failed uploads or submits the append.
	static void onPicUploaded(RatingAppendActivity activity, int index, boolean success) {
		PicInfo picInfo = new PicInfo();
		picInfo.index = index;
		picInfo.success = success;
		activity.picInfos.add(picInfo);
		// Completion means the report count equals the row count. For example, with 2 rows the
		// second report triggers the check. picInfos must be empty at the start of the round for
		// this to hold.
		if (activity.picInfos.size() == activity.picContainer.getChildCount()) {
			boolean failed = false;
			// A single failure leads to the dialog, so submitAppend runs from here only when every
			// upload succeeded.
			for (PicInfo info : activity.picInfos) {
				if (!info.success) {
					failed = true;
					break;
				}
			}
			if (failed) {
				// The loading dialog closes before the confirm dialog opens.
				activity.dismissLoadingDialog();
				ConfirmDialog dialog = new ConfirmDialog(activity);
				dialog.setTitle(R.string.hint_title);
				dialog.setMessage(R.string.pic_upload_failed_tip);
				dialog.setNegativeButton("否", new AppendUploadFailNoListener(activity, dialog));
				dialog.setPositiveButton("是", new AppendUploadFailYesListener(activity, dialog));
				dialog.setButtonStyle(2);
				dialog.show();
				return;
			}
			Logger.debug("tag_1", "结束上传 finish");
			activity.submitAppend();
		}
	}

	/**
	 * Shows the waiting dialog, then passes control to uploadHandler after a 200 ms delay.
	 */
	static void showWaitingAndNotify(RatingAppendActivity activity) {
		activity.showLoadingDialog(activity.getString(R.string.waiting_tips));
		activity.uploadHandler.sendEmptyMessageDelayed(activity.uploadMessageWhat, 200L);
	}

	/**
	 * Drops the in-flight flag so the back button stops warning. Always returns false.
	 */
	static boolean clearRequestInFlight(RatingAppendActivity activity) {
		activity.requestInFlight = false;
		return false;
	}

	/**
	 * Identical in effect to clearRequestInFlight.
	 */
	static boolean resetRequestInFlight(RatingAppendActivity activity) {
		activity.requestInFlight = false;
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		// Only the order and goods ids are required here. Without them the screen finishes before
		// any layout or listener is set up.
		if (!intent.hasExtra("order_id") || !intent.hasExtra("goods_id")) {
			ToastUtil.showToastResId(R.string.exception_occurred);
			finish();
			return;
		}

		setContentView(R.layout.activity_rating_append);

		findViewById(R.id.back_iv).setOnClickListener(this);
		final TextView title = (TextView) findViewById(R.id.title_center);
		final TextView rightBtn = (TextView) findViewById(R.id.title_right);
		title.setText(R.string.rating_append_title);
		rightBtn.setVisibility(View.VISIBLE);
		rightBtn.setText(R.string.title_submit_btn);
		rightBtn.setOnClickListener(new AppendSubmitClickListener(this));

		addButton = findViewById(R.id.add_button);
		picContainer = (LinearLayout) findViewById(R.id.photo_container);
		descText = (TextView) findViewById(R.id.desc_text);

		findViewById(R.id.take_picture_layout).setOnClickListener(this);
		findViewById(R.id.add_button).setOnClickListener(this);

		picAdapter = new RatingPicAdapter(this);
		// The form stays unedited until the first picture is added, so backing out of an empty
		// form exits without a prompt.
		picAdapter.setEdited(false);

		descText.setOnClickListener(new AppendDescClickListener(this));

		// Registered here and removed in onDestroy.
		CameraManager.getInstance().addListener(cameraListener);
	}

	@Override
	public void onBackPressed() {
		// An upload or submit in flight takes priority, then unsaved pictures, and only then the
		// normal back behaviour.
		if (requestInFlight) {
			ConfirmDialog dialog = new ConfirmDialog(this);
			dialog.setTitle(R.string.hint_title);
			dialog.setMessage(R.string.pic_uploading_tips);
			dialog.setNegativeButton(getString(R.string.back), new AppendUploadingExitListener(this, dialog));
			dialog.setPositiveButton("继续上传", new AppendUploadingContinueListener(this, dialog));
			dialog.setButtonStyle(2);
			dialog.show();
		} else if (picAdapter.isEdited()) {
			ConfirmDialog dialog = new ConfirmDialog(this);
			dialog.setTitle(R.string.hint_title);
			dialog.setMessage(R.string.new_quit_tip);
			dialog.setNegativeButton(getString(R.string.back), new AppendQuitCancelListener(this, dialog));
			dialog.setPositiveButton(getString(R.string.new_quit), new AppendQuitConfirmListener(this, dialog));
			dialog.setButtonStyle(2);
			dialog.show();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		CameraManager.getInstance().removeListener(cameraListener);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_button:
			openCamera();
			break;
		case R.id.take_picture_layout:
			openCamera();
			break;
		case R.id.back_iv:
			onBackPressed();
			break;
		default:
			break;
		}
	}

	/**
	 * Builds one picture row at position pos. The image is sized square and loaded through the
	 * adapter, and the click, delete and description listeners are attached. The row is then
	 * appended to picContainer.
	 */
	final void addPicView(int pos, String path) {
		picAdapter.setEdited(true);

		View contentView = View.inflate(this, R.layout.item_feed_create_content, null);
		TypefaceUtils.applyTypeface(contentView);

		final ImageView imageView = (ImageView) contentView.findViewById(R.id.create_image);
		final View deleteButton = contentView.findViewById(R.id.delete);
		deleteButton.setVisibility(View.VISIBLE);
		final RelativeLayout.LayoutParams imageLayout = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
		imageLayout.height = PathUtils.getImageSize(RatingAppendActivity.this);
		imageLayout.width = PathUtils.getImageSize(RatingAppendActivity.this);
		picAdapter.loadPic(imageView, path);

		// Only the first row copies the trimmed main description.
		if (pos == 0) {
			String desc = descText.getText().toString().trim();
			if (!TextUtils.isEmpty(desc)) {
				TextView contentEditText = (TextView) contentView.findViewById(R.id.create_desc);
				contentEditText.setText(desc);
			}
		}

		imageView.setOnClickListener(new AppendPicClickListener(this, contentView));

		contentView.findViewById(R.id.delete_icon).setOnClickListener(new AppendPicDeleteClickListener(this, contentView));

		final TextView contentEditText = (TextView) contentView.findViewById(R.id.create_desc);
		contentEditText.setOnClickListener(new AppendPicDescClickListener(this, pos, contentEditText));
		picContainer.addView(contentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	private void openCamera() {
		if (picContainer.getChildCount() >= maxPicCount) {
			ToastUtil.showToastResId(R.string.max_picture_count_tip);
			return;
		} else {
			startActivity(new Intent(this, CameraActivity.class));
			return;
		}

	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A picture result needs resultCode 500 with requestCode 100. The multipleChoice extra
		// selects between an array of paths and a single path.
		if ((resultCode == 500) && (requestCode == 100)) {
			if (data.getBooleanExtra("multipleChoice", false)) {
				String pathArray[] = data.getStringArrayExtra("selectPathArray");
				if (pathArray != null && pathArray.length != 0) {
					int len = pathArray.length;
					int size = picContainer.getChildCount();
					// Adds one row per selected path, numbered after the existing rows. For
					// example, 2 rows plus 3 paths gives positions 2, 3 and 4.
					for (int i = 0; i < len; i++) {
						addPicView(i + size, pathArray[i]);
					}
				} else {
					ToastUtil.showToastResId(R.string.pick_photo_failed);
				}
			} else {
				String picPath = data.getStringExtra("path");
				// With no pending row a new row is appended. Otherwise the pending row's image is
				// replaced and the field is cleared.
				if (pendingView == null) {
					addPicView(picContainer.getChildCount(), picPath);
				} else {
					ImageView picView = (ImageView) pendingView.findViewById(R.id.create_image);
					picAdapter.loadPic(picView, picPath);
					pendingView = null;
				}
			}
		}

		// Request code 3003 returns edited description text, and editingIndex picks its
		// destination.
		if (resultCode == RESULT_OK && requestCode == 3003) {
			String desc = data.getStringExtra("create_desc");
			if (editingIndex < 0) {
				descText.setText(desc);
			} else {
				TextView contentEditText = picAdapter.getDescView(editingIndex);
				contentEditText.setText(desc);
			}
		}
	}

	public final void deletePicDialog(View v) {
		ConfirmDialog dialog = new ConfirmDialog(this);
		dialog.setTitle(R.string.hint_title);
		dialog.setMessage(R.string.sure_to_delete_selected_picture);
		dialog.setNegativeButton(getString(R.string.back), new AppendDeleteCancelListener(this, dialog));
		// The confirm listener is given the row view v to delete.
		dialog.setPositiveButton(getString(R.string.delete), new AppendDeleteConfirmListener(this, dialog, v));
		dialog.setButtonStyle(2);
		dialog.show();
	}

	final void submitAppend() {
		// When the adapter reports an upload in progress, the flag and loading dialog are left
		// untouched.
		if (!picAdapter.isUploading()) {
			requestInFlight = true;
			showLoadingDialog(getString(R.string.waiting_tips));
		}

		// An empty list skips sorting but is still serialized as content.
		if (uploadedImages != null && uploadedImages.size() > 0) {
			UploadedImageComparator comparator = new UploadedImageComparator(this);
			Collections.sort(uploadedImages, comparator);
		}

		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("content", jsonConverter.toJson(uploadedImages)));
		nameValuePairs.add(new BasicNameValuePair("order_id", getIntent().getStringExtra("order_id")));
		nameValuePairs.add(new BasicNameValuePair("goods_id", getIntent().getStringExtra("goods_id")));

		Logger.info("tag_5", "request = " + nameValuePairs.toString());
		// Unlike the rating screen, no scores, city or location are sent. The reply is handled by
		// AppendSubmitCallback.
		ApiClient.request(nameValuePairs, "show/Order_show_append", "post", new AppendSubmitCallback(this));
	}

}
