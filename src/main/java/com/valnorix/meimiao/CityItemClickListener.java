/*
 * Handles a tap on a city: a non-empty cityId is saved with its name through CityManager, and the
 * city activity closes either way.
 */
package com.valnorix.meimiao;

import android.text.TextUtils;
import android.view.View;

import com.valnorix.meimiao.utils.CityManager;

final class CityItemClickListener implements View.OnClickListener {
	final CityAdapter adapter;
	final int position;

	CityItemClickListener(CityAdapter adapter, int i) {
		this.adapter = adapter;
		this.position = i;
	}

	@Override
	public final void onClick(View view) {
        if (!TextUtils.isEmpty((this.adapter.cities.get(this.position)).cityId)) {
            CityManager.getInstance().setCity((this.adapter.cities.get(this.position)).cityId, (this.adapter.cities.get(this.position)).cityName);
        }
        // Finishing even for an empty id returns the user to the previous screen without changing
        // the city.
        adapter.activity.finish();
	}
}
