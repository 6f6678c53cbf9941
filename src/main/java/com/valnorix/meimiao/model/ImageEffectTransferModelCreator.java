/*
 * Rebuilds an ImageEffectTransferModel from a Parcel by reading two Uris and then three
 * Serializable parts.
 */
package com.valnorix.meimiao.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 图片特效传输模型
 */
final class ImageEffectTransferModelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(final Parcel source) {
        final ImageEffectTransferModel model = new ImageEffectTransferModel();
        // Parcel reads are positional, so this order must match the write order exactly. The Uri
        // class loader is passed so that each Uri can be recreated.
        model.sourceUri = source.readParcelable(Uri.class.getClassLoader());
        model.resultUri = source.readParcelable(Uri.class.getClassLoader());
        model.effectItem = (EffectItem)source.readSerializable();
        model.effectDetail = (EffectDetail)source.readSerializable();
        model.cropRect = (CropRect)source.readSerializable();
        return model;
    }

    @Override
    public final Object[] newArray(final int size) {
        return new ImageEffectTransferModel[size];
    }
}
