package com.valnorix.meimiao.feature.home;

import android.view.View;

import com.valnorix.meimiao.model.FilterItem;

/**
 * The VIP shop list's area filter: the choice shows on both filter bars and the list reloads.
 */
final class HeaderRightClick implements View.OnClickListener, FilterMenu.Choice {
    final VipShopListFragment fragment;

    HeaderRightClick(VipShopListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.shopListData != null) {
            FilterMenu.choose(fragment.getActivity(), fragment.shopListData.areaFilter, this);
        }
    }

    @Override
    public void onChosen(FilterItem item) {
        fragment.areaId = item.key;
        fragment.headerRightText.setText(item.name);
        fragment.barRightText.setText(item.name);
        fragment.trackFilter("area", item.key);
        fragment.loadShopList(true);
    }
}
