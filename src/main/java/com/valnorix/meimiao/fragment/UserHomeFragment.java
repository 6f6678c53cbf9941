/*
 * Shows a user's home page as a grid built on LoadMoreGridViewFragment. The header is a
 * UserInfoView with a tab indicator, and the selected tab decides which show list endpoint getUrl
 * returns; getParams adds a single user id parameter.
 */
package com.valnorix.meimiao.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.utils.TypefaceUtils;
import com.valnorix.meimiao.views.MyIndicatorView;
import com.valnorix.meimiao.views.UserInfoView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class UserHomeFragment extends LoadMoreGridViewFragment {

    @Override
    protected final String getUrl() {
        String url = null;
        // Index 0 maps to user_show_list and index 1 to Like_show_list; any other index returns
        // null.
        switch (indicator.getSelectedIndex()) {
        case 0:
            url = "showlist/user_show_list";
            break;
        case 1:
            url = "showlist/Like_show_list";
            break;
        default:
            break;
        }
        return url;
    }

    private UserInfoView userInfoView;

    String userId;

    private MyIndicatorView indicator;

    @Override
    protected final View createHeaderView() {
        FragmentActivity context = getActivity();

        Bundle bundle = getArguments();
        // Without arguments, userId keeps its previous value, which is null on the first call.
        if (bundle != null) {
            userId = bundle.getString("user_id");
        }

        // The header and indicator are built once, starting on tab 0; later calls only reload the
        // user info for the current userId.
        if (userInfoView == null) {
            userInfoView = new UserInfoView(context);
            TypefaceUtils.applyTypeface(userInfoView);
            indicator = (MyIndicatorView) userInfoView.findViewById(R.id.indicator);
            indicator.setOnTabClickListener(new UserHomeRefreshListener(this));
            indicator.setTabs(getResources().getStringArray(R.array.my_post_indicators));
            indicator.setSelectedIndex(0);
        }

        userInfoView.loadUserInfo(userId);
        return userInfoView;
    }

    @Override
    protected final List<NameValuePair> getParams() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new UserHomeIdParam(this));
        return params;
    }

}
