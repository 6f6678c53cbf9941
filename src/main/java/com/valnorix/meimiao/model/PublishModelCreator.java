package com.valnorix.meimiao.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 图片发布模型
 */
final class PublishModelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(final Parcel source) {
        // Parcel reads are positional and must follow the write order: text, title, upload images,
        // then categories. The class loaders let list entries come back as their own types.
        final PublishModel model = new PublishModel();
        model.text = source.readString();
        model.title = source.readString();
        model.uploadImages = source.readArrayList(PublishModel.UploadImgeInfo.class.getClassLoader());
        model.categories = source.readArrayList(CategoryItem.class.getClassLoader());
        return model;
    }

    @Override
    public final Object[] newArray(final int size) {
        return new PublishModel[size];
    }
}
