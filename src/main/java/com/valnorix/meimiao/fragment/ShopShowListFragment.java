/*
 * Grid of shows for one shop, built on LoadMoreGridViewFragment. It supplies the endpoint path, a
 * request parameter list and a ShopInfoView header, and it starts a ShopApi lookup for the shop
 * whenever the header is built.
 */
package com.valnorix.meimiao.fragment;

import android.view.View;

import com.valnorix.meimiao.api.ShopApi;
import com.valnorix.meimiao.utils.TypefaceUtils;
import com.valnorix.meimiao.views.ShopInfoView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class ShopShowListFragment extends LoadMoreGridViewFragment {

    @Override
    protected final String getUrl() {
        return "showlist/shop_ba_show_list";
    }

    ShopInfoView shopInfoView;

    String shopId;

    @Override
    protected final View createHeaderView() {
        // The header view is created once and reused, but shopId is reread from the arguments and
        // the shop request is sent again on each call.
        if (shopInfoView == null) {
            shopInfoView = new ShopInfoView(getActivity());
            TypefaceUtils.applyTypeface(shopInfoView);
        }

        shopId = getArguments().getString("shop_id");
        ShopApi.getShopById(shopId, null, null, new ShopShowListResponseHandler(this));
        return shopInfoView;
    }

    @Override
    protected final List<NameValuePair> getParams() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new ShopIdParam(this));
        return params;
    }

}
