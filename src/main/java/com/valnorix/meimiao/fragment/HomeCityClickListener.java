/*
 * Click handler for the home screen's city control: it logs a change_city_click page event first,
 * then starts CityActivity from the fragment, with no extras and no result expected.
 */
package com.valnorix.meimiao.fragment;

import android.content.Intent;
import android.view.View;

import com.valnorix.meimiao.CityActivity;
import com.valnorix.meimiao.stat.StatisticsManager;

final class HomeCityClickListener implements View.OnClickListener {

    final HomeFragment homeFragment;

    HomeCityClickListener(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public final void onClick(View v) {
        StatisticsManager.getInstance().logPageEvent(this.homeFragment.getActivity(), "change_city_click");
        this.homeFragment.startActivity(new Intent(this.homeFragment.getActivity(), CityActivity.class));
    }
}
