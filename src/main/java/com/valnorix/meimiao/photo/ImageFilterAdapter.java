/*
 * Supplies the rows of the filter picker from the activity's filterItems list, picking the row
 * style by each item's level. Level 0 rows are EffectItem entries: a drawable on a pink
 * background, with padding shown only when the same position in selectedState is true. Level 1
 * rows are EffectDetail entries, whose thumbnail loads through ImageLoader on a stamp background.
 * filterItems and selectedState are read by the same position, so both lists must stay the same
 * length.
 */
package com.valnorix.meimiao.photo;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.model.EffectDetail;
import com.valnorix.meimiao.model.EffectItem;
import com.valnorix.meimiao.utils.ImageLoader;

final class ImageFilterAdapter
  extends BaseAdapter
{
  final ImageFilterActivity activity;
  /**
   * Unit 1 is density-independent pixels, so this is 1dp in pixels, e.g. 3 at a density of 3.0,
   * truncated to an int.
   */
  private int padding;
  
  public ImageFilterAdapter(ImageFilterActivity activity)
  {
    this.activity = activity;
    // 1dp border around the thumbnails
    this.padding = ((int)TypedValue.applyDimension(1, 1.0F, activity.getResources().getDisplayMetrics()));
  }
  
  @Override
  public final int getCount()
  {
    return this.activity.filterItems.size();
  }
  
  @Override
  public final Object getItem(int position)
  {
    return this.activity.filterItems.get(position);
  }
  
  @Override
  public final long getItemId(int position)
  {
    return position;
  }
  
  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    // A fresh row is inflated on every call and convertView is never reused, so no state carries
    // over from an earlier row.
    View itemView = this.activity.getLayoutInflater().inflate(R.layout.image_filter_selector_item, null);
    TextView nameView = (TextView)itemView.findViewById(R.id.imagefiter_selector_name);
    ImageView imageView = (ImageView)itemView.findViewById(R.id.imagefiter_selector_image);
    switch (this.activity.filterItems.get(position).level)
    {
    case 0: 
    {
      EffectItem effectItem = (EffectItem)this.activity.filterItems.get(position);
      nameView.setText(effectItem.name);
      imageView.setBackgroundColor(Color.parseColor("#ff679a"));
      // Padding lets the pink background show as a frame around the image, so selected effects get
      // a border and unselected ones have none.
      if (this.activity.selectedState.get(position).booleanValue()) {
        imageView.setPadding(this.padding, this.padding, this.padding, this.padding);
      } else {
        imageView.setPadding(0, 0, 0, 0);
      }
      // The item's position field is passed as a drawable resource id.
      imageView.setImageResource(effectItem.position);
      break;
    }
    case 1: 
    {
      EffectDetail effectDetail = (EffectDetail)this.activity.filterItems.get(position);
      nameView.setText(effectDetail.name);
      imageView.setBackgroundResource(R.drawable.imagefilter_stamp_bg);
      imageView.setPadding(this.padding, this.padding, this.padding, this.padding);
      ImageLoader.getInstance(this.activity).display(effectDetail.thumbnail, imageView);
      break;
    }
    // Any other level returns the inflated row with the layout's default text and image.
    default: 
      break;
    }
    return itemView;
  }
}
