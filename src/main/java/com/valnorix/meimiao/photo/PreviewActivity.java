/*
 * Shows PreviewItem entries from the intent as swipeable pages and hands the list back to the
 * caller with any selection changes and edited paths. onCreate reads the mode, start position and
 * items, then sets up widgets by mode: mode 0 shows the select checkbox and cancel button, and
 * mode 1 shows delete and a page counter. Editing goes to ImageFilterActivity with request 301 and
 * comes back through onActivityResult, which stores the edited file path on the current item.
 * Back, done and cancel all go through finishWithResult, which always sets RESULT_OK and uses the
 * flag extra to tell done from cancel.
 */
package com.valnorix.meimiao.photo;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnorix.meimiao.BaseActivity;
import com.valnorix.meimiao.R;
import com.valnorix.meimiao.model.ImageEffectTransferModel;
import com.valnorix.meimiao.photo.PreviewAdapter.PreviewItem;
import com.valnorix.meimiao.utils.MyApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PreviewActivity extends BaseActivity implements View.OnClickListener {
	/** 预览模式
	 *      0: 选择模式
	 *      1: 查看模式*/
	int mode = 0;
	
	PreviewAdapter adapter;
	ViewPager viewPager;
	
	CheckBox selectCheckBox;
	TextView countText;
	private TextView selectedCountText;
	
	private View editButton, doneButton, cancelButton, deleteButton;
	
	private String sourcePath; 
	
	// 以 flag 1 返回结果并关闭
	static void finishAsDone(PreviewActivity activity) {
		activity.finishWithResult(1);
	}
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_preview);
		
		viewPager = (ViewPager) findViewById(R.id.pager);
		// Keeps one page on each side of the current one alive, so neighbours are ready when
		// swiping.
		viewPager.setOffscreenPageLimit(1);
		adapter = new PreviewAdapter(this);
		
		countText = (TextView) findViewById(R.id.count_text);
		this.selectedCountText = (TextView) findViewById(R.id.selected_count);
		
		Intent intent = getIntent();
		this.mode = intent.getIntExtra("mode", 0);
		int position = intent.getIntExtra("position", 0);
		sourcePath = intent.getStringExtra("r");
		List<PreviewItem> items = intent.getParcelableArrayListExtra("items");

		adapter.setItems(items);
		viewPager.setAdapter(adapter);
		// An out-of-range position is ignored and the pager stays on its first page; for example,
		// position 7 with 5 items shows page 0.
		if(0 <= position && position < adapter.getCount()) viewPager.setCurrentItem(position);
		viewPager.setOnPageChangeListener(new PreviewPageChangeListener(this));
		
		editButton = findViewById(R.id.edit_btn);
		editButton.setOnClickListener(this);
		// The edit button appears only when MyApplication.firstLaunch is true and the device runs
		// API level 8 or later.
		editButton.setVisibility((MyApplication.firstLaunch && Build.VERSION.SDK_INT >= 8)? View.VISIBLE : View.GONE);
		
		selectCheckBox = (CheckBox) findViewById(R.id.select_chkbox);
		selectCheckBox.setOnClickListener(this);
		
		doneButton = findViewById(R.id.done_btn);
		doneButton.setOnClickListener(this);
		
		cancelButton = findViewById(R.id.canceled_btn);
		cancelButton.setOnClickListener(this);

		deleteButton = findViewById(R.id.delete_btn);
		deleteButton.setOnClickListener(this);
		
		selectCheckBox.setVisibility(mode == 0? View.VISIBLE : View.GONE);
		deleteButton.setVisibility(mode == 1? View.VISIBLE : View.GONE);
		cancelButton.setVisibility(mode == 0? View.VISIBLE : View.GONE);
		
		if(mode == 1) {
			// The counter is 1-based: position 2 with 5 items reads "3/5".
			countText.setText((position + 1) + "/" + (items != null? items.size() : 0));
		}
		else {
			countText.setText(R.string.preview);
		}
		
		this.updateSelectedCount();
	}
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch(requestCode) {
		case 301 : //图像编辑
			// Only a successful edit is applied; a cancelled edit leaves the item unchanged.
			if(resultCode != RESULT_OK) break;
			ImageEffectTransferModel model = (ImageEffectTransferModel)data.getParcelableExtra("ImageEffectTransferModel");
			PreviewItem item = adapter.getItems().get(viewPager.getCurrentItem());
			
			Uri uri = model.resultUri;
			String path = null;
			if(uri != null) {
				// A content URI takes two queries. The first row's first column is cut after its
				// last colon to get an id, so "image:42" gives "42". MediaStore images are then
				// searched by that _id for the file path in DATA.
				if("content".equals(uri.getScheme())) {
    				Cursor cursor = getContentResolver().query(uri, null, null, null, null);
    				cursor.moveToFirst();
    				String id = cursor.getString(0).substring(cursor.getString(0).lastIndexOf(":") + 1);
    				cursor.close();
    				cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, "_id = ? ", new String[] { id }, null);
    				cursor.moveToFirst();
    				String str = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
    				cursor.close();
    				path = str;
    			}
				else if("file".equals(uri.getScheme())) {
					path = uri.getPath();
				}
			}
			// editedPath is set even when no path was resolved, so a URI with another scheme
			// resets a previous edit to null.
			item.editedPath = path;
			
			// The current page's view is found by its tag, which is the item itself, and its photo
			// is redrawn from the new path.
			View v = viewPager.findViewWithTag(item);
			ImageView photoView = (ImageView)v.findViewById(R.id.photo_view);
			if(photoView != null) {
				adapter.displayImage(photoView, item.editedPath);
			}
			break;
		}
	}
	
	@Override
	public void onBackPressed() {
		// Back counts as done (flag 1), so selection changes made here are kept rather than
		// discarded.
		finishWithResult(1);
	}
	
	/**
	 * The result is always RESULT_OK. Callers tell done from cancel by the flag extra (1 done, 0
	 * cancel) and read the possibly changed items list.
	 */
	private void finishWithResult(int flag) {
		Intent intent = new Intent();
		intent.putParcelableArrayListExtra("items", (ArrayList) adapter.getItems());
		intent.putExtra("flag", flag);
		setResult(RESULT_OK, intent);
		finish();
	}
	
	/**
	 * Shows the number of selected items as a badge. It is hidden in view mode and when the count
	 * is zero; for example, 2 of 5 items checked shows "2".
	 */
	private void updateSelectedCount() {
		if(mode == 1) {
			selectedCountText.setVisibility(View.GONE);
		}
		else if(adapter != null && adapter.getItems() != null) {
			int count = 0;
			for(PreviewItem item : adapter.getItems()) {
				if(item.selected) count++;
			}

			if(count == 0) {
				selectedCountText.setVisibility(View.GONE);
			}
			else {
				selectedCountText.setText(String.valueOf(count));
				selectedCountText.setVisibility(View.VISIBLE);
			}
		}
	}
	
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.delete_btn://删除
			int pos = viewPager.getCurrentItem();
			// The dialog appears only when the pager position has an item. Deletion itself is left
			// to PreviewDeleteConfirmListener, which receives that position.
			if(adapter.getItems() != null && pos < adapter.getItems().size()) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("删除该张图片？");
				builder.setNegativeButton("取消", new PreviewDialogDismissListener(this));
				builder.setPositiveButton("确认", new PreviewDeleteConfirmListener(this, pos));
				AlertDialog alertDialog = builder.create();
				alertDialog.show();
			}
			break;
		case R.id.edit_btn://编辑图片
			int index = viewPager.getCurrentItem();
			PreviewItem item = adapter.getItems().get(index);
			String src = TextUtils.isEmpty(item.editedPath) ? item.path : item.editedPath;
			// The activity's own intent is reused and redirected to ImageFilterActivity, so its
			// extras go along. The image URI points at the edited file if there is one, else at
			// the original path.
			Intent intent = getIntent();
			intent.setClass(this, ImageFilterActivity.class);
			intent.setData(Uri.fromFile(new File(src)));
			startActivityForResult(intent, 301);
			break;
		case R.id.select_chkbox://选择复选框
			int currentPage = viewPager.getCurrentItem();
			// The checkbox state, already toggled by the click, is copied to the current item, and
			// the badge is recounted.
			if(adapter.getItems() != null && currentPage < adapter.getItems().size()) {
				PreviewItem p = adapter.getItems().get(currentPage);
				if(p != null) 
					p.selected = selectCheckBox.isChecked();
			}
			
			this.updateSelectedCount();
			break;
		case R.id.done_btn://完成选择
			this.finishWithResult(1);
			break;

		case R.id.canceled_btn://取消选择
			this.finishWithResult(0);
			break;
		}
	}
}
