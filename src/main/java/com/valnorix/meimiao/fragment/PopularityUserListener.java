/*
 * Links the popularity list fragment to city notifications; the fragment is fixed at construction
 * and each call reaches it with no check on which city was chosen.
 */
package com.valnorix.meimiao.fragment;

import com.valnorix.meimiao.utils.CityListener;

final class PopularityUserListener implements CityListener {

    final PopularityListFrament popularityListFragment;

    PopularityUserListener(PopularityListFrament popularityListFragment) {
        this.popularityListFragment = popularityListFragment;
    }

    @Override
    public final void onCityChanged() {
        // A city change reloads the popularity list with loadData(true).
        this.popularityListFragment.loadData(true);
    }
}
