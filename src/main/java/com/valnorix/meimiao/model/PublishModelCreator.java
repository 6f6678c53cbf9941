package com.valnorix.meimiao.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 图片发布模型
 */
final class PublishModelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(final Parcel source) {
        // Parcel reads are positional and must follow the write order: selected city, city name, images,
        // then categories. The class loaders let list entries come back as their own types.
        final PublishModel model = new PublishModel();
        model.selectedCity = source.readString();
        model.currentCityName = source.readString();
        model.images = source.readArrayList(PublishModel.UploadImgeInfo.class.getClassLoader());
        model.catories = source.readArrayList(CategoryItem.class.getClassLoader());
        return model;
    }

    @Override
    public final Object[] newArray(final int size) {
        return new PublishModel[size];
    }
}
