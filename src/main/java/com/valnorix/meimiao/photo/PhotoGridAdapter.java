/*
 * Cursor-backed adapter for the photo grid. readItem turns each row into a PhotoInfo, and bindView
 * uses it to load a 100x100 center-cropped thumbnail and set the check state. The selection is a
 * map from photo id to file path that the click listener fills through addSelection and
 * removeSelection. The checkbox is shown or hidden for every cell according to the
 * selectionEnabled flag given at construction.
 */
package com.valnorix.meimiao.photo;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CursorAdapter;
import android.widget.ImageView;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.utils.ImageLoader;

import java.util.LinkedHashMap;

public class PhotoGridAdapter
  extends CursorAdapter
{
  protected Context context;
  /**
   * Keyed by the _id column. A LinkedHashMap keeps the paths in the order the user picked them.
   */
  private LinkedHashMap<Long, String> selectedPaths = new LinkedHashMap();
  private boolean selectionEnabled = true;
  
  public PhotoGridAdapter(Context context, Cursor cursor, boolean selectionEnabled)
  {
    // The true flag is CursorAdapter's autoRequery, so the adapter requeries when the cursor's
    // content changes.
    super(context, cursor, true);
    this.context = context;
    this.selectionEnabled = selectionEnabled;
  }
  
  @Override
  public Object getItem(int position)
  {
    return getMediaItem(position);
  }
  
  public final void addSelection(Long id, String path)
  {
    this.selectedPaths.put(id, path);
  }
  
  @Override
  public void bindView(View view, Context context, Cursor cursor)
  {
    PhotoGridItem item = (PhotoGridItem)view;
    PhotoInfo photoInfo = readItem(cursor);
    ImageView imageView = (ImageView)item.findViewById(R.id.photo_img_view);
    // The previous bitmap is cleared first, so a recycled cell shows no old photo while the new
    // thumbnail loads.
    imageView.setImageBitmap(null);
    ImageLoader.getInstance(context).createRequest(photoInfo.getPath(), -1, -1, null).resize(100, 100).centerCrop().into(imageView);
    item.setChecked(isSelected(Long.valueOf(photoInfo.getId())));
    if (this.selectionEnabled)
    {
      item.showCheckBox();
      return;
    }
    item.hideCheckBox();
  }
  
  @Override
  public long getItemId(int position)
  {
    // Ids are list positions, not the _id column, so selection code must use PhotoInfo.getId
    // instead.
    return position;
  }
  
  /**
   * Returns the live map rather than a copy, so changes the caller makes alter the adapter's
   * selection directly.
   */
  public final LinkedHashMap<Long, String> getSelectedPaths()
  {
    return this.selectedPaths;
  }
  
  public final int getSelectionCount()
  {
    return this.selectedPaths.size();
  }
  
  public final PhotoInfo getMediaItem(int position)
  {
    // CursorAdapter's getItem returns the shared cursor moved to this position, which readItem
    // reads immediately.
    return readItem((Cursor)super.getItem(position));
  }
  
  public final boolean isSelected(Long id)
  {
    return this.selectedPaths.containsKey(id);
  }
  
  @Override
  public View newView(Context context, Cursor cursor, ViewGroup parent)
  {
    PhotoGridItem item = new PhotoGridItem(context);
    item.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    return item;
  }
  
  protected PhotoInfo readItem(Cursor cursor)
  {
    PhotoInfo photoInfo = new PhotoInfo();
    photoInfo.setId(cursor.getLong(cursor.getColumnIndex("_id")));
    photoInfo.setName(cursor.getString(cursor.getColumnIndex("bucket_display_name")));
    photoInfo.setPath(cursor.getString(cursor.getColumnIndex("_data")));
    photoInfo.setDateAdded(cursor.getLong(cursor.getColumnIndex("bucket_id")));
    return photoInfo;
  }
  
  public final void removeSelection(Long id)
  {
    this.selectedPaths.remove(id);
  }
  
  /**
   * Passing the map the adapter already holds does nothing, because the clear below would
   * otherwise empty it.
   */
  public final void setSelectedPaths(LinkedHashMap<Long, String> selectedPaths)
  {
    if (selectedPaths == this.selectedPaths) {
      return;
    }
    // The old map is cleared before it is replaced, which also empties it for any caller still
    // holding it from getSelectedPaths. A null argument leaves this cleared map in place, meaning
    // no selection.
    this.selectedPaths.clear();
    if (selectedPaths != null) {
      this.selectedPaths = selectedPaths;
    }
  }
}
