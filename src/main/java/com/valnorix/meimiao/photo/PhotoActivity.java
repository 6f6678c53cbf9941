/*
 * Shows the photos of one album as a selectable grid and returns the chosen file paths to the
 * caller. The album arrives as a PhotoInfo under extra "aibum", and its getDateAdded value holds
 * the bucket id that queryAlbumPhotos filters on. The query runs on a background thread through
 * PhotoCursorLoadTask while a loading dialog is shown. Selections live in photoAdapter as a
 * LinkedHashMap from media id to path. The preview button hands them to PreviewActivity with
 * request 200. Its result either updates the selection or finishes at once, and returnSelected
 * packs the paths into the result intent.
 */
package com.valnorix.meimiao.photo;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.ImageColumns;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.valnorix.meimiao.BaseActivity;
import com.valnorix.meimiao.R;
import com.valnorix.meimiao.photo.PreviewAdapter.PreviewItem;
import com.valnorix.meimiao.utils.ToastUtil;
import com.valnorix.meimiao.views.LoadingDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public class PhotoActivity extends BaseActivity implements View.OnClickListener {

    GridView photoGrid;
    PhotoGridAdapter photoAdapter;
    PhotoInfo album;
    TextView countView;
    private String albumPath;

    /**
     * Selection limit from the "maxCount" extra; 1 when the extra is absent.
     */
    int maxCount = 1;
    /**
     * When false the top text bar is hidden; the value is echoed back in the result.
     */
    boolean multipleChoice = true;
    private ArrayList<String> selectedPaths = new ArrayList<String>();

    static final String[] imageProjection = { ImageColumns.DISPLAY_NAME,
            ImageColumns.LATITUDE, ImageColumns.LONGITUDE,
            ImageColumns._ID, ImageColumns.BUCKET_ID,
            ImageColumns.BUCKET_DISPLAY_NAME, ImageColumns.DATA };

    /**
     * Photos in the album's bucket, newest first; the id is concatenated into the selection, so
     * bucket 123456 gives "bucket_id = 123456".
     */
    Cursor queryAlbumPhotos() {
        String selection = ImageColumns.BUCKET_ID + " = " + album.getDateAdded();
        return MediaStore.Images.Media.query(getContentResolver(),
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageProjection, selection,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
    }

    /**
     * Takes an absolute file path; the toast text comes from R.string.photo_file_delete before the
     * scan request is sent.
     */
    void notifyPhotoSaved(String path) {
        ToastUtil.showToastWithResId(getApplicationContext(), R.string.photo_file_delete).show();
        // Let the media scanner pick up the new file.
        Uri uri = Uri.parse("file:///" + path);
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getIntent()!=null){
            // A missing "selectPaths" extra leaves selectedPaths null, while album must be present
            // because its name sets the title below.
            album = (PhotoInfo) getIntent().getExtras().get("aibum");
            maxCount = getIntent().getIntExtra("maxCount", 1);
            selectedPaths  = getIntent().getStringArrayListExtra("selectPaths");
            multipleChoice = getIntent().getBooleanExtra("multipleChoice",multipleChoice );
            albumPath = getIntent().getStringExtra("r");
        }

        setContentView(R.layout.activity_photo);

        if(!multipleChoice){
            findViewById(R.id.photo_layout_top_txt).setVisibility(View.GONE);
        }
        TextView titleText = (TextView) findViewById(R.id.Title);
        titleText.setText(album.getName());

        countView = (TextView) findViewById(R.id.photo_select_count);
        photoGrid = (GridView) findViewById(R.id.photo_grid_view);
        LoadingDialog loadingDialog = (LoadingDialog) findViewById(R.id.photo_loadingdialog);
        loadingDialog.showLoading();
        // The photo cursor is loaded off the UI thread, and the task is given the loading dialog.
        Thread thread = new Thread(new PhotoCursorLoadTask(this, loadingDialog));
        thread.start();

        findViewById(R.id.btnBack).setOnClickListener(this);
        findViewById(R.id.photo_layout_bottom_preview).setOnClickListener(this);
        findViewById(R.id.photo_layout_bottom_complete).setOnClickListener(this);
    }

    /**
     * The number is set even when it is zero, but the view is hidden then.
     */
    void updateCount(int count) {
        if (count == 0) {
            countView.setVisibility(View.GONE);
        } else {
            countView.setVisibility(View.VISIBLE);
        }
        countView.setText(count + "");
    }

    /**
     * Copies the adapter's selection into an array in the map's iteration order, which for a
     * LinkedHashMap is insertion order; an empty selection gives an empty array.
     */
    private String[] getSelectedPaths() {
        LinkedHashMap<Long, String> selectedPaths = this.photoAdapter
                .getSelectedPaths();
        String[] paths = new String[selectedPaths.size()];
        Iterator<Long> keys = selectedPaths.keySet().iterator();
        int i = 0;
        while (keys.hasNext()) {
            paths[i++] = selectedPaths.get(keys.next());
        }
        return paths;
    }

    AdapterView.OnItemClickListener itemClickListener = new PhotoItemClickListener(this);

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
        // Result of the preview screen. A non-empty edited path is preferred over the item path.
        case 200:
            List<PreviewItem> previewItems = intent
                    .getParcelableArrayListExtra("items");
            LinkedHashMap<Long, String> selectedPaths = new LinkedHashMap<Long, String>();
            // Only items still marked selected are kept, so a photo deselected in the preview
            // drops out of the selection here.
            if (previewItems != null && !previewItems.isEmpty()) {
                for (PreviewItem item : previewItems) {
                    if (item.selected) {
                        String path = item.editedPath;
                        if (TextUtils.isEmpty(path)) {
                            path = item.path;
                        }
                        selectedPaths.put(item.id, path);
                    }
                }
            }
            // flag 0 finishes at once with the new selection; any other value keeps this screen
            // open and refreshes the count.
            int flag = intent.getIntExtra("flag", 0);
            if (flag == 0) {
                this.photoAdapter.setSelectedPaths(selectedPaths);
                this.photoAdapter.notifyDataSetChanged();

                // The array is read back from the adapter after setSelectedPaths, so it reflects
                // the preview's choices.
                returnSelected(getSelectedPaths());
            } else {
                this.photoAdapter.setSelectedPaths(selectedPaths);
                this.photoAdapter.notifyDataSetChanged();
                updateCount(this.photoAdapter.getSelectionCount());
            }
            break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // Returns OK with no selected paths in the result.
        case R.id.tv_head_right:
            Intent result = new Intent();
            setResult(Activity.RESULT_OK, result);
            finish();
            break;
        case R.id.photo_layout_bottom_preview:
            LinkedHashMap<Long, String> selectedPaths = photoAdapter
                    .getSelectedPaths();
            // Preview opens only when something is selected; each item carries its media id and
            // path in selection order.
            if (selectedPaths != null && !selectedPaths.isEmpty()) {
                List<PreviewItem> previewItems = new ArrayList<PreviewItem>();
                Iterator<Long> keys = selectedPaths.keySet().iterator();
                PreviewItem item;
                while (keys.hasNext()) {
                    item = new PreviewItem();
                    item.id = keys.next();
                    item.path = selectedPaths.get(item.id);
                    previewItems.add(item);
                }
                Intent in = new Intent(PhotoActivity.this,
                        PreviewActivity.class);
                in.putParcelableArrayListExtra("items",
                        (ArrayList<? extends Parcelable>) previewItems);
                // Passes on the string received as extra "r".
                in.putExtra("r", this.albumPath );
                startActivityForResult(in, 200);
            }
            break;

        case R.id.photo_layout_bottom_complete:
            returnSelected(getSelectedPaths());
            break;
        case R.id.btnBack:
            finish();
            break;
        }
    }

    /**
     * The result carries the "selectpath" string array and the "multipleChoice" flag;
     * PhotoAlbumActivity reads "selectpath" from it.
     */
    void returnSelected(String[] selectedPaths2) {
        Intent result = new Intent();
        result.putExtra("selectpath", selectedPaths2);
        result.putExtra("multipleChoice", multipleChoice);
        setResult(Activity.RESULT_OK, result);
        finish();
    }

}
