/*
 * Configures the shared load-more grid base class for one area's listing. It supplies the request
 * path, a parameter list and no header view, and it attaches a click listener to the grid that the
 * base class builds. The setters fill package-visible fields, which stay null until they are
 * called. The parameter objects and the listener receive this fragment itself, not copies of those
 * values.
 */
package com.valnorix.meimiao.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.valnorix.meimiao.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class AreaListFragment extends LoadMoreGridViewFragment {
    
    String areaId;
    String areaName;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The empty text is set after the base class has created the view.
        super.showEmptyText(R.string.list_no_more_data_tips);
        // Every call to onCreateView builds a new listener that wraps this fragment.
        gridView.setOnItemClickListener(createItemClickListener());
        return view;
    }

    public final void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public final void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    @Override
    protected final View createHeaderView() {
        // Returns null, so this listing supplies no header view.
        return null;
    }

    @Override
    protected final List<NameValuePair> getParams() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new AreaIdParam(this));
        // The "pi" pair is a fixed literal, added between the area and city parameters in that
        // order.
        params.add(new BasicNameValuePair("pi", "SearchResultPage"));
        params.add(new CityParam(this));
        return params;
    }

    @Override
    protected final String getUrl() {
        return "showlist/Category_show_list";
    }

    protected final AdapterView.OnItemClickListener createItemClickListener() {
        return new AreaListItemClickListener(this);
    }
}
