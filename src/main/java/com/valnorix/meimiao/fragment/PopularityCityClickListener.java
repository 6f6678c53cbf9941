/*
 * Opens CityActivity from the host of a PopularityListFrament on any click of its view, with no
 * extras attached.
 */
package com.valnorix.meimiao.fragment;

import android.content.Intent;
import android.view.View;

import com.valnorix.meimiao.CityActivity;

final class PopularityCityClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(fragment.getActivity(), CityActivity.class);
        fragment.startActivity(intent);
    }

    final PopularityListFrament fragment;

    PopularityCityClickListener(PopularityListFrament frament) {
        super();
        this.fragment = frament;
    }
}
