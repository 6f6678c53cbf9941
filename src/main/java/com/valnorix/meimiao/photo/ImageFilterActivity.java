/*
 * Lets the user apply one preset filter and at most one stamp to an image, optionally crop it, and
 * return the result to the caller. onCreate loads the image into a square preview and the stamp
 * view. The image comes from the intent data or from a passed ImageEffectTransferModel. onCreate
 * also builds the preset list from resources and requests stamp entries from the server, and
 * showFilterItems then lays stamps and presets out in one scrolling row. Item clicks set a filter
 * or fetch a stamp image, while selectedState tracks the highlighted entry. On confirm, an edited
 * image is rendered and saved through the stamp view, while an unedited one is returned as its
 * original URI.
 */
package com.valnorix.meimiao.photo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.valnorix.meimiao.BaseActivity;
import com.valnorix.meimiao.R;
import com.valnorix.meimiao.model.CropRect;
import com.valnorix.meimiao.model.EffectBase;
import com.valnorix.meimiao.model.EffectDetail;
import com.valnorix.meimiao.model.EffectItem;
import com.valnorix.meimiao.model.ImageEffectTransferModel;
import com.valnorix.meimiao.utils.AppCache;
import com.valnorix.meimiao.utils.ApiClient;
import com.valnorix.meimiao.utils.ImageFileUtils;
import com.valnorix.meimiao.utils.ImageLoader;
import com.valnorix.meimiao.utils.ScreenInfo;
import com.fentelio.FenteLioViewWithStamp;
import com.fentelio.filter.MLSFilter;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class ImageFilterActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private View cropButton;
    private View backButton;
    private View confirmButton;

    ImageView previewImage;
    FenteLioViewWithStamp stampImageView;

    HorizontalScrollView filterScrollView;
    GridView filterGrid;
    ImageFilterAdapter filterAdapter;

    Uri imageUri;
    String imagePath;
    /**
     * Maps grid position to its highlight flag; showFilterItems marks exactly the first preset
     * true, and onItemClick clears every true entry before marking the new one.
     */
    HashMap<Integer, Boolean> selectedState = new HashMap<Integer, Boolean>();

    private ImageEffectTransferModel transferModel;
    private String currentFilterName = "";
    private String currentStampName = "";

    /**
     * Combined row that onItemClick indexes by grid position: stamps from AppCache.effectDetails
     * first, then the preset filters.
     */
    List<EffectBase> filterItems = new ArrayList<EffectBase>();
    List<EffectItem> presetFilters = new ArrayList<EffectItem>();
    /**
     * Filter and stamp last chosen, or those carried in by the transfer model; currentFilter is
     * what an unedited confirm hands back.
     */
    EffectItem currentFilter = null;
    EffectDetail currentStamp = null;
    View loadingView;
    /**
     * True while the loading overlay is shown; confirm clicks are ignored while it holds.
     */
    boolean busy = false;
    /**
     * Picks the crop settings in onClick and how onActivityResult reads the crop: 3 writes back to
     * imageUri, while 2 and any other value return a bitmap.
     */
    private int cropType = 0;
    /**
     * Set after a successful crop so that confirm saves a rendered image even when no filter or
     * stamp changed.
     */
    private boolean imageCropped = false;

    /**
     * Precondition: presetFilters is loaded and AppCache.effectDetails holds the stamps, since
     * index effectDetails.size() is taken as the first preset.
     */
    void showFilterItems() {
        // Stamps come first, followed by the preset filters; the first preset filter starts selected.
        filterItems.addAll(AppCache.effectDetails);
        filterItems.addAll(presetFilters);
        filterAdapter.notifyDataSetChanged();
        for (int i = 0; i < filterItems.size(); i++) {
            // Example: with 4 stamps, position 4 (the first preset) is true, and positions 0-3 and
            // 5 onward are false.
            if (i == AppCache.effectDetails.size()) {
                selectedState.put(i, true);
            } else {
                selectedState.put(i, false);
            }
        }
        int count = filterItems.size();
        // Total width is one 64dp column plus 15dp of spacing per item; 10 items give 790dp, which
        // is 1580px at density 2, so the row can exceed the screen and scroll sideways.
        int columnWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64.0f,
                getResources().getDisplayMetrics());
        int spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15.0f,
                getResources().getDisplayMetrics());
        // All items are laid out in a single row inside the horizontal scroll view.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((columnWidth + spacing) * count,
                LinearLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        filterGrid.setLayoutParams(params);
        filterGrid.setColumnWidth(columnWidth);
        filterGrid.setHorizontalSpacing(spacing);
        // NO_STRETCH keeps each column at exactly 64dp so the content matches the computed total
        // width.
        filterGrid.setStretchMode(GridView.NO_STRETCH);
        filterGrid.setNumColumns(count);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before setContentView, because requesting a window feature after content is set
        // throws an exception.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_filter);

        Intent intent = getIntent();
        // Direct launch: the data URI is the image, extra "r" a path and "crop_type" the crop
        // mode, which defaults to 0.
        if (intent != null && intent.getData() != null) {
            this.imagePath = intent.getStringExtra("r");
            cropType = intent.getIntExtra("crop_type", 0);
            imageUri = intent.getData();
        }

        // A transfer model, when present, describes an earlier edit and replaces imageUri below.
        if (intent != null && intent.getExtras() != null ) {
            Bundle bundle = intent.getExtras();
            transferModel = bundle.getParcelable("ImageEffectTransferModel");
        }

        cropButton = findViewById(R.id.image_filter_crop);
        cropButton.setOnClickListener(this);

        backButton = findViewById(R.id.image_filter_back);
        backButton.setOnClickListener(this);

        confirmButton = findViewById(R.id.image_filter_confirm);
        confirmButton.setOnClickListener(this);

        loadingView = findViewById(R.id.loading);

        previewImage = (ImageView) findViewById(R.id.preview_image);
        // The preview is a square as wide as the screen.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ScreenInfo.getInstance().getWidth(),
                ScreenInfo.getInstance().getWidth()
        );
        previewImage.setLayoutParams(lp);
        stampImageView = (FenteLioViewWithStamp) findViewById(R.id.image_stamp);

        setLoading(true);
        previewImage.setVisibility(View.VISIBLE);
        loadImage:
        {
            // Re-edit: the previous filter and stamp become current again, and they go with the
            // crop rectangle to FilterBitmapListener, the stamp view's callback.
            if (null != transferModel) {
                if (null == transferModel.sourceUri) {
                    // Without a source URI nothing is loaded, but the filter list and stamp
                    // request below still run.
                    break loadImage;
                }

                imageUri = transferModel.sourceUri;

                EffectItem filterItem = transferModel.effectItem;
                EffectDetail effectDetail = transferModel.effectDetail;
                CropRect cropRect = transferModel.cropRect;

                currentFilter = filterItem;
                currentStamp = effectDetail;

                stampImageView.setCallback(new FilterBitmapListener(this, filterItem, effectDetail, cropRect));
            } else {
                // New edit: ImageFilterRenderListener becomes the stamp view's callback.
                stampImageView.setCallback(new ImageFilterRenderListener(this));
            }

            if (imageUri != null) {
                String imagePath = "";

                // Only file: URIs are decoded from their path with rotation applied; other schemes
                // such as content: go to setImageURI.
                if (imageUri.getScheme().equals("file")) {
                    imagePath = imageUri.getPath();
                }
                if("".equals(imagePath)) {
                    previewImage.setImageURI(imageUri);
                } else {
                    previewImage.setImageBitmap(ImageFileUtils.decodeWithRotation(imagePath));
                }
                // The stamp view loads the same URI on its own, separately from the preview
                // ImageView.
                stampImageView.loadUri(imageUri);
            }
        }

        filterScrollView = (HorizontalScrollView) findViewById(R.id.image_filters_scroll_view);
        filterGrid = (GridView) findViewById(R.id.image_filters_grid_view);
        filterAdapter = new ImageFilterAdapter(this);
        filterGrid.setAdapter(filterAdapter);
        filterGrid.setOnItemClickListener(this);
        // This only fills presetFilters; the grid shows nothing until showFilterItems merges them
        // with the stamps.
        loadFilterItems();

        // Fetches stamp entries from the club/shoppingshow_chartlet endpoint with "get" and an
        // empty parameter list; ImageFilterResponseHandler receives the reply.
        ApiClient.request(new ArrayList(),
                "club/shoppingshow_chartlet",
                "get",
                new ImageFilterResponseHandler(this)
        );
    }

    /**
     * Builds one EffectItem per preset from three parallel resource arrays; level 0 marks it as a
     * filter for onItemClick, and key holds the class name that onItemClick instantiates by
     * reflection.
     */
    private void loadFilterItems() {
        String[] presetImageFilterNames = getResources().getStringArray(R.array.image_filters_names);
        String[] presetImageFilterValues = getResources().getStringArray(R.array.image_filters_values);
        TypedArray array = getResources().obtainTypedArray(R.array.image_filters_thumb);
        // Uses the shortest of the three arrays: 12 names, 12 values and 11 thumbnails give 11
        // presets, so a length mismatch drops trailing entries instead of overrunning an array.
        int num = Math.min(presetImageFilterValues.length, array.length());
        num = Math.min(num, presetImageFilterNames.length);
        for (int i = 0; i < num; ++i) {
            EffectItem filterItem = new EffectItem();
            filterItem.name = presetImageFilterNames[i];
            filterItem.level = 0;
            filterItem.key = presetImageFilterValues[i];
            // position stores the thumbnail drawable resource id, or -1 when the entry is not a
            // resource.
            filterItem.position = array.getResourceId(i, -1);
            presetFilters.add(filterItem);
        }
        array.recycle();
        // Needs at least one preset, since with empty arrays get(0) throws
        // IndexOutOfBoundsException; the first preset starts as current, matching the initial
        // highlight in showFilterItems.
        currentFilterName = presetFilters.get(0).name;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.image_filter_crop:
            // Launches the system crop action on the current image; the answer arrives in
            // onActivityResult with request code 100005.
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(imageUri, "image/*");
            intent.putExtra("crop", "true");
            // Mode 3 makes a square 640x640 JPEG written over imageUri through EXTRA_OUTPUT,
            // instead of returning it as data.
            if (cropType == 3) {
                intent.putExtra("aspectX", 1);
                intent.putExtra("aspectY", 1);
                intent.putExtra("outputX", 640);
                intent.putExtra("outputY", 640);
                intent.putExtra("scale", true);
                intent.putExtra("scaleUpIfNeeded", true);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                intent.putExtra("return-data", false);
                intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                intent.putExtra("noFaceDetection", true);
            } else if (cropType == 2) {
                intent.putExtra("aspectX", 2);
                intent.putExtra("aspectY", 1);
                intent.putExtra("outputX", 400);
                intent.putExtra("outputY", 200);
                intent.putExtra("return-data", true);
            } else {
                intent.putExtra("aspectX", 1);
                intent.putExtra("aspectY", 1);
                intent.putExtra("outputX", 150);
                intent.putExtra("outputY", 150);
                intent.putExtra("return-data", true);
            }
            this .startActivityForResult(intent, 100005);
            break;
        case R.id.image_filter_back:
            finishWithTransition();
            break;
        case R.id.image_filter_confirm:
            // Ignores repeated taps while a load or save is in progress.
            if (busy) {
                break;
            }

            setLoading(true);

            // Index of the first preset, which is the entry highlighted by default.
            int line = AppCache.effectDetails.size();
            // Because && binds tighter than ||, this reads: the first preset is known and no
            // longer highlighted, or a stamp is placed, or the image was cropped. With 3 stamps,
            // line is 3; if selectedState.get(3) is still true, no stamp is placed and no crop
            // happened, the else branch returns the original.
            if (selectedState != null && selectedState.size() > line && !selectedState.get(line)
                        || !stampImageView.isStampEmpty() || imageCropped) {
                // Renders the edited image to a timestamped JPEG under "meimiao_photo", and
                // PictureSavedListener handles the outcome.
                String fileName = System.currentTimeMillis() + ".JPEG";
                stampImageView.loadImage("meimiao_photo", fileName, new PictureSavedListener(this));
            }
            else
            {
                // Nothing changed, so the original URI goes back as both source and result, with
                // the current filter and no stamp or crop.
                Intent data = new Intent();

                ImageEffectTransferModel transferModel = new ImageEffectTransferModel();
                transferModel.resultUri = this.imageUri;
                transferModel.sourceUri = this.imageUri;
                transferModel.effectItem = currentFilter;
                transferModel.effectDetail = null;
                transferModel.cropRect = null;

                android.os.Bundle bundle = new Bundle();
                bundle.putParcelable("ImageEffectTransferModel", transferModel);
                data.putExtras(bundle);

                setLoading(false);
                setResult(Activity.RESULT_OK, data);
                finish();
            }
            break;
        default:
            break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // level tells presets (0) from stamps (1); any other level only refreshes the adapter.
        EffectBase item = filterItems.get(position);
        switch (item.level) {
        case 0: // Preset filter items
        {
            EffectItem filterItem = (EffectItem) item;
            // currentFilter is updated even when the same name was already applied and the method
            // returns early just below.
            currentFilter = filterItem;
            // Can not apply the same filter repetitive:
            if (currentFilterName.equals(filterItem.name)) {
                return;
            }

            // Selecting a new entry first clears every highlighted position, so exactly one stays
            // highlighted.
            if (!selectedState.get(position)) {
                Set<Integer> positionSet = selectedState.keySet();
                for (int pos : positionSet) {
                    if (selectedState.get(pos)) {
                        selectedState.put(pos, false);
                    }
                }
                selectedState.put(position, true);
            }

            // Only positions in the preset range update currentFilterName, the value the repeat
            // check above compares against.
            if(position >= AppCache.effectDetails.size() && position < AppCache.effectDetails.size() + presetFilters.size()) {
                currentFilterName = filterItem.name;
            }
            try {
                // The first preset's class is built with its no-argument constructor, while every
                // other preset class must have a constructor taking a Context.
                if (position == AppCache.effectDetails.size()) {
                    MLSFilter mlsFilter = (MLSFilter) (Class.forName(filterItem.key).newInstance());
                    stampImageView.setFilter(mlsFilter);
                } else {
                    Constructor<?> constructor = Class.forName(filterItem.key).getConstructor(new Class[] { Context.class });
                    MLSFilter mlsFilter = (MLSFilter) (constructor.newInstance(this));
                    stampImageView.setFilter(mlsFilter);
                }
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
            break;
        case 1: // Stamp items
        {
            EffectDetail effectDetail = (EffectDetail) item;
            // Only one stamp may be placed: while one is on the image, tapping a different stamp
            // shows a toast and tapping the same one does nothing.
            if (!stampImageView.isStampEmpty()) {
                if (!currentStampName.equals(effectDetail.name)) {
                    Toast.makeText(this, getResources().getString(R.string.image_stamp_single), Toast.LENGTH_SHORT).show();
                }
                return;
            }
            currentStamp = effectDetail;

            // currentStampName is only updated for positions inside the stamp range.
            if (position >= 0 && position < AppCache.effectDetails.size()) {
                currentStampName = effectDetail.name;
            }

            // The stamp image is fetched from effectDetail.url and handed to FilterThumbnailTarget
            // once loaded.
            ImageLoader imageLoader = ImageLoader.getInstance(this);
            FilterThumbnailTarget target = new FilterThumbnailTarget(this, effectDetail);
            imageLoader.loadIntoTarget(effectDetail.url, target);
        }
            break;
        }

        // Redraws the row so highlight changes appear; this is skipped when a branch returns
        // early.
        filterAdapter.notifyDataSetChanged();
    }

    /**
     * Callable from any thread, since the flag and overlay are changed on the UI thread; with no
     * loading view in the layout it does nothing and busy stays as it was.
     */
    void setLoading(final boolean loading) {
        if (loadingView == null) {
            return;
        }

        // On the UI thread, runOnUiThread runs the Runnable at once, so busy is already set when
        // onClick continues.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                busy = loading;
                loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through finishWithTransition like the back button, and the event is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithTransition();
            return true;
        } else {
            // Other keys are reported as unhandled without being passed to the superclass.
            return false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK ) {
            switch (requestCode) {
                case 100005: {
                    // Modes other than 3 receive the cropped bitmap in the "data" extra and place
                    // it on the stamp view; a missing bitmap returns before imageCropped is set.
                    if (cropType != 3) {
                        Bitmap bitmap = (Bitmap)data.getParcelableExtra("data");
                        if (bitmap == null) {
                            return;
                        }
                        stampImageView.setBitmap(bitmap);
                    }
                    else
                    {
                        if (cropType != 3) {
                            return;
                        }

                        // Mode 3 wrote the crop back to imageUri, so the preview and the stamp
                        // view reload it.
                        if (imageUri != null) {
                            // As in onCreate, only file: URIs are decoded from their path.
                            String imagePath = "";
                            if ("file".equals(imageUri.getScheme())) {
                                imagePath = imageUri.getPath();
                            }
                            if("".equals(imagePath)) {
                                previewImage.setImageURI(imageUri);
                            } else {
                                previewImage.setImageBitmap(ImageFileUtils.decodeWithRotation(imagePath));
                            }
                            stampImageView.loadUri(imageUri);
                        }
                    }
                    // Marks the image as edited so that confirm saves instead of returning the
                    // original URI.
                    imageCropped = true;
                    break;
                }
            }
        }
    }
}
