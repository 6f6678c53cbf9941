/*
 * Binds the shop data from the shop request into BAHomeFragment's homepage view and sets up the
 * banner button. When the data has a banner, the button stores the banner target as its tag and
 * uses the fragment as its click listener, so the fragment can read the target from the clicked
 * view. With no banner, the button is hidden.
 */
package com.valnorix.meimiao.fragment;

import android.text.TextUtils;
import android.view.View;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.model.GroupUserResponse;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.DebugLogger;
import com.valnorix.meimiao.utils.ResponseCallback;

final class BAHomeShopCallback extends ResponseCallback {
    final BAHomeFragment fragment;

    BAHomeShopCallback(BAHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onException(ApiException e) {
        fragment.handler.sendEmptyMessage(10001);
    }

    @Override
    public final void onComplete(String response) {
        DebugLogger.info("getBAShopById:" + response);
        // Only an empty body posts 10002. A non-empty body that fails to parse, has a non-zero
        // code or has no data changes nothing.
        if (!TextUtils.isEmpty(response)) {
            GroupUserResponse groupRes = fragment.parser.parse(response,
                    GroupUserResponse.class);
            if (groupRes != null && groupRes.code == 0 && groupRes.data != null) {
                fragment.homepageView.bindData(groupRes.data);
                if (groupRes.data.banner != null) {
                    fragment.rootView.findViewById(R.id.banner_btn).setTag(
                            groupRes.data.banner.target);
                    fragment.rootView.findViewById(R.id.banner_btn).setOnClickListener(fragment);
                } else {
                    fragment.rootView.findViewById(R.id.banner_btn).setVisibility(View.GONE);
                }
            }
        } else {
            fragment.handler.sendEmptyMessage(10002);
        }
    }
}
