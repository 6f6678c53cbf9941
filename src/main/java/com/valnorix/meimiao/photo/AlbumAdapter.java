/*
 * Shows one grid cell per album, with a square thumbnail and a title made of the bucket name and a
 * count. newView inflates item_album_photo and caches its image and text views in an
 * AlbumViewHolder stored as the view's tag. bindView reads that tag and gets the row from
 * cursorToPhoto. cursorToPhoto builds on the parent's row mapping by running a second MediaStore
 * query for the row's bucket, and it stores that bucket's image count as the media type.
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

public final class AlbumAdapter extends PhotoCursorAdapter {
	public AlbumAdapter(final Context context, final Cursor cursor) {
		super(context, cursor, false);
	}

	@Override
	public final void bindView(final View view, final Context context, final Cursor cursor) {
		final AlbumViewHolder holderView = (AlbumViewHolder)view.getTag();
		final PhotoInfo info = this.cursorToPhoto(cursor);
		// Clear the bitmap first so a recycled cell doesn't show the last album's picture while
		// the new thumbnail loads.
		holderView.thumbnail.setImageBitmap(null);
		ImageLoader.getInstance(context).createRequest(info.getPath(), -1, -1, null).resize(150, 150, true).centerCrop().into(holderView.thumbnail);
		// For example, a bucket named Camera with 12 images shows as "Camera ( 12 )".
		holderView.title.setText(info.getBucketName() + " ( " + info.getMediaType() + " )");
	}

	@Override
	protected final PhotoInfo cursorToPhoto(final Cursor cursor) {
		final PhotoInfo supInfo = super.cursorToPhoto(cursor);
		// The bucket id is joined straight into the selection and no selection arguments are
		// passed, so each bind runs one extra query.
		final String selection = "bucket_id" + " =  " + supInfo.getBucketId();
		final Cursor typeCursor = MediaStore.Images.Media.query(this.context.getContentResolver(),
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				null,
				selection,
				null);
		int count = 0;
		// A null cursor leaves the count at 0. The count cursor is closed here because only its
		// size is needed.
		if (typeCursor != null) {
			count = typeCursor.getCount();
			typeCursor.close();
		}
		supInfo.setMediaType(count);
		return supInfo;
	}

	@Override
	public final View newView(final Context context, final Cursor cursor, final ViewGroup parent) {
		final View view = (LinearLayout) View.inflate(context, R.layout.item_album_photo, null);
		final AlbumViewHolder holderView = new AlbumViewHolder();
		holderView.thumbnail = (ImageView) view.findViewById(R.id.art_cover);
		holderView.title = (TextView) view.findViewById(R.id.art_title);
		view.setTag(holderView);
		return view;
	}
}
