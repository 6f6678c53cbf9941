/*
 * Shows a swipeable set of preview items from the launching intent, in one of two layouts chosen
 * by the "mode" extra: mode 0 lets the user tick items and confirm, and mode 1 shows a page
 * counter and a delete button. The adapter's item list is the shared state. The checkbox writes
 * each item's selected flag, an image returned to onActivityResult sets the current item's
 * editedPath, and finishWithResult sends the whole list back. updateCountView recounts the
 * selected items after each change.
 */
package com.valnorix.meidian.photo;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.dialog.ConfirmDialog;
import com.valnorix.meimiao.feature.base.BaseActivity;
import com.valnorix.meimiao.feature.base.MyApplication;

import java.util.ArrayList;
import java.util.List;

public class PreviewActivity extends BaseActivity implements View.OnClickListener{

	ViewPager viewPager;
	PreviewAdapter adapter;
	CheckBox checkBox;
	TextView titleView;
	
	private View backButton, confirmButton, selectButton,deleteButton;
	private TextView countView;
	
	/**
	 * Mode 0 shows checkbox and confirm, mode 1 shows delete and the page counter; any other value
	 * hides checkbox, delete and confirm alike.
	 */
	int mode=0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_preview);

		viewPager=(ViewPager) findViewById(R.id.viewPager);
		viewPager.b(1);
		adapter=new PreviewAdapter(this);
		titleView=(TextView) findViewById(R.id.textTitle);
		countView=(TextView) findViewById(R.id.textCount);

		Intent intent=getIntent();
		mode=intent.getIntExtra("mode", 0);
		int position=intent.getIntExtra("position", 0);
		// The list is null when the extra is absent; the mode 1 title then shows a total of 0.
		List<PreviewAdapter.PreviewItem> data=intent.getParcelableArrayListExtra("items");
		adapter.setItems(data);
		viewPager.setAdapter(adapter);
		// A position outside the list is not passed to the pager.
		if(position>=0&&position<adapter.getCount()){
			viewPager.a(position);
		}
		viewPager.a(new PreviewPageListener(this));


		selectButton=findViewById(R.id.drawButton);
		selectButton.setOnClickListener(this);
		selectButton.setVisibility(MyApplication.isFirstLaunch&&Build.VERSION.SDK_INT>=Build.VERSION_CODES.FROYO?View.VISIBLE:View.GONE);
		
		checkBox=(CheckBox) findViewById(R.id.checkSelect);
		checkBox.setOnClickListener(this);

		backButton=findViewById(R.id.btnBack);
		backButton.setOnClickListener(this);

		confirmButton=findViewById(R.id.btnConfirm);
		confirmButton.setOnClickListener(this);

		deleteButton=findViewById(R.id.btnDelete);
		deleteButton.setOnClickListener(this);

		checkBox.setVisibility(mode==0?View.VISIBLE:View.GONE);
		deleteButton.setVisibility(mode==1?View.VISIBLE:View.GONE);
		confirmButton.setVisibility(mode==0?View.VISIBLE:View.GONE);
		if(mode==1){
			// Position is zero-based, so position 2 with 5 items shows "3/5".
			titleView.setText((position+1)+"/"+(data!=null?data.size():0));
		}else{
			titleView.setText(R.string.activity_preview_title);
		}
		updateCountView();
	}

	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results are dropped, so only an OK result for request 100 changes an item.
		if (resultCode!=RESULT_OK) {
			return;
		}
		switch (requestCode) {
		case 100:
			Uri imageUAri=data.getData();
			if (imageUAri!=null) {
				// The returned image is applied to whichever page is showing now.
				PreviewAdapter.PreviewItem item=(PreviewAdapter.PreviewItem) adapter.getItems().get(viewPager.getCurrentItem());
				String path=null;
				// For a content URI, the first column of the first row is read, and the text after
				// its last colon is used as a MediaStore image _ID; a value ending in ":42" gives
				// id "42", whose DATA column then gives the file path.
				if ("content".equals(imageUAri.getScheme())) {
					Cursor cursorContent = getContentResolver().query(imageUAri,
							null, null, null, null);
					String id = null;
					if (cursorContent != null) {
						if (cursorContent.moveToFirst()) {
							String imageUri = cursorContent.getString(0);
							id = imageUri.substring(imageUri
									.lastIndexOf(":") + 1);
						}
						cursorContent.close();
					}
					if (id != null) {
						Cursor cursor = getContentResolver().query(
								MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
								MediaStore.Images.Media._ID + " = ? ",
								new String[] { id }, null);
						if (cursor != null) {
							if (cursor.moveToFirst()) {
								path = cursor.getString(cursor
										.getColumnIndex(MediaStore.Images.Media.DATA));
							}
							cursor.close();
						}
					}
				}else if("file".equals(imageUAri.getScheme())){
					path=imageUAri.getPath();
				}
				
				item.editedPath=path;
				// The page view is found by matching its tag against the item with equals.
				ImageView imageView=(ImageView) ((View)viewPager.findViewWithTag(item)).findViewById(R.id.imageView);
				if (imageView!=null) {
					adapter.displayImage(imageView, item.editedPath);
				}
			}
			break;
		default:
			break;
		}
	}



	@Override
	public void onBackPressed() {
		// Back is reported like the back button: flag 1, still with RESULT_OK and the full list.
		finishWithResult(1);
	}

	private void finishWithResult(int flag){
		Intent resultIntent = new Intent();
		// The cast throws ClassCastException unless getItems returns an ArrayList at runtime.
		resultIntent.putParcelableArrayListExtra("items", (ArrayList<? extends Parcelable>) adapter.getItems());
		resultIntent.putExtra("flag", flag);
		setResult(RESULT_OK, resultIntent);

		finish();
	}
	
	
	/**
	 * In mode 1 the counter is always hidden; otherwise it shows the number of selected items, so
	 * 2 ticked out of 4 shows "2", and 0 hides it.
	 */
	private void updateCountView(){
		if(mode==1){
			countView.setVisibility(View.GONE);
		}else{
			if(adapter==null||adapter.getItems()==null){
				return;
			}
			int count=0;
			for(PreviewAdapter.PreviewItem item:adapter.getItems()){
				count+=item.selected?1:0;
			}
			if(count==0){
				countView.setVisibility(View.GONE);
			}else{
				countView.setText(String.valueOf(count));
				countView.setVisibility(View.VISIBLE);
			}
		}
		
	}
	
	
	
	@Override
	public void onClick(View v) {
		int position;
		PreviewAdapter.PreviewItem item;
		switch (v.getId()) {
		case R.id.btnBack:
			finishWithResult(1);
			break;
		case R.id.btnConfirm:
			finishWithResult(0);
			break;
		case R.id.checkSelect:
			position=viewPager.getCurrentItem();
			// A pager position past the list end changes no item, but the counter is still
			// refreshed.
			if(adapter.getItems()!=null&&position<adapter.getItems().size()){
				item=adapter.getItems().get(position);
				
				if(item!=null){
					item.selected=checkBox.isChecked();
				}
			}
			updateCountView();
			break;
		case R.id.drawButton:
			position=viewPager.getCurrentItem();
			item=adapter.getItems().get(position);
			String path;
			// A non-empty editedPath takes precedence over the original path.
			if(TextUtils.isEmpty(item.editedPath)){
				path=item.path;
			}else {
				path=item.editedPath;
			}

			break;
		case R.id.btnDelete:

			position=this.viewPager.getCurrentItem();

			// Nothing happens when the list is missing or the position is past its end.
			if(adapter.getItems()==null||position>=adapter.getItems().size()){
				return;
			}


			ConfirmDialog confirmDialog=new ConfirmDialog(this);
			confirmDialog.setTitle(R.string.activity_preview_delete_title);
			confirmDialog.setMessage("\u5220\u9664\u8be5\u5f20\u56fe\u7247\uff1f");
			confirmDialog.setNegativeButton(getString(R.string.dialog_button_cancel), new DeleteCancelListener(this,confirmDialog));
			// The position is captured now, when the dialog opens, and handed to the confirm
			// listener.
			confirmDialog.setPositiveButton(getString(R.string.dialog_button_ok),new DeleteConfirmListener(this,confirmDialog,position));
			confirmDialog.setButtonStyle(2);
			confirmDialog.show();

			break;
		default:
			break;
		}
	}
}
