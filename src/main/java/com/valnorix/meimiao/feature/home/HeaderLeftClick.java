package com.valnorix.meimiao.feature.home;

import android.view.View;

import com.valnorix.meimiao.model.FilterItem;

/**
 * The VIP shop list's sort filter (distance or popularity): the choice shows on both filter bars
 * and the list reloads.
 */
final class HeaderLeftClick implements View.OnClickListener, FilterMenu.Choice {
    final VipShopListFragment fragment;

    HeaderLeftClick(VipShopListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.shopListData != null) {
            FilterMenu.choose(fragment.getActivity(), fragment.shopListData.sortFilter, this);
        }
    }

    @Override
    public void onChosen(FilterItem item) {
        fragment.sortType = item.key;
        fragment.headerLeftText.setText(item.name);
        fragment.barLeftText.setText(item.name);
        fragment.trackFilter("sort", item.key);
        fragment.loadShopList(true);
    }
}
