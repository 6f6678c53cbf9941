/*
 * Collects an order rating (one or four star scores, a description, pictures and, if switched on,
 * a location), uploads each picture and then posts the rating. Pictures are rows in picContainer
 * built by addPicView. uploadPics starts one upload per row, and each upload callback reports back
 * through onPicUploaded. Only when every row has reported does onPicUploaded either ask about
 * failures or call submitRating. submitRating sorts uploadedImages and sends them as JSON together
 * with the intent's order and goods ids, the scores, the city and the optional location. The
 * inherited requestInFlight flag and the adapter's edited flag decide what the back button does.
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
import com.valnorix.meimiao.utils.MyApplication;
import com.valnorix.meimiao.utils.ApiClient;
import com.valnorix.meimiao.utils.CityManager;
import com.valnorix.meimiao.utils.GeolocationListener;
import com.valnorix.meimiao.utils.GeolocationManager;
import com.valnorix.meimiao.utils.Logger;
import com.valnorix.meimiao.utils.PathUtils;
import com.valnorix.meimiao.utils.ToastUtil;
import com.valnorix.meimiao.utils.TypefaceUtils;
import com.valnorix.meimiao.views.MyRatingBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class RatingActivity extends BaseActivity implements View.OnClickListener {

	public LinearLayout picContainer;
	public View addButton;
	public TextView descText;
	/**
	 * Message code that showWaitingAndNotify posts to uploadHandler after a 200 ms delay.
	 */
	private final int uploadMessageWhat = 112;
	RatingPicAdapter picAdapter;
	/**
	 * Upper bound on rows in picContainer. openCamera refuses at this count, and the multi-pick
	 * loop stops adding once a row would reach index 9.
	 */
	private final int maxPicCount = 9;

	public View locationLayout;
	public ImageView locationIcon;
	public TextView locationText;
	/**
	 * Sent as decimal strings, together with the location text, only while the adapter's location
	 * switch is on. Each is 0.0 until assigned.
	 */
	double latitude;
	double longitude;

	/**
	 * Order matches the score keys in submitRating: four bars when serviceType is 1, otherwise one
	 * bar.
	 */
	public ArrayList<MyRatingBar> ratingBars = new ArrayList<MyRatingBar>();

	/**
	 * When non-null, the next single-picture result replaces the image in this row instead of
	 * adding a new row, and the field is then cleared.
	 */
	View pendingView = null;

	// upload result of each picture
	ArrayList<PicInfo> picInfos = new ArrayList<PicInfo>();
	/**
	 * Cleared at the start of each upload round, then sorted by UploadedImageComparator and
	 * serialized as the content field in submitRating.
	 */
	ArrayList<UploadedImage> uploadedImages = new ArrayList<UploadedImage>();

	JsonParser jsonConverter = new JsonParser();

	/**
	 * -1 sends a returned description to the main descText. Any other value is the index of the
	 * picture row whose description view receives it.
	 */
	int editingIndex = -1;

	/**
	 * Parsed from the is_service extra. A value of 1 selects four rating bars and the four score
	 * keys, and any other value uses a single score.
	 */
	int serviceType = 0;

	private GeolocationListener locationListener = new RatingLocationListener(this);

	Handler uploadHandler = new RatingUploadHandler(this);

	private CameraListener cameraListener = new RatingCameraListener(this);

	// Once every picture has reported, asks about failed uploads or submits the rating.
	static void onPicUploaded(RatingActivity activity, int index, boolean success) {
		PicInfo picInfo = new PicInfo();
		picInfo.index = index;
		picInfo.success = success;
		activity.picInfos.add(picInfo);
		// A round completes when the number of reports equals the number of rows. For example,
		// with 3 pictures the third report triggers the check. This relies on uploadPics clearing
		// picInfos first, and a repeated report for the same index would be counted twice.
		if (activity.picInfos.size() == activity.picContainer.getChildCount()) {
			boolean failed = false;
			// One failed picture is enough to divert to the dialog, so submitRating runs from here
			// only when every upload succeeded.
			for (PicInfo info : activity.picInfos) {
				if (!info.success) {
					failed = true;
					break;
				}
			}
			if (failed) {
				// The loading dialog is closed first so the confirm dialog is not hidden behind
				// it.
				activity.dismissLoadingDialog();
				ConfirmDialog dialog = new ConfirmDialog(activity);
				dialog.setTitle(R.string.hint_title);
				dialog.setMessage(R.string.pic_upload_failed_tip);
				dialog.setNegativeButton("否", new RatingUploadFailNoListener(activity, dialog));
				dialog.setPositiveButton("是", new RatingUploadFailYesListener(activity, dialog));
				dialog.setButtonStyle(2);
				dialog.show();
				return;
			}
			Logger.debug("tag_1", "结束上传 finish");
			activity.submitRating();
		}
	}

	/**
	 * Clears the previous round's results so they don't count toward completion, and sets
	 * requestInFlight so the back button warns. Each row's file path is read from its picture
	 * view's tag, and the row index i travels with the callback. The loop stops starting uploads
	 * once the activity is finishing.
	 */
	static void uploadPics(RatingActivity activity) {
		activity.uploadedImages.clear();
		activity.picInfos.clear();
		activity.requestInFlight = true;
		Logger.debug("tag_1", "开始上传");
		for (int i = 0; i < activity.picContainer.getChildCount() && !activity.isFinishing(); i++) {
			String path = (String) activity.picAdapter.getPicView(i).getTag();
			ApiClient.uploadFile(new ArrayList(), path, "image/upload", new RatingPicUploadCallback(activity, i));
		}
	}

	/**
	 * Shows the waiting dialog, then hands control to uploadHandler with a delayed message. What
	 * follows is decided by the handler.
	 */
	static void showWaitingAndNotify(RatingActivity activity) {
		activity.showLoadingDialog(activity.getString(R.string.waiting_tips));
		activity.uploadHandler.sendEmptyMessageDelayed(activity.uploadMessageWhat, 200L);
	}

	/**
	 * Clears the in-flight flag so the back button no longer shows the uploading warning. Always
	 * returns false.
	 */
	static boolean clearRequestInFlight(RatingActivity activity) {
		activity.requestInFlight = false;
		return false;
	}

	/**
	 * Same effect as clearRequestInFlight: the flag goes false and the method returns false.
	 */
	static boolean resetRequestInFlight(RatingActivity activity) {
		activity.requestInFlight = false;
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		// All three extras are required. Without them the screen finishes before any layout is set
		// or listeners are registered.
		if (!intent.hasExtra("order_id") || !intent.hasExtra("goods_id") || !intent.hasExtra("is_service")) {
			ToastUtil.showToastResId(R.string.exception_occurred);
			finish();
			return;
		}

		setContentView(R.layout.activity_rating);

		// The extra must be a decimal integer string. A missing or non-numeric value makes
		// Integer.parseInt throw.
		serviceType = Integer.parseInt(intent.getStringExtra("is_service"));
		findViewById(R.id.back_iv).setOnClickListener(this);
		final TextView title = (TextView) findViewById(R.id.title_center);
		final TextView rightBtn = (TextView) findViewById(R.id.title_right);
		title.setText(R.string.rating_activity_title);
		rightBtn.setVisibility(View.VISIBLE);
		rightBtn.setText(R.string.title_submit_btn);
		rightBtn.setOnClickListener(new RatingSubmitClickListener(this));

		LinearLayout ratingContainer = (LinearLayout) findViewById(R.id.rating_container);
		
		RatingScoreListener listener = new RatingScoreListener(this);
		
		// Four titled bars take their titles from entries 0–3 of the string array, so the array
		// needs at least four items. Otherwise a single bar is shown with its title hidden.
		if (serviceType == 1) {
			String[] titles = getResources().getStringArray(R.array.goods_rating_texts);
			for (int i = 0; i < 4; i++) {
				View ratingItem = View.inflate(this, R.layout.item_rating_body, null);
				MyRatingBar ratingBar = (MyRatingBar) ratingItem.findViewById(R.id.rating_bar);
				// Every bar shares the same RatingScoreListener instance.
				ratingBar.setMode(1, listener);
				ratingBars.add(ratingBar);
				TextView ratingTitle = (TextView) ratingItem.findViewById(R.id.title);
				ratingTitle.setText(titles[i]);
				ratingContainer.addView(ratingItem, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			}
		} else {
			View ratingItem = View.inflate(this, R.layout.item_rating_body, null);
			TextView titleText = (TextView) ratingItem.findViewById(R.id.title);
			titleText.setVisibility(View.GONE);
			MyRatingBar ratingBar = (MyRatingBar) ratingItem.findViewById(R.id.rating_bar);
			ratingBar.setMode(1, listener);
			ratingContainer.addView(ratingItem, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			ratingBars.add(ratingBar);
		}

		locationIcon = (ImageView) findViewById(R.id.switch_location_enable);
		addButton = findViewById(R.id.add_button);
		picContainer = (LinearLayout) findViewById(R.id.photo_container);
		locationText = (TextView) findViewById(R.id.create_location);
		locationLayout = findViewById(R.id.location_layout);
		descText = (TextView) findViewById(R.id.desc_text);

		locationText.setText("");

		View addReminder = findViewById(R.id.add_picture_reminder);
		// The reminder shows only when user info is loaded and its pictureReminder text is
		// non-empty.
		if (MyApplication.userInfo != null && !TextUtils.isEmpty(MyApplication.userInfo.pictureReminder)) {
			String reminder = MyApplication.userInfo.pictureReminder;
			TextView addReminderText = (TextView) addReminder.findViewById(R.id.add_picture_reminder_body);
			addReminderText.setText(reminder);
			addReminder.setVisibility(View.VISIBLE);
		} else {
			addReminder.setVisibility(View.GONE);
		}

		descText.setOnClickListener(new RatingDescClickListener(this));

		findViewById(R.id.take_picture_layout).setOnClickListener(this);
		findViewById(R.id.add_button).setOnClickListener(this);
		locationIcon.setOnClickListener(this);
		locationLayout.setVisibility(View.GONE);

		picAdapter = new RatingPicAdapter(this);
		// The adapter stays unedited until addPicView adds the first picture, so backing out of an
		// empty form exits without a prompt.
		picAdapter.setEdited(false);

		// Both listeners are registered here and removed in onDestroy, which ties their lifetime
		// to the activity.
		GeolocationManager.getInstance().refresh();
		GeolocationManager.getInstance().addListener(locationListener);

		CameraManager.getInstance().addListener(cameraListener);
	}

	@Override
	public void onBackPressed() {
		// Precedence is: an upload or submit in flight shows a warning first, then unsaved
		// pictures ask before quitting, and only otherwise does back behave normally.
		if (requestInFlight) {
			ConfirmDialog dialog = new ConfirmDialog(this);
			dialog.setTitle(R.string.hint_title);
			dialog.setMessage(R.string.pic_uploading_tips);
			dialog.setNegativeButton(getString(R.string.back), new RatingUploadingExitListener(this, dialog));
			dialog.setPositiveButton("继续上传", new RatingUploadingContinueListener(this, dialog));
			dialog.setButtonStyle(2);
			dialog.show();
		} else if (picAdapter.isEdited()) {
			ConfirmDialog dialog = new ConfirmDialog(this);
			dialog.setTitle(R.string.hint_title);
			dialog.setMessage(R.string.new_quit_tip);
			dialog.setNegativeButton(getString(R.string.back), new RatingQuitCancelListener(this, dialog));
			dialog.setPositiveButton(getString(R.string.new_quit), new RatingQuitConfirmListener(this, dialog));
			dialog.setButtonStyle(2);
			dialog.show();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		GeolocationManager.getInstance().removeListener(locationListener);
		CameraManager.getInstance().removeListener(cameraListener);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.switch_location_enable:
			// Flips the adapter's location flag. submitRating reads this flag to decide whether
			// the location fields are sent.
			if (picAdapter.isLocationEnabled()) {
				picAdapter.setLocationEnabled(false);
			} else {
				picAdapter.setLocationEnabled(true);
			}
			break;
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
	 * Builds one picture row at position pos. The image is sized square using
	 * PathUtils.getImageSize and loaded through the adapter, and the click, delete and description
	 * listeners are wired up. The row is then appended to picContainer.
	 */
	final void addPicView(int pos, String path) {
		picAdapter.setEdited(true);

		View contentView = View.inflate(this, R.layout.item_feed_create_content, null);
		TypefaceUtils.applyTypeface(contentView);

		final ImageView imageView = (ImageView) contentView.findViewById(R.id.create_image);
		final View deleteButton = contentView.findViewById(R.id.delete);
		deleteButton.setVisibility(View.VISIBLE);
		final RelativeLayout.LayoutParams imageLayout = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
		imageLayout.height = PathUtils.getImageSize(RatingActivity.this);
		imageLayout.width = PathUtils.getImageSize(RatingActivity.this);
		picAdapter.loadPic(imageView, path);

		// Only the first row (pos 0) is prefilled, using the main description text trimmed of
		// whitespace. Later rows start with an empty description.
		if (pos == 0) {
			String desc = descText.getText().toString().trim();
			if (!TextUtils.isEmpty(desc)) {
				TextView contentEditText = (TextView) contentView.findViewById(R.id.create_desc);
				contentEditText.setText(desc);
			}
		}

		imageView.setOnClickListener(new RatingPicClickListener(this, contentView));

		contentView.findViewById(R.id.delete_icon).setOnClickListener(new RatingPicDeleteClickListener(this, contentView));

		final TextView contentEditText = (TextView) contentView.findViewById(R.id.create_desc);
		contentEditText.setOnClickListener(new RatingPicDescClickListener(this, pos, contentEditText));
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
		// A selection result needs resultCode 500 with requestCode 100. The multipleChoice extra
		// separates an array of paths from a single path.
		if ((resultCode == 500) && (requestCode == 100)) {
			if (data.getBooleanExtra("multipleChoice", false)) {
				String pathArray[] = data.getStringArrayExtra("selectPathArray");
				if (pathArray != null && pathArray.length != 0) {
					int len = pathArray.length;
					int size = picContainer.getChildCount();
					// The cap is applied per item. For example, with 7 rows and 5 chosen paths,
					// only i = 0 and 1 are added (positions 7 and 8), and i = 2 stops because 2 +
					// 7 = 9.
					for (int i = 0; i < len && i + size < maxPicCount; i++) {
						addPicView(i + size, pathArray[i]);
					}
				} else {
					ToastUtil.showToastResId(R.string.pick_photo_failed);
				}
			} else {
				String picPath = data.getStringExtra("path");
				// With no pending row, a single picture is appended as a new row. Otherwise it
				// replaces the image in pendingView.
				if (pendingView == null) {
					addPicView(picContainer.getChildCount(), picPath);
				} else {
					ImageView picView = (ImageView) pendingView.findViewById(R.id.create_image);
					picAdapter.loadPic(picView, picPath);
					pendingView = null;
				}
			}
		}

		// A description editor result uses request code 3003. editingIndex decides which text view
		// receives the returned text.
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
		dialog.setNegativeButton(getString(R.string.back), new RatingDeleteCancelListener(this, dialog));
		// The confirm listener receives the row view v to delete.
		dialog.setPositiveButton(getString(R.string.delete), new RatingDeleteConfirmListener(this, dialog, v));
		dialog.setButtonStyle(2);
		dialog.show();
	}

	final void submitRating() {
		// When the adapter reports an upload in progress, this step is skipped, leaving the
		// current flag and dialog state as they are.
		if (!picAdapter.isUploading()) {
			requestInFlight = true;
			showLoadingDialog(getString(R.string.waiting_tips));
		}

		if (uploadedImages != null && uploadedImages.size() > 0) {
			// Only non-empty lists are sorted. An empty list is still serialized and sent as
			// content.
			UploadedImageComparator comparator = new UploadedImageComparator(this);
			Collections.sort(uploadedImages, comparator);
		}

		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("content", jsonConverter.toJson(uploadedImages)));
		nameValuePairs.add(new BasicNameValuePair("order_id", getIntent().getStringExtra("order_id")));
		nameValuePairs.add(new BasicNameValuePair("goods_id", getIntent().getStringExtra("goods_id")));

		if (serviceType == 1) {
			// Key i pairs with ratingBars.get(i), which holds because serviceType 1 built exactly
			// four bars. The int cast truncates, so a rating of 3.5 is sent as "3".
			String keys[] = { "score_ontime", "score_attitude", "score_effect", "score_selling" };
			for (int i = 0; i < ratingBars.size(); i++) {
				final int score = (int) ratingBars.get(i).getRating();
				nameValuePairs.add(new BasicNameValuePair(keys[i], String.valueOf(score)));
			}
		} else {
			final int score = (int) ratingBars.get(0).getRating();
			nameValuePairs.add(new BasicNameValuePair("score", String.valueOf(score)));
		}

		// The city code and the current city name are sent whether or not location is enabled.
		nameValuePairs.add(new BasicNameValuePair("select_city", CityManager.getInstance().getCityCodeSafe()));
		nameValuePairs.add(new BasicNameValuePair("current_city_name", GeolocationManager.getInstance().getCityName()));
		if (picAdapter.isLocationEnabled()) {
			nameValuePairs.add(new BasicNameValuePair("location", locationText.getText().toString()));
			nameValuePairs.add(new BasicNameValuePair("longitude", longitude + ""));
			nameValuePairs.add(new BasicNameValuePair("latitude", latitude + ""));
		}

		Logger.debug("tag_5", "request = " + nameValuePairs.toString());
		// The server reply is handled by RatingSubmitCallback.
		ApiClient.request(nameValuePairs, "show/Order_show_create", "post", new RatingSubmitCallback(this));
	}

}
