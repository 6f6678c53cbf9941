/*
 * Collects the data for publishing: the selected and current city names, a list of uploaded image
 * entries, and a list of categories. It implements Parcelable so Android components can pass it to
 * one another. writeToParcel writes the fields in a fixed sequence, and PublishModelCreator must
 * read them back in exactly that sequence or values land in the wrong fields.
 */
package com.valnorix.meimiao.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.valnorix.json.annotation.JsonField;

import java.util.ArrayList;

public class PublishModel implements Parcelable {
    public static class UploadImgeInfo implements Parcelable {
        @JsonField(value = "image_id")
        public String imageId;
        @JsonField(value = "desc")
        public String desc;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            // Writes imageId before desc, and createFromParcel reads them back in that same order,
            // so both sides must change together.
            parcel.writeString(imageId);
            parcel.writeString(desc);
        }

        public static final Creator<UploadImgeInfo> CREATOR = new Creator<UploadImgeInfo>() {
            @Override
            public UploadImgeInfo createFromParcel(Parcel parcel) {
                UploadImgeInfo info = new UploadImgeInfo();
                info.imageId = parcel.readString();
                info.desc = parcel.readString();
                return info;
            }

            @Override
            public UploadImgeInfo[] newArray(int size) {
                return new UploadImgeInfo[size];
            }
        };
    }

    @JsonField(value = "current_city_name")
    public String currentCityName;

    @JsonField(value = "selected_city")
    public String selectedCity;

    @JsonField(value = "content")
    public ArrayList<UploadImgeInfo> images;

    /**
     * Not mapped from JSON, and it starts as an empty list rather than null.
     */
    public ArrayList<CategoryItem> catories = new ArrayList<CategoryItem>();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Writes selectedCity before currentCityName, which reverses the declaration order. The
        // creator must read the values in this same sequence.
        parcel.writeString(selectedCity);
        parcel.writeString(currentCityName);
        parcel.writeList(images);
        parcel.writeList(catories);
    }

    public static final Creator<PublishModel> CREATOR = new PublishModelCreator();
}
