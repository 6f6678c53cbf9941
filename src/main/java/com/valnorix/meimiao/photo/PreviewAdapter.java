package com.valnorix.meimiao.photo;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.utils.ImageLoader;
import com.valnorix.meimiao.utils.ScreenInfo;

import java.util.List;

/**
 * Pages of PreviewActivity, one picture per PreviewItem (its edited file when it has one). Each
 * page is an ImageView with id photo_view tagged with its item, which is how PreviewActivity finds
 * the live page. The list is kept by reference, so removals by the caller show after
 * notifyDataSetChanged.
 */
public class PreviewAdapter extends PagerAdapter {

	/**
	 * One picked picture. It travels in the "items" extras; PreviewItemCreator reads it back in
	 * writeToParcel's order.
	 */
	public static class PreviewItem implements Parcelable {

		public static final Parcelable.Creator<Object> CREATOR = new PreviewItemCreator();

		/** The picture's file path. */
		public String path;

		/** The file the image filter saved for it, or null while it is unedited. */
		public String editedPath;

		/** The caption written for it, uploaded as the picture's desc. */
		public String desc;

		/** Ticked in the preview; a picture arrives there picked. */
		public boolean selected = true;

		/** The media store id. */
		public long id;

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(path);
			dest.writeString(editedPath);
			dest.writeString(desc);
			dest.writeInt(selected ? 1 : 0);
			dest.writeLong(id);
		}
	}

	private final Context context;

	private List<PreviewItem> items;

	public PreviewAdapter(Context context) {
		this.context = context;
	}

	public void setItems(List<PreviewItem> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	public List<PreviewItem> getItems() {
		return items;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		PreviewItem item = items.get(position);
		ImageView view = new ImageView(context);
		view.setId(R.id.photo_view);
		view.setTag(item);
		displayImage(view, TextUtils.isEmpty(item.editedPath) ? item.path : item.editedPath);
		container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	/**
	 * Pages are rebuilt on every notifyDataSetChanged, so a deleted item's page goes away.
	 */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	/**
	 * Shows the file decoded to fit the screen width.
	 */
	public void displayImage(ImageView view, String path) {
		if (TextUtils.isEmpty(path)) {
			return;
		}
		int size = ScreenInfo.getInstance().getWidth();
		ImageLoader.getInstance(context).createRequest(path, -1, -1, null)
				.resize(size, size).centerInside().into(view);
	}
}
