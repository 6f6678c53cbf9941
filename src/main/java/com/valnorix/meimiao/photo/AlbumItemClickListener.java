/*
 * Opens PhotoActivity for the tapped album and passes the album PhotoInfo along with the picker's
 * max count, current selection and choice mode. It then stores the album's bucket id in
 * preferences as the last selected directory.
 */
package com.valnorix.meimiao.photo;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.valnorix.meimiao.utils.PrefsManager;

final class AlbumItemClickListener implements AdapterView.OnItemClickListener {
	
	final PhotoAlbumActivity activity;
	
	AlbumItemClickListener(PhotoAlbumActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity, PhotoActivity.class);
		PhotoInfo photoInfo = activity.albumAdapter.getMediaItem(position);

		intent.putExtra("aibum", photoInfo);
		intent.putExtra("maxCount", activity.maxCount);
		intent.putExtra("selectPaths", activity.selectedPaths);
		intent.putExtra("multipleChoice", activity.multipleChoice);
		// The result comes back to PhotoAlbumActivity under request code 10001.
		activity.startActivityForResult(intent, 10001);

		// dateAdded holds the bucket id here, as in AlbumCursorAdapter, and is saved as a string.
		PrefsManager.getInstance().putString("lastSelectDir", photoInfo.getDateAdded() + "");
	}
}
