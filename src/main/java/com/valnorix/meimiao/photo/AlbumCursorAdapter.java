/*
 * Shows one grid cell per photo album. newView inflates an album row and keeps its thumbnail and
 * title views in an AlbumViewHolder stored as the view tag. bindView reads the row through
 * readItem, loads a 150x150 center-cropped thumbnail and writes the album name with an image
 * count. readItem extends the superclass read with a separate MediaStore query on every bind,
 * counting the images whose bucket id equals the value held in dateAdded and storing that count in
 * the type field.
 */
package com.valnorix.meimiao.photo;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.utils.ImageLoader;

public final class AlbumCursorAdapter extends PhotoGridAdapter {
	
	public AlbumCursorAdapter(Context context, Cursor cursor) {
		super(context, cursor, false);
	}

	@Override
	public final View newView(Context context, Cursor cursor, ViewGroup parent) {
		View view = (LinearLayout) View.inflate(context, R.layout.layout_album_photo, null);
		AlbumViewHolder holder = new AlbumViewHolder();
		
		holder.thumbnail = (ImageView)view.findViewById(R.id.album_photo_thumbnail);
		holder.title = (TextView)view.findViewById(R.id.album_photo_title);
		
		view.setTag(holder);
		return view;
	}

	@Override
	public final void bindView(View view, Context context, Cursor cursor) {
		AlbumViewHolder holder = (AlbumViewHolder) view.getTag();
		PhotoInfo photoInfo = readItem(cursor);

		// Clearing the bitmap first stops a reused row from showing the previous album's thumbnail
		// while the new one loads.
		holder.thumbnail.setImageBitmap(null);
		ImageLoader.getInstance(context).createRequest(photoInfo.getPath(), -1, -1, null)
			.resize(150, 150).centerCrop().into(holder.thumbnail);
		// Row text is the album (bucket) name followed by the count set in readItem, e.g. "Camera ( 12 )".
		holder.title.setText(photoInfo.getName() + " ( " + photoInfo.getType() + " )");
	}

	@Override
	protected final PhotoInfo readItem(Cursor cursor) {
		PhotoInfo photoInfo = super.readItem(cursor);
		
		// count the images in this bucket
		String where = MediaStore.Images.Media.BUCKET_ID + " =  " + photoInfo.getDateAdded();
 		Cursor itemCursor = MediaStore.Images.Media.query(context.getContentResolver(), 
 				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, where, null);
 		
 		int count = 0;
 		// A null cursor leaves the count at 0, and a returned cursor is closed as soon as its row
 		// count is read.
 		if(itemCursor != null) {
 			count = itemCursor.getCount();
 			itemCursor.close();
 		}
 		photoInfo.setType(count);
		
		return photoInfo;
	}
}
