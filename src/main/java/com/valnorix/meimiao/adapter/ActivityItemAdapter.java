/*
 * Subclass of ShowListAdapter whose only change is that createViewHolder returns an
 * ActivityItemHolder. initViews and getView pass straight through to the superclass.
 */
package com.valnorix.meimiao.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * 活动 adapter
 */
public final class ActivityItemAdapter extends ShowListAdapter {

    public ActivityItemAdapter(Activity activity) {
        super(activity);
    }

    /**
     * Every holder this adapter asks for is an ActivityItemHolder.
     */
    @Override
    protected final ViewHolder createViewHolder() {
        return new ActivityItemHolder();
    }

    @Override
    protected final void initViews(ViewHolder holder, View result, ViewGroup parent) {
        super.initViews(holder, result, parent);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        return super.getView(position, convertView, parent);
    }
}
