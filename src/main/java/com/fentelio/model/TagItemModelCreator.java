/*
 * Rebuilds a TagItemModel from a Parcel by reading its fields in the same order that writeToParcel
 * wrote them.
 */
package com.fentelio.model;

import android.os.Parcel;
import android.os.Parcelable;

final class TagItemModelCreator implements Parcelable.Creator<TagItemModel> {
    @Override
    public TagItemModel createFromParcel(Parcel source) {
        TagItemModel model = new TagItemModel();
        model.x = source.readFloat();
        model.y = source.readFloat();
        model.tagDes = source.readString();
        model.tagPrice = source.readString();
        model.tagCount = source.readString();
        model.direction = source.readInt();
        // The list was written with writeList, so it is read back as an ArrayList using the String
        // class loader.
        model.images = source.readArrayList(String.class.getClassLoader());
        model.source = source.readString();
        return model;
    }

    @Override
    public TagItemModel[] newArray(int size) {
        return new TagItemModel[size];
    }
}
