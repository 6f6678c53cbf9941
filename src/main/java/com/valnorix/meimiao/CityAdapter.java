/*
 * Supplies the city grid for CityActivity. Each row shows a city name and is highlighted when its
 * cityId matches CityManager's current city. Each row also gets a click listener that stores that
 * city and closes the activity. Row views are recycled through a CityViewHolder kept in the view's
 * tag.
 */
package com.valnorix.meimiao;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valnorix.meimiao.model.CityInfo;
import com.valnorix.meimiao.utils.CityManager;
import com.valnorix.meimiao.utils.DensityUtils;

import java.util.List;

public final class CityAdapter extends BaseAdapter {
	public List<CityInfo> cities;
	final CityActivity activity;
	public Context context;
    /**
     * Five dp converted to pixels once and applied to all four sides of each label.
     */
    private int padding;

    public CityAdapter(CityActivity cityActivity, Context context) {
		this.cities = null;
        this.padding = DensityUtils.dpToPx(5.0f);

		this.activity = cityActivity;
        this.context = context;
	}

	public final void setCities(List<CityInfo> cities) {
		this.cities = cities;
	}

	/**
	 * cities starts as null, so setCities must run before the list asks for the count.
	 */
	@Override
	public final int getCount() {
		return cities.size();
	}

	@Override
	public final Object getItem(int position) {
		return this.cities.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return (long) position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		CityViewHolder holder;
		if (convertView == null) {
			holder = new CityViewHolder(this, (byte) 0);
			convertView = LayoutInflater.from(this.context).inflate(R.layout.city_info_layout, null);
			holder.textView = (TextView) convertView.findViewById(R.id.city_text_info_tv_);
			convertView.setTag(holder);
		} else {
			holder = (CityViewHolder) convertView.getTag();
		}
		holder.textView.setText((this.cities.get(position)).cityName);
        // highlight the currently chosen city
        if (CityManager.getInstance().getCityCodeSafe().equalsIgnoreCase((this.cities.get(position)).cityId)) {
            holder.textView.setBackgroundResource(R.drawable.choose_bg_n_horizontal);
            holder.textView.setTextColor(context.getResources().getColor(R.color.normal_green));
        } else {
            holder.textView.setBackgroundResource(R.drawable.city_bg_n_selector);
            holder.textView.setTextColor(context.getResources().getColor(R.color.normal_black_light));
        }
        // Reapplied after setBackgroundResource, because a new background drawable can replace the
        // view's padding with its own.
        holder.textView.setPadding(padding, padding, padding, padding);
		// A fresh listener is set on every bind, because a recycled view may now show a different
		// position.
		convertView.setOnClickListener(new CityItemClickListener(this, position));
		return convertView;
	}
}
