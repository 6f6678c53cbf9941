/*
 * Adapter for the activity's sticker list that reads its count and items straight from
 * activity.stickerItems and builds each row from the item's index field. Index 0 rows show a local
 * image resource on a fixed color, with padding taken from activity.selectedMap. Index 1 rows load
 * a remote image through ImageLoader.
 */
package com.valnorix.meimiao.photo;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnorix.meimiao.model.BaseItem;
import com.valnorix.meimiao.model.ItemKey;
import com.valnorix.meimiao.model.LabelItem;
import com.valnorix.meimiao.utils.ImageLoader;

final class FilterListAdapter extends BaseAdapter
{

    private int padding;
    final ImageFilterActivity activity;

    public FilterListAdapter(ImageFilterActivity imagefilteractivity)
    {
        activity = imagefilteractivity;
        // Unit type 1 is TypedValue.COMPLEX_UNIT_DIP, so this turns 1 dp into pixels: density 2.0
        // gives 2, and density 1.5 gives 1.5, which the int cast truncates to 1.
        padding = (int)TypedValue.applyDimension(1, 1.0F, imagefilteractivity.getResources().getDisplayMetrics());
    }

    public final int getCount()
    {
        return activity.stickerItems.size();
    }

    public final Object getItem(int i)
    {
        return activity.stickerItems.get(i);
    }

    public final long getItemId(int i)
    {
        return (long)i;
    }

    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        View itemView = activity.getLayoutInflater().inflate(0x7f03005a, null);
        TextView textview = (TextView)itemView.findViewById(0x7f09019d);
        ImageView imageview = (ImageView)itemView.findViewById(0x7f09019c);
        // Rows whose index is neither 0 nor 1 keep the inflated layout with no text or image set.
        switch (((BaseItem)activity.stickerItems.get(i)).index)
        {
        default:
            break;

        case 0:
            ItemKey itemkey = (ItemKey)activity.stickerItems.get(i);
            textview.setText(itemkey.label);
            imageview.setBackgroundColor(Color.parseColor("#ff679a"));
            // selectedMap must hold a Boolean for every position shown here, because unboxing a
            // missing entry throws.
            if (((Boolean)activity.selectedMap.get(i)).booleanValue())
            {
                imageview.setPadding(padding, padding, padding, padding);
            } else
            {
                imageview.setPadding(0, 0, 0, 0);
            }
            imageview.setImageResource(itemkey.position);
            break;

        case 1:
            LabelItem labelitem = (LabelItem)activity.stickerItems.get(i);
            textview.setText(labelitem.label);
            imageview.setBackgroundResource(0x7f0200af);
            imageview.setPadding(padding, padding, padding, padding);
            ImageLoader.getInstance(activity).loadInto(labelitem.subtitle, imageview);
            break;
        }
        return itemView;
    }
}
