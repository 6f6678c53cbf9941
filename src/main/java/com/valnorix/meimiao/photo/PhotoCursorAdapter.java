/*
 * Backs a photo grid with a media cursor and keeps the selected photos in an insertion-ordered map
 * keyed by photo id. bindView turns the current row into a PhotoInfo and loads a 100 by 100
 * center-cropped thumbnail. It then ticks the cell if its id is selected and shows or hides the
 * check box according to checkMode.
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

public class PhotoCursorAdapter extends CursorAdapter
{

    private boolean checkMode;
    protected Context context;
    private LinkedHashMap<Long, String> selectedPhotos;

    public PhotoCursorAdapter(Context context1, Cursor cursor, boolean flag)
    {
        // Passing true asks CursorAdapter to requery on content changes; the flag argument is used
        // for checkMode instead.
        super(context1, cursor, true);
        selectedPhotos = new LinkedHashMap<Long, String>();
        checkMode = true;
        context = context1;
        checkMode = flag;
    }

    public final void addSelectedPhoto(Long long1, String s)
    {
        selectedPhotos.put(long1, s);
    }

    public void bindView(View view, Context context1, Cursor cursor)
    {
        PhotoGridItem photogriditem = (PhotoGridItem)view;
        PhotoInfo photoinfo = cursorToPhoto(cursor);
        ImageView imageview = (ImageView)photogriditem.findViewById(R.id.photo_img_view);
        // Clearing the image first keeps a reused cell from showing its previous photo while the
        // new thumbnail loads.
        imageview.setImageBitmap(null);
        ImageLoader.getInstance(context1).createRequest(photoinfo.getPath(), -1, -1, null).resize(100, 100).centerCrop().into(imageview);
        // The checked state is recomputed on every bind, so a reused cell does not keep the tick
        // of the photo it showed before.
        photogriditem.setChecked(isSelectedPhoto(Long.valueOf(photoinfo.getId())));
        if (checkMode)
        {
            photogriditem.showCheckBox();
            return;
        } else
        {
            photogriditem.hideCheckBox();
            return;
        }
    }

    /**
     * Columns are read by name, so the cursor must include _id, bucket_display_name, _data and
     * bucket_id; getColumnIndex returns -1 for a missing column.
     */
    protected PhotoInfo cursorToPhoto(Cursor cursor)
    {
        PhotoInfo photoinfo = new PhotoInfo();
        photoinfo.setId(cursor.getLong(cursor.getColumnIndex("_id")));
        photoinfo.setName(cursor.getString(cursor.getColumnIndex("bucket_display_name")));
        photoinfo.setPath(cursor.getString(cursor.getColumnIndex("_data")));
        photoinfo.setDateAdded(cursor.getLong(cursor.getColumnIndex("bucket_id")));
        return photoinfo;
    }

    public final int getSelectedCount()
    {

        return selectedPhotos.size();
    }

    public final LinkedHashMap<Long, String> getSelectedPhotos()
    {

        return selectedPhotos;
    }

    public Object getItem(int i)
    {
        return getPhoto(i);
    }

    public long getItemId(int i)
    {
        return (long)i;
    }

    public final PhotoInfo getPhoto(int i)
    {
        // CursorAdapter.getItem moves the cursor to position i and returns it, so the PhotoInfo
        // reflects that row.
        return cursorToPhoto((Cursor)super.getItem(i));
    }

    public final boolean isSelectedPhoto(Long long1)
    {
        return selectedPhotos.containsKey(long1);
    }

    public View newView(Context context1, Cursor cursor, ViewGroup viewgroup)
    {
        PhotoGridItem photogriditem = new PhotoGridItem(context1);
        photogriditem.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return photogriditem;
    }

    public final void removeSelectedPhoto(Long long1)
    {
        selectedPhotos.remove(long1);
    }

    public final void setSelectedPhotos(LinkedHashMap<Long, String> linkedhashmap)
    {
        if (selectedPhotos != linkedhashmap)
        {
            selectedPhotos.clear();
        }
        selectedPhotos = linkedhashmap;
    }
}
