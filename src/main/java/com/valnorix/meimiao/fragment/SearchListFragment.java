/*
 * Grid screen for search results, built on the paging base with the search path and no header.
 * setKeyword stores the search term, and getParams builds a new list holding a SearchQueryParam
 * for this fragment each time a page is requested. onCreateView lets the base build the grid and
 * send the first request, then sets the empty-result text.
 */
package com.valnorix.meimiao.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valnorix.meimiao.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class SearchListFragment extends LoadMoreGridViewFragment {
    String keyword;

    /**
     * Stores the term on this instance. The first page request is sent during super.onCreateView.
     */
    public final void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        // The base class sends the first page request here. getParams therefore first runs before
        // the line below sets the empty text.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Sets the text only. The base shows the view only when reset is called.
        super.showEmptyText(R.string.empty_search_result);
        return rootView;
    }

    @Override
    protected final String getUrl() {
        return "search_category/Get_search_result_list";
    }

    @Override
    protected final View createHeaderView() {
        return null;
    }

    /**
     * A new list is built for every page request, so each request carries its own query parameter
     * object.
     */
    @Override
    protected final List<NameValuePair> getParams() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new SearchQueryParam(this));
        return params;
    }
}
