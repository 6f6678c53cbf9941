/*
 * Shows the device's image albums for picking photos, loading the album list on a background
 * thread while a LoadingView shows. On a fresh start, if a bucket id is stored under
 * "lastSelectDir", it opens PhotoActivity for that album at once. A successful result from
 * PhotoActivity, request 10001, is passed on to this screen's caller, and this screen closes.
 */
package com.valnorix.meimiao.camera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.valnorix.meidian.photo.Album;
import com.valnorix.meidian.photo.AlbumListAdapter;
import com.valnorix.meimiao.R;
import com.valnorix.meimiao.config.ConfigStore;
import com.valnorix.meimiao.feature.base.BaseActivity;
import com.valnorix.meimiao.views.LoadingView;

public class PhotoAlbumActivity extends BaseActivity implements View.OnClickListener{
    GridView albumGrid;
    AlbumListAdapter albumAdapter;
    static final String[] PROJECTION = { "_display_name", "latitude", "longitude", "_id", "bucket_id", "bucket_display_name", "_data" };

    int maxCount = 1;
    boolean multipleChoice = true;

    // The selection closes the WHERE clause early to group the images by album
    static Cursor queryAlbums(Context context)
    {
        // Each returned row stands for one bucket and gives its id, its name, a cover path from
        // _data and its bucket id.
        return MediaStore.Images.Media.query(context.getContentResolver(),
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PROJECTION,
                " 1=1 ) group by ( bucket_display_name", null, "date_modified DESC");
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mlsalbum);
        
        if(getIntent() != null)
        {
            maxCount = getIntent().getIntExtra("maxCount", 1);
            multipleChoice = getIntent().getBooleanExtra("multipleChoice", multipleChoice);
        }
        albumGrid= (GridView)findViewById(R.id.mlsalbum_list);
        findViewById(R.id.mlsphoto_back_txt).setOnClickListener(this);
        ((TextView)findViewById(R.id.mls_title_text)).setText(R.string.publish_add_image);
        LoadingView loadingView = (LoadingView)findViewById(R.id.mlsalbum_loadmenu);
        loadingView.show();
        String lastDir = ConfigStore.getInstance().getString("lastSelectDir", "");
        Album lastAlbum = null;
        // Skipped when the activity is recreated, so a restored screen does not open the album a
        // second time.
        if(!TextUtils.isEmpty(lastDir) && savedInstanceState == null){
            // Uses the same trick of closing the WHERE clause to group the stored bucket into a
            // single row.
            String selection = "bucket_id = " + lastDir
                    + " ) group by ( bucket_display_name";
            Cursor cursor = MediaStore.Images.Media.query(getContentResolver(),
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PROJECTION,
                    selection, null, "date_modified DESC");
            
            // Only the first row is used; an empty or null cursor leaves lastAlbum null and the
            // album list alone is shown.
            if (cursor != null && cursor.moveToNext())
            {
                final Album album = new Album();
                album.setId(cursor.getLong(cursor.getColumnIndex("_id")));
                album.setName(cursor.getString(cursor.getColumnIndex("bucket_display_name")));
                album.setCoverPath(cursor.getString(cursor.getColumnIndex("_data")));
                album.setBucketId(cursor.getLong(cursor.getColumnIndex("bucket_id")));
                lastAlbum = album;
            }
            if (cursor != null) {
                cursor.close();
            }
            if(lastAlbum != null){
                Intent it = new Intent(this, PhotoActivity.class);
                it.putExtra("aibum", lastAlbum);
                it.putExtra("maxCount", maxCount);
                it.putExtra("multipleChoice", multipleChoice);
                startActivityForResult(it, 10001);
            }
        }
        // It may take long time.
        new Thread(new RefreshCommentListener(this, loadingView)).start();        
    }
    
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or other results leave this screen open for another pick.
		if(requestCode == 10001 && resultCode == Activity.RESULT_OK){
			data.putExtra("selectPathArray", data.getStringArrayExtra("selectPathArray"));
			setResult(resultCode,data);
			finish();
		}
	}
    
    AdapterView.OnItemClickListener itemClickListener = new AlbumItemClickListener(this);

    @Override
    public void onClick(View v)
    {
        switch(v.getId()){
        case R.id.mlsphoto_back_txt:
            finish();
            break;
        }
    }
}
