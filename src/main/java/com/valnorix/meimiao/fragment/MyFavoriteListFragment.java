/*
 * Grid of liked shows, loaded from "showlist/Like_show_list" with no header. Each page request
 * sends a new parameter list that holds one UserIdNameValuePair built for this fragment.
 */
package com.valnorix.meimiao.fragment;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class MyFavoriteListFragment extends LoadMoreGridViewFragment {

    @Override
    protected final String getUrl() {
        return "showlist/Like_show_list";
    }

    @Override
    protected final List<NameValuePair> getParams() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new UserIdNameValuePair(this));
        return params;
    }

    @Override
    protected final View createHeaderView() {
        return null;
    }
}
