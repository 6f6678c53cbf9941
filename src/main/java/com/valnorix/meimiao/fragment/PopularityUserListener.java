package com.valnorix.meimiao.fragment;

import com.valnorix.meimiao.model.City;
import com.valnorix.meimiao.utils.CityListener;

final class PopularityUserListener implements CityListener {

    final PopularityListFrament popularityListFragment;

    PopularityUserListener(PopularityListFrament popularityListFragment) {
        this.popularityListFragment = popularityListFragment;
    }

    @Override
    public final void onCityChanged(City city) {
        // A city change reloads the popularity list with loadList(true).
        this.popularityListFragment.loadList(true);
    }
}
