/*
 * Lists the images of one album, received in the intent extra "aibum", and runs the media query on
 * a background thread while a LoadingView shows. The selection lives in PhotoGridAdapter as an
 * ordered map from media id to file path. Preview sends the selected entries to PreviewActivity
 * under request 200, and the checked items it returns replace the selection. Confirm, or a preview
 * returning flag 0, ends the screen with the selected paths in "selectPathArray" plus the
 * multipleChoice flag.
 */
package com.valnorix.meimiao.camera;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.valnorix.meidian.photo.Album;
import com.valnorix.meidian.photo.PhotoGridAdapter;
import com.valnorix.meimiao.photo.PreviewActivity;
import com.valnorix.meimiao.photo.PreviewAdapter.PreviewItem;
import com.valnorix.meimiao.R;
import com.valnorix.meimiao.feature.base.BaseActivity;
import com.valnorix.meimiao.utils.ToastUtils;
import com.valnorix.meimiao.views.LoadingView;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class PhotoActivity extends BaseActivity implements View.OnClickListener
{
    GridView photoGrid;
    Album album;
    PhotoGridAdapter photoAdapter;
    TextView countView;
    /**
     * The media columns read for each image, including the file path in _data.
     */
    static final String[] PROJECTION = { "_display_name", "latitude", "longitude", "_id", "bucket_id", "bucket_display_name", "_data" };
	int maxCount = 1;
    boolean multipleChoice = true;
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(getIntent() != null)
		{
			// The extras are assumed present whenever there is an intent; album is used without a
			// null check below.
			album = (Album)getIntent().getExtras().get("aibum");
            maxCount = getIntent().getIntExtra("maxCount", 1);
            multipleChoice = getIntent().getBooleanExtra("multipleChoice", multipleChoice);
		}
		setContentView(R.layout.activity_mlsphoto);
		// In single-choice mode the confirm bar with the count and buttons is hidden.
		if(!multipleChoice){
		    findViewById(R.id.mlsphoto_confirm_layout).setVisibility(View.GONE);
		}
		((TextView)findViewById(R.id.mls_title_text)).setText(album.getName());
		countView = (TextView)findViewById(R.id.mlsphoto_confirm_count_txt);
		photoGrid =(GridView)findViewById(R.id.mlsphoto_gridview);
		LoadingView loadingView = (LoadingView)findViewById(R.id.mlsphoto_loadmenu);
		loadingView.show();
		// It may take long time, so use a new thread.
		new Thread(new PhotoLoadTask(this, loadingView)).start();
		findViewById(R.id.mlsphoto_back_txt).setOnClickListener(this);
	}
    
	AdapterView.OnItemClickListener itemClickListener = new PhotoItemClickListener(this);

	/**
	 * Selects one album by its numeric bucket id, newest images first.
	 */
	Cursor queryPhotos(){
	    String selection = "bucket_id = " + album.getBucketId();
	    return MediaStore.Images.Media.query(getContentResolver(),
	            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PROJECTION, selection, "date_added DESC");
	}

	/**
	 * Confirms the save to the user, then asks the media scanner to index the file so it appears
	 * in galleries.
	 */
	void notifyPhotoSaved(String path){
	    ToastUtils.makeText(getApplicationContext(), R.string.photo_save_success).show();
	    // Let the media scanner pick up the new file
	    Uri uri = Uri.parse("file:///" + path);
	    sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", uri));
	}
	
	private void setCount(int count){
        // A count of zero hides the badge instead of showing "0".
        if(count == 0){
            countView.setVisibility(View.GONE);
        }else{
            countView.setVisibility(View.VISIBLE);
        }
		countView.setText(String.valueOf(count));
	}
	
	/**
	 * Paths follow the map's iteration order, which for a LinkedHashMap is insertion order.
	 */
	private String[] getSelectedPaths(){
	    LinkedHashMap<Long, String> idPaths = photoAdapter.getSelected();
	    String[] paths = new String[idPaths.size()];
	    int i = 0;
	    for(Long key : idPaths.keySet()){
	        paths[i] = idPaths.get(key);
	        i++;
	    }
	    return paths;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK){
		    switch(requestCode){
		    case 200:
                @SuppressWarnings("unchecked")
                ArrayList<PreviewItem> items = (ArrayList<PreviewItem>)data.getParcelableArrayListExtra("items");
                LinkedHashMap<Long, String> idPaths = new LinkedHashMap<Long, String>();
                // Keeps only the items still checked, preferring the edited path when
                // PreviewActivity produced one, so items unchecked in preview drop out of the
                // selection.
                if(items != null && !items.isEmpty()){
                    for(PreviewItem pi : items){
                        if(pi.checked){
                            String path = pi.editedPath;
                            if(TextUtils.isEmpty(path)){
                                path = pi.path;
                            }
                            idPaths.put(pi.id, path);
                        }
                    }
                }
		        //finish or update gridview.
                int flag = data.getIntExtra("flag", 0);
                // Flag 0 ends the screen with the new selection; any other value only updates the
                // grid and the count.
                switch(flag){
                case 0:
                    photoAdapter.setSelected(idPaths);
                    photoAdapter.notifyDataSetChanged();
                    finishWithPaths(getSelectedPaths());
                    break;
                default:
                    photoAdapter.setSelected(idPaths);
                    photoAdapter.notifyDataSetChanged();
                    setCount(photoAdapter.getSelectedCount());
                    break;
                }
		        break;
		    }
		}
	}

    @Override
    public void onClick(View v)
    {
        switch(v.getId()){
        case R.id.mlsphoto_back_txt:
            finish();
            break;
        case R.id.mlsphoto_preview_txt:
            LinkedHashMap<Long, String> idPaths = photoAdapter.getSelected();
            // With nothing selected, preview does nothing.
            if(idPaths == null || idPaths.isEmpty()){
                break;
            }
            ArrayList<PreviewItem> previewList = new ArrayList<PreviewItem>();
            for(long id : idPaths.keySet()){
                PreviewItem pi = new PreviewItem();
                pi.id = id;
                pi.path = idPaths.get(pi.id);
                previewList.add(pi);
            }
            Intent intent = new Intent(this, PreviewActivity.class);
            intent.putParcelableArrayListExtra("items", previewList);
            startActivityForResult(intent, 200);
            break;
        case R.id.mlsphoto_confirm_txt:
            String[] selectedPaths = getSelectedPaths();
            finishWithPaths(selectedPaths);
            break;
        default:
            break;
        }
    }

    /**
     * The caller gets the paths in order together with whether multiple selection was allowed.
     */
    private void finishWithPaths(String[] selectedPathArray){
        Intent it = new Intent();
        it.putExtra("selectPathArray", selectedPathArray);
        it.putExtra("multipleChoice", multipleChoice);
        setResult(Activity.RESULT_OK, it);
        finish();
    }
}
