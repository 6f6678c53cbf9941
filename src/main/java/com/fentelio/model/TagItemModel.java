/*
 * Holds one tag placed at an x/y point, with its description, price, count, source, side direction
 * and image paths, and flattens it into a Parcel for TagItemModelCreator to rebuild.
 */
package com.fentelio.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class TagItemModel implements Parcelable {
    public static final int TAG_DIRECTION_NON = -1;
    public static final int TAG_DIRECTION_LEFT = 0;
    public static final int TAG_DIRECTION_RIGHT = 1;

    public static final Parcelable.Creator<TagItemModel> CREATOR = new TagItemModelCreator();
    public float x;
    public float y;
    public String tagDes;
    public String tagPrice;
    public String tagCount;
    public boolean hasAdd = false;
    public String source = "";
    /**
     * Starts as TAG_DIRECTION_NON until a left or right side is chosen.
     */
    public int direction = TAG_DIRECTION_NON;
    public ArrayList<String> images = new ArrayList<String>();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the read order in TagItemModelCreator, or values land in the
        // wrong fields.
        dest.writeFloat(x);
        dest.writeFloat(y);
        dest.writeString(tagDes);
        dest.writeString(tagPrice);
        dest.writeString(tagCount);
        dest.writeInt(direction);
        dest.writeList(images);
        dest.writeString(source);
    }
}
