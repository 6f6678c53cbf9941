package com.valnorix.meimiao.feature.home;

import com.valnorix.meimiao.model.Shop;
import com.valnorix.meimiao.stat.StatisticsManager;

import java.util.Properties;

/**
 * A VIP shop tapped in the VIP shop list: counted, then its BAs are shown.
 */
public final class AdapterCallback {
    final VipShopListFragment fragment;

    AdapterCallback(VipShopListFragment fragment) {
        this.fragment = fragment;
    }

    void onShopClick(Shop shop) {
        Properties properties = new Properties();
        properties.put("shop_id", shop.shopId);
        StatisticsManager.getInstance().logValueEvent(fragment.getActivity(), "vip_shop_click", -1.0F, properties);
        ShopListAdapter.openShop(fragment.getActivity(), shop);
    }
}
