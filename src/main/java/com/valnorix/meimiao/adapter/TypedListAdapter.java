/*
 * A ShowListAdapter subclass whose constructor, initViews and getView only delegate to the
 * superclass, so it binds rows exactly as ShowListAdapter does.
 */
package com.valnorix.meimiao.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public final class TypedListAdapter extends ShowListAdapter {

    public TypedListAdapter(Activity activity) {
        super(activity);
    }

    @Override
    protected void initViews(ViewHolder holder, View convertView, ViewGroup parent) {
        super.initViews(holder, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return super.getView(position, convertView, parent);
    }

}
