/*
 * Holds the goods' description items for the add-goods page and draws them as rows. The page uses
 * isUploaded to skip paths that already have an image id, and setUploaded to record the id each
 * upload returns. It calls applyEdits so every desc is a trimmed, non-null string. getItems
 * returns the held list itself, so changes made through it show on the next redraw.
 */
package com.valnorix.meidian.adapter;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnorix.meidian.GoodsAddNewActivity;
import com.valnorix.meidian.model.DescItem;
import com.valnorix.meimiao.R;
import com.valnorix.meimiao.utils.ImageLoader;
import com.valnorix.meimiao.utils.TypefaceUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The goods' descriptions, each a picture (a local path until uploaded, or an uploaded url) with
 * its words. Tapping the picture offers another source for it, tapping the words edits them.
 */
public class DescAdapter extends BaseAdapter {

    private final GoodsAddNewActivity activity;
    private final List<DescItem> items = new ArrayList<DescItem>();

    public DescAdapter(GoodsAddNewActivity activity) {
        this.activity = activity;
    }

    /**
     * This returns the live list, not a copy, so a caller's edits change what the rows show.
     */
    public final List<DescItem> getItems() {
        return items;
    }

    public final void addItem(DescItem item) {
        items.add(item);
    }

    public final void clear() {
        items.clear();
    }

    /**
     * Whether a description of this path has an uploaded image id already.
     */
    public final boolean isUploaded(String path) {
        // A path held by several items counts as uploaded when any one of them has an id.
        for (DescItem item : items) {
            if (path.equals(item.imagePath) && !TextUtils.isEmpty(item.imageId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Gives the descriptions of this path the id image/upload answered for it.
     */
    public final void setUploaded(String path, String imageId) {
        // Every item with this path gets the id, so items that share a picture path also share its
        // id.
        for (DescItem item : items) {
            if (path.equals(item.imagePath)) {
                item.imageId = imageId;
            }
        }
    }

    /**
     * Words left unset are sent as empty words.
     */
    public final void applyEdits() {
        for (DescItem item : items) {
            // For example, null becomes "" and "  soft cotton " becomes "soft cotton".
            item.desc = item.desc == null ? "" : item.desc.trim();
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.dian_item_desc, null);
            TypefaceUtils.applyTypeface(convertView);
        }
        DescItem item = items.get(position);
        ImageView image = (ImageView) convertView.findViewById(R.id.desc_image);
        if (!TextUtils.isEmpty(item.imagePath)) {
            ImageLoader.getInstance(activity).display(item.imagePath.startsWith("http")
                    ? item.imagePath : Uri.fromFile(new File(item.imagePath)).toString(), image);
        }
        TextView desc = (TextView) convertView.findViewById(R.id.desc_text);
        desc.setText(item.desc);
        // Both listeners are set again on each call, because a recycled row would otherwise act on
        // the position it had before.
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.setPendingPosition(position);
                activity.showChoiceDialog(position, activity.modeSingle);
            }
        });
        desc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.openDescEditor(position);
            }
        });
        return convertView;
    }
}
