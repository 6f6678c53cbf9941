/*
 * Pages through the PreviewItem list passed in the launch intent, in one of two modes: MODE_SELECT
 * shows a checkbox and cancel so each item's checked flag can be toggled, and MODE_VIEW shows
 * delete and an "n/total" title. Edits happen in place on the adapter's list, and finishWithResult
 * returns that whole list, with flag 1 for done or back and 0 for cancel. The filter button opens
 * ImageFilterActivity with request 301, and the returned image's path is stored on the current
 * item and shown again.
 */
package com.valnorix.meimiao.feature.photo;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.camera.ImageFilterActivity;
import com.valnorix.meimiao.dialog.ConfirmDialog;
import com.valnorix.meimiao.feature.base.BaseActivity;
import com.valnorix.meimiao.feature.base.MyApplication;
import com.valnorix.meimiao.feature.photo.PreviewAdapter.PreviewItem;
import com.valnorix.meimiao.model.ImageEffectTransferModel;

import java.io.File;
import java.util.ArrayList;

public class PreviewActivity extends BaseActivity implements OnClickListener {

	ViewPager viewPager;
	PreviewAdapter adapter;
	private View filterButton;
	CheckBox selectCheckBox;
	private View doneButton;
	private View cancelButton;
	private View deleteButton;
	TextView titleText;
	private TextView selectCountText;
	/**
	 * Read from the "mode" extra, which defaults to 0, that is MODE_SELECT.
	 */
	public static final int MODE_SELECT = 0;
	public static final int MODE_VIEW = 1;
	int mode = 0;
	private String sourceTag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_preview);
		viewPager = (ViewPager) findViewById(R.id.pager);
		viewPager.b(1);
		adapter = new PreviewAdapter(this);
		titleText = (TextView) findViewById(R.id.title);
		selectCountText = (TextView) findViewById(R.id.select_count);

		Intent intent = getIntent();
		mode = intent.getIntExtra("mode", 0);
		int position = intent.getIntExtra("position", 0);
		sourceTag = intent.getStringExtra("r");
		ArrayList<PreviewItem> itemList = intent.getParcelableArrayListExtra("items");
		adapter.setItems(itemList);
		viewPager.a(adapter);
		// An out-of-range start position is not applied, so the pager stays on its default page.
		if (position >= 0 && position < adapter.getCount()) {
			viewPager.a(position);
		}
		viewPager.a(new PageChangeListener(this));

		filterButton = findViewById(R.id.image_filter_button);
		filterButton.setOnClickListener(this);
		// Shown only when MyApplication.isFirstLaunch is true and the SDK level is 8 or higher.
		filterButton.setVisibility((MyApplication.isFirstLaunch && Build.VERSION.SDK_INT >= 8) ? (View.VISIBLE) : (View.GONE));

		selectCheckBox = (CheckBox) findViewById(R.id.checkbox);
		selectCheckBox.setOnClickListener(this);
		doneButton = findViewById(R.id.done);
		doneButton.setOnClickListener(this);
		cancelButton = findViewById(R.id.cancel);
		cancelButton.setOnClickListener(this);
		deleteButton = findViewById(R.id.delete);
		deleteButton.setOnClickListener(this);

		selectCheckBox.setVisibility((mode == MODE_SELECT) ? (View.VISIBLE) : (View.GONE));
		deleteButton.setVisibility((mode == MODE_VIEW) ? (View.VISIBLE) : (View.GONE));
		cancelButton.setVisibility((mode == MODE_SELECT) ? (View.VISIBLE) : (View.GONE));

		if (mode == MODE_VIEW) {
			// position + 1 is added as an int before the string join, so position 2 of 5 items
			// shows "3/5".
			titleText.setText(position + 1 + "/" + (itemList != null ? itemList.size() : 0));
		} else {
			titleText.setText(R.string.preview_album);
		}
		updateSelectCount();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 301:
				ImageEffectTransferModel model = data.getParcelableExtra("ImageEffectTransferModel");
				// The item edited is the one at index viewPager.b() when the result arrives.
				PreviewItem item = (PreviewItem) adapter.getItems().get(viewPager.b());
				// Cleared first, so a null URI or one with an unhandled scheme leaves filterPath
				// null.
				item.filterPath = null;
				Uri uri = model.imageUri;
				if (uri != null) {
					if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
						Cursor cursor = getContentResolver().query(uri, null, null, null, null);
						cursor.moveToFirst();
						String document_id = cursor.getString(0);
						// The text after the last colon of the first column becomes the image id,
						// so "image:42" gives "42"; with no colon lastIndexOf gives -1 and the
						// whole string is kept.
						String image_id = document_id.substring(
								document_id.lastIndexOf(":") + 1);
						cursor.close();
						// A second query looks up the DATA file path of the row with that _ID in
						// external images.
						cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, MediaStore.Images.Media._ID + " = ? ", new String[]{image_id}, null);
						cursor.moveToFirst();
						item.filterPath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
						cursor.close();
					} else if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
						item.filterPath = uri.getPath();
					}
				}
				// The page is found by tag, so this relies on each page view being tagged with its
				// PreviewItem.
				View currentView = viewPager.findViewWithTag(item);
				ImageView imageView = (ImageView) currentView.findViewById(R.id.preview_surface);
				if (imageView != null) {
					adapter.displayImage(imageView, item.filterPath);
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Back acts like done and returns the list with flag 1.
		finishWithResult(1);
	}

	private void finishWithResult(int flag) {
		Intent intent = new Intent();
		intent.putParcelableArrayListExtra("items", (ArrayList) adapter.getItems());
		intent.putExtra("flag", flag);
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * Counts the checked items for the badge; the badge is hidden in view mode or when the count
	 * is 0.
	 */
	private void updateSelectCount() {
		if (mode == MODE_VIEW) {
			selectCountText.setVisibility(View.GONE);
		} else if (adapter != null && adapter.getItems() != null) {
			int count = 0;
			for (PreviewItem item : adapter.getItems()) {
				if (item.checked) {
					count++;
				}
			}
			if (count == 0) {
				selectCountText.setVisibility(View.GONE);
			} else {
				selectCountText.setText(String.valueOf(count));
				selectCountText.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.done:
			finishWithResult(1);
			break;

		case R.id.cancel:
			finishWithResult(0);
			break;

		case R.id.delete:
			int position = viewPager.b();
			// The index is checked against the list before the dialog is built, and that index is
			// passed to the delete listener.
			if (adapter.getItems() != null && position < adapter.getItems().size()) {
				final ConfirmDialog alertDialog = new ConfirmDialog(PreviewActivity.this);
				alertDialog.setTitle(R.string.delete_dialog_title);
				alertDialog.setMessage("\u5220\u9664\u8be5\u5f20\u56fe\u7247\uff1f");
				alertDialog.setLeftButton(getString(R.string.common_cancel), new DialogCancelListener(
						PreviewActivity.this, alertDialog));
				alertDialog.setRightButton(getString(R.string.takephoto_delete), new DeleteConfirmListener(
						PreviewActivity.this, alertDialog, position));
				alertDialog.setButtonMode(2);
				alertDialog.show();
			}
			break;

		case R.id.checkbox:
			position = viewPager.b();
			if (adapter.getItems() != null && position < adapter.getItems().size()) {
				PreviewItem item = (PreviewItem) adapter.getItems().get(position);
				if (item != null) {
					// The item's flag, not the checkbox, is what updateSelectCount counts and what
					// goes back in the result.
					item.checked = selectCheckBox.isChecked();
				}
			}
			updateSelectCount();
			break;

		case R.id.image_filter_button:
			position = viewPager.b();
			PreviewItem item = (PreviewItem) adapter.getItems().get(position);
			// Starts from the filtered file when one exists, so a new filter is applied on top of
			// the last one.
			String imgFilePath = TextUtils.isEmpty(item.filterPath) ? item.path : item.filterPath;
			// The activity's own launch intent is reused, so its extras travel on to
			// ImageFilterActivity.
			Intent intent = getIntent();
			intent.setClass(this, ImageFilterActivity.class);
			intent.setData(Uri.fromFile(new File(imgFilePath)));
			startActivityForResult(intent, 301);
			break;

		default:
			break;
		}
	}
}
