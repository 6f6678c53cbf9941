/*
 * Rebuilds a PreviewAdapter.PreviewItem from a Parcel.
 */
package com.valnorix.meimiao.photo;

import android.os.Parcel;
import android.os.Parcelable;

final class PreviewItemCreator implements Parcelable.Creator<Object> {

	@Override
	public final Object createFromParcel(Parcel source) {
		PreviewAdapter.PreviewItem item = new PreviewAdapter.PreviewItem();
		
		// Fields are read as path, editedPath, desc, selected as an int and id, so the writer must
		// use the same order and types. Any selected value other than 1 reads as false.
		item.path = source.readString();
		item.editedPath = source.readString();
		item.desc = source.readString();
		item.selected = (source.readInt() == 1);
		item.id = source.readLong();
		
		return item;
	}

	@Override
	public final Object[] newArray(int size) {
		return new PreviewAdapter.PreviewItem[size];
	}
}
