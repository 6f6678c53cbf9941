/*
 * Array adapter that shows category items as rows with an icon and a name. Each row's tag holds a
 * view holder, so recycled rows skip inflation and view lookups.
 */
package com.valnorix.meimiao.fragment;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.adapter.BaseArrayAdapter;
import com.valnorix.meimiao.model.CategoryItem;
import com.valnorix.meimiao.utils.ImageLoader;
import com.valnorix.meimiao.utils.TypefaceUtils;

final class CategoryAdapter extends BaseArrayAdapter<CategoryItem>
{

	public CategoryAdapter(Activity activity1)
	{
		super(activity1);
		activity = activity1;
	}

	@Override
	public final View getView(int i, View view, ViewGroup viewgroup)
	{
		CategoryViewHolder categoryviewholder;
		CategoryItem categoryitem = getItem(i);
		if(view == null)
		{
			// New rows are inflated without a parent and get the app typeface once here; recycled
			// rows keep the typeface they got when first inflated.
			view = LayoutInflater.from(activity).inflate(R.layout.item_subcategory_list, null);
			TypefaceUtils.applyTypeface(view);
			categoryviewholder = new CategoryViewHolder((byte)0);
			categoryviewholder.image = (ImageView)view.findViewById(R.id.category_icon);
			categoryviewholder.title = (TextView)view.findViewById(R.id.category_name);
			view.setTag(categoryviewholder);
		} else
		{
			categoryviewholder = (CategoryViewHolder)view.getTag();
		}
		// A null item leaves a recycled row showing whatever it last displayed.
		if(categoryitem != null)
		{
			categoryviewholder.title.setText(categoryitem.name);
			// The same placeholder drawable is passed for both drawable arguments, and the loader
			// is obtained with this adapter's activity.
			ImageLoader.getInstance(activity).displayWithAnimation(categoryitem.imageUrl, categoryviewholder.image, R.drawable.category_icon_place, R.drawable.category_icon_place, null, null);
		}
		return view;
	}

	/**
	 * Used both to inflate rows and to obtain the image loader.
	 */
	private Activity activity;
}
