/*
 * Shows one picture in a square stamp view and lets the user apply a filter or a stamp from one
 * horizontal grid, crop it with the system crop action, then save. onCreate loads the image from
 * the intent data, or from a parcelable transfer model whose filter, stamp and effect parameters
 * go to the bitmap listener. It builds filter items from three parallel resource arrays and starts
 * a server request whose callback receives this activity. showItems puts the built-in stamps ahead
 * of the filters in stampItems, and selectedMap marks the highlighted grid position by that same
 * index.
 */
package com.valnorix.meimiao.camera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.feature.base.BaseActivity;
import com.valnorix.meimiao.model.EffectParam;
import com.valnorix.meimiao.model.FilterItem;
import com.valnorix.meimiao.model.ImageEffectTransferModel;
import com.valnorix.meimiao.model.ListItem;
import com.valnorix.meimiao.model.StampItem;
import com.valnorix.meimiao.utils.ApiClient;
import com.valnorix.meimiao.utils.FilterConfig;
import com.valnorix.meimiao.utils.ImageLoader;
import com.valnorix.meimiao.utils.PathUtils;
import com.valnorix.meimiao.utils.ScreenInfo;
import com.fentelio.FenteLioViewWithStamp;
import com.fentelio.filter.MLSFilter;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ImageFilterActivity
  extends BaseActivity
  implements View.OnClickListener, AdapterView.OnItemClickListener
{
  FilterAdapter filterAdapter;
  GridView filterGrid;
  HorizontalScrollView filterScroll;
  FenteLioViewWithStamp imageView;
  private View saveButton;
  View stampPanel;
  private String selectedFilterName = "";
  private String selectedStampName = "";
  /**
   * Set only when the intent extras carry an ImageEffectTransferModel; null for a plain start.
   */
  private ImageEffectTransferModel transferModel;
  /**
   * True when this screen was opened by another ImageFilterActivity, as after a crop. When true,
   * save always writes a new picture.
   */
  private boolean saved = false;

  Uri imageUri;
  private String cropPath;
  private View cropButton;

  /**
   * Maps a position in stampItems to whether it is highlighted; showItems adds one entry per item.
   */
  HashMap<Integer, Boolean> selectedMap = new HashMap();

  /**
   * Grid contents: built-in stamps first, then filterItems, so positions below
   * FilterConfig.builtIn.size() are stamps.
   */
  List<ListItem> stampItems = new ArrayList();

  List<FilterItem> filterItems = new ArrayList();

  FilterItem currentFilter = null;

  StampItem currentStamp = null;

  /**
   * Checked by the save button so a save in progress is not started twice.
   */
  boolean busy = false;
  private View cancelButton;

  /**
   * Clamps non-positive ratios to 1, so start(a, path, 0, 3) sends 1:3. The saved extra is true
   * only when the caller is itself an ImageFilterActivity. The result returns under request code
   * 301.
   */
  public static void start(Activity activity, String filePath, int aspectX, int aspectY)
  {
    if (aspectX <= 0)
      aspectX = 1;
    if (aspectY <= 0)
      aspectY = 1;
    Intent it = new Intent(activity, ImageFilterActivity.class);
    it.putExtra("aspectX", aspectX);
    it.putExtra("aspectY", aspectY);
    it.putExtra("saved", activity instanceof ImageFilterActivity);
    it.setData(Uri.fromFile(new File(filePath)));
    activity.startActivityForResult(it, 301);
  }

  protected void onCreate(Bundle savedInstanceState)
  {
    // Feature 1 is Window.FEATURE_NO_TITLE; it must be requested before setContentView adds
    // content.
    requestWindowFeature(1);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_filter);
    Intent intent = getIntent();
    if ((intent != null) && (intent.getData() != null))
      this.imageUri = intent.getData();
    if ((intent != null) && (intent.getExtras() != null))
      this.transferModel = ((ImageEffectTransferModel)intent.getExtras().getParcelable("ImageEffectTransferModel"));
    if (intent != null)
      this.saved = intent.getBooleanExtra("saved", false);
    this.cropButton = findViewById(R.id.crop);
    this.cropButton.setOnClickListener(this);
    this.cancelButton=findViewById(R.id.buttonBack);
    this.cancelButton.setOnClickListener(this);
    this.saveButton = findViewById(R.id.buttonCommit);
    this.saveButton.setOnClickListener(this);
    this.stampPanel = findViewById(R.id.stamp_panel);
    this.imageView = ((FenteLioViewWithStamp)findViewById(R.id.image));
    RelativeLayout rl = (RelativeLayout)findViewById(R.id.image_panel);
    // The image panel is made a square as wide as the screen.
    int w = ScreenInfo.getInstance().getWidth();
    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)rl.getLayoutParams();
    lp.width = w;
    lp.height = w;
    setLoading(true);
    // The labeled block lets a transfer model without a source skip image loading while the grid
    // setup below still runs.
    loadImage:
    {
      if (this.transferModel != null)
      {
        // Without a source image there is nothing to load
        if (this.transferModel.sourceUri == null)
        {
          break loadImage;
        }

        this.imageUri = this.transferModel.sourceUri;

        FilterItem filter = this.transferModel.filterItem;
        StampItem stamp = this.transferModel.stampItem;
        EffectParam param = this.transferModel.effectParam;

        this.currentFilter = filter;
        this.currentStamp = stamp;

        // The listener gets the model's filter, stamp and parameters so it can apply them once the
        // bitmap is set.
        this.imageView.setOnSetImageBitmapListener(new ImageBitmapListener(this, filter, stamp, param));
      }
      else
      {
        this.imageView.setOnSetImageBitmapListener(new DefaultImageBitmapListener(this));
      }

      if (this.imageUri != null)
      {
        String imageFilePath = "";
        if (this.imageUri.getScheme().equals("file"))
        {
          imageFilePath = this.imageUri.getEncodedPath();
        }
        TextUtils.isEmpty(imageFilePath);

        this.imageView.setImage(this.imageUri);
      }
    }

    this.filterScroll = ((HorizontalScrollView)findViewById(R.id.filters_scroll_view));
    this.filterGrid = ((GridView)findViewById(R.id.filters_grid_view));
    this.filterAdapter = new FilterAdapter(this);
    this.filterGrid.setAdapter(this.filterAdapter);
    this.filterGrid.setOnItemClickListener(this);

    String[] filterName = getResources().getStringArray(R.array.image_filter_names);
    String[] filterClass = getResources().getStringArray(R.array.image_filter_classes);
    TypedArray filterIcon = getResources().obtainTypedArray(R.array.image_filter_icons);
    // Builds only as many filters as all three arrays have entries, so 12 names, 12 classes and 11
    // icons give 11 items. getResourceId yields -1 for an entry that is not a resource.
    int max = Math.min(filterClass.length, Math.min(filterName.length, filterIcon.length()));
    for (int i = 0; i < max; i++) {
      FilterItem item = new FilterItem();
      item.name = filterName[i];
      item.type = 0;
      item.className = filterClass[i];
      item.iconResId = filterIcon.getResourceId(i, -1);
      this.filterItems.add(item);
    }
    // A TypedArray must be recycled after use.
    filterIcon.recycle();
    // The first filter starts selected; with empty arrays get(0) throws IndexOutOfBoundsException.
    this.selectedFilterName = ((FilterItem)this.filterItems.get(0)).name;

    List paramList = new ArrayList();
    ApiClient.request(paramList, "club/shoppingshow_chartlet", "get", new ChartletCallback(this));
  }

  /**
   * Each call appends to stampItems without clearing it, so selectedMap is rebuilt over the whole
   * list.
   */
  void showItems()
  {
    this.stampItems.addAll(FilterConfig.builtIn);
    this.stampItems.addAll(this.filterItems);
    this.filterAdapter.notifyDataSetChanged();
    // The first filter follows the built-in stamps and starts selected
    for (int i = 0; i < this.stampItems.size(); i++) {
      if (i == FilterConfig.builtIn.size())
        this.selectedMap.put(i, true);
      else
        this.selectedMap.put(i, false);
    }
    int count = this.stampItems.size();
    // Unit 1 is dp, so each column is 64dp plus 15dp spacing. At density 2 with 4 stamps and 10
    // filters the grid is (128 + 30) * 14 = 2212 px wide, and setNumColumns(count) keeps every
    // item in one scrolling row.
    int columnWidth = (int)TypedValue.applyDimension(1, 64.0F, getResources().getDisplayMetrics());
    int spacing = (int)TypedValue.applyDimension(1, 15.0F, getResources().getDisplayMetrics());
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((columnWidth + spacing) * count, -1);
    // Gravity 17 is CENTER.
    params.gravity = 17;
    this.filterGrid.setLayoutParams(params);
    this.filterGrid.setColumnWidth(columnWidth);
    this.filterGrid.setHorizontalSpacing(spacing);
    // Stretch mode 0 is NO_STRETCH, so columns keep exactly columnWidth.
    this.filterGrid.setStretchMode(0);
    this.filterGrid.setNumColumns(count);
  }

  public void onClick(View v)
  {
    switch (v.getId())   {
    case R.id.buttonBack:
      finish();
      break;
    case R.id.buttonCommit:
      if (!this.busy)
      {
        setLoading(true);
        // The first filter sits at index builtIn.size(); if it is no longer highlighted, another
        // filter was chosen.
        int startIndex = FilterConfig.builtIn.size();
        // Filtered, stamped or cropped images are saved as a new picture first
        if (((this.selectedMap != null) && (this.selectedMap.size() > startIndex) && (!this.selectedMap.get(Integer.valueOf(startIndex)).booleanValue())) || (!this.imageView.isStampDelete()) || (this.saved))
        {
          // The file is named after the current time in milliseconds, and SaveCallback receives
          // this activity.
          String name = System.currentTimeMillis() + ".JPEG";
          this.imageView.saveToPictures("meimiao_photo", name, new SaveCallback(this));
          return;
        }
        ImageEffectTransferModel model = new ImageEffectTransferModel();
        model.sourceUri = this.imageUri;
        model.targetUri = this.imageUri;
        model.filterItem = this.currentFilter;
        model.stampItem = null;
        model.effectParam = null;
        setLoading(false);
        // Nothing changed, so no new file is written: the original path goes to TabPageListener
        // and the screen closes.
        String path = PathUtils.getPath(this, this.imageUri);
        TabPageListener.instance.onPathReady(path);

        finish();
      }
      break;
    case R.id.crop:
      Intent intent = new Intent("com.android.camera.action.CROP");
      // The cropper writes to a fresh path kept in cropPath, which onActivityResult reopens. It
      // uses the aspect ratio this screen was started with, defaulting to 1:1.
      this.cropPath = PathUtils.newCropPath();

      intent.setDataAndType(this.imageUri, "image/*");
      intent.putExtra("crop", "true");
      intent.putExtra("aspectX", getIntent().getIntExtra("aspectX", 1));
      intent.putExtra("aspectY", getIntent().getIntExtra("aspectY", 1));
      intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
      // With return-data false and an output Uri, the crop comes back as a file rather than a
      // bitmap in the result intent.
      intent.putExtra("return-data", false);
      intent.putExtra("output", Uri.fromFile(new File(this.cropPath)));
      startActivityForResult(intent, 100005);
    }
  }

  public void onItemClick(AdapterView<?> parent, View arg1, int which, long id)
  {
    // Items of type 0 are filters and items of type 1 are stamps.
    ListItem item = (ListItem)this.stampItems.get(which);
    switch (item.type) {
    case 0:
      FilterItem filter = (FilterItem)item;
      this.currentFilter = filter;
      // Tapping the filter that is already selected returns without changing the image or the
      // grid.
      if (!this.selectedFilterName.equals(filter.name)) {
        // Clears every highlighted entry, then marks only the tapped position.
        if (!((Boolean)this.selectedMap.get(Integer.valueOf(which))).booleanValue()) {
          for (Integer key : this.selectedMap.keySet()) {
            int i = key;
            if (((Boolean)this.selectedMap.get(Integer.valueOf(key))).booleanValue()) {
              this.selectedMap.put(i, false);
            }
          }
          this.selectedMap.put(which, true);
        }
        if ((which >= FilterConfig.builtIn.size()) && (which < this.stampItems.size())) {
          this.selectedFilterName = filter.name;
        }
        try
        {
          // The first filter after the stamps has no Context constructor
          if (which == FilterConfig.builtIn.size()) {
            // Filters are built by reflection from class names in the resource array.
            MLSFilter f = (MLSFilter)Class.forName(filter.className).newInstance();
            this.imageView.setNewFilter(f);
          } else {
            Constructor cons = Class.forName(filter.className).getConstructor(new Class[] { Context.class });
            MLSFilter f = (MLSFilter)cons.newInstance(this);
            this.imageView.setNewFilter(f);
          }
        } catch (ClassNotFoundException e) {
          // Reflection failures are only logged, and the previous filter stays on the image.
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
        break;
      }
      return;
    case 1:
      StampItem stamp = (StampItem)item;
      this.currentStamp = stamp;
      // A stamp on the image must be deleted before another can be added. The warning shows only
      // when a different stamp is tapped.
      if (!this.imageView.isStampDelete()) {
        if (!this.selectedStampName.equals(stamp.name)) {
          Toast.makeText(this, getResources().getString(R.string.stamp_not_choose_warn), 0).show();
        }
        return;
      }
      if ((which >= 0) && (which < FilterConfig.builtIn.size())) {
        this.selectedStampName = stamp.name;
      }
      // The stamp bitmap loads asynchronously, and StampLoadCallback receives the stamp it belongs
      // to.
      ImageLoader.getInstance().load(stamp.url, null, new StampLoadCallback(this, stamp));
    }

    // Refreshes the highlights after a filter change or after a stamp load starts.
    this.filterAdapter.notifyDataSetChanged();
  }

  /**
   * Posts to the UI thread so callers on other threads can toggle the loading state; it does
   * nothing until stampPanel has been found.
   */
  private void setLoading(boolean f) {
    if (this.stampPanel != null)
      runOnUiThread(new LoadingRunnable(this,f));
  }

  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    // -1 is RESULT_OK. A finished crop opens a new instance on the cropped file with the same
    // ratio and closes this one; that instance starts with saved true because its caller is an
    // ImageFilterActivity.
    if ((resultCode == -1) && (requestCode == 100005))
    {
      int aspectX = getIntent().getIntExtra("aspectX", 1);
      int aspectY = getIntent().getIntExtra("aspectY", 1);
      start(this, this.cropPath, aspectX, aspectY);
      this.saved = true;
      finish();
    }
  }
}
