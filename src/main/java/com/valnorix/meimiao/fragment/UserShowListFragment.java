/*
 * Shows one user's shows as a grid built on LoadMoreGridViewFragment, with no header view and the
 * user_show_list endpoint.
 */
package com.valnorix.meimiao.fragment;

import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class UserShowListFragment extends LoadMoreGridViewFragment {

    @Override
    protected final String getUrl() {
        return "showlist/user_show_list";
    }

    @Override
    protected final View createHeaderView() {
        return null;
    }

    @Override
    protected final List<NameValuePair> getParams() {
        Bundle args = getArguments();
        // Without fragment arguments, getParams returns null rather than an empty list; otherwise
        // it returns one parameter built from those arguments.
        if (args == null) {
            return null;
        }
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new UserShowListIdParam(this, args));
        return params;
    }

}
