package com.valnorix.meimiao.photo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Fields must be read in the order they are written. selected is stored as an int, and only 1
 * means true.
 */
final class PreviewItemCreator implements Parcelable.Creator<Object> {

	@Override
	public final Object createFromParcel(Parcel source) {
		PreviewAdapter.PreviewItem item = new PreviewAdapter.PreviewItem();
		
		item.path = source.readString();
		item.thumbnail = source.readString();
		item.name = source.readString();
		item.selected = (source.readInt() == 1);
		item.timestamp = source.readLong();
		
		return item;
	}

	@Override
	public final Object[] newArray(int size) {
		return new PreviewAdapter.PreviewItem[size];
	}
}
