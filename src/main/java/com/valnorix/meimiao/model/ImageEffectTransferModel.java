package com.valnorix.meimiao.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 图片特效传输模型: the source and result images of an edit, with the filter, stamp and crop
 * applied. Parcelled as sourceUri, resultUri, effectItem, effectDetail, cropRect;
 * ImageEffectTransferModelCreator reads them back in that order.
 */
public class ImageEffectTransferModel implements Parcelable {
    public Uri sourceUri;
    public Uri resultUri;
    public EffectItem effectItem;
    public EffectDetail effectDetail;
    public CropRect cropRect;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(sourceUri, flags);
        parcel.writeParcelable(resultUri, flags);
        parcel.writeSerializable(effectItem);
        parcel.writeSerializable(effectDetail);
        parcel.writeSerializable(cropRect);
    }

    public static final Creator<ImageEffectTransferModel> CREATOR = new ImageEffectTransferModelCreator();
}
