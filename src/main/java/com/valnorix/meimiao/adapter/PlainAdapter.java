/*
 * ShowAdapter subclass whose initHolder and getView only call the superclass, so its rows are
 * built and bound exactly as ShowAdapter builds them.
 */
package com.valnorix.meimiao.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public final class PlainAdapter extends ShowAdapter {
    public PlainAdapter(Activity activity) {
        super(activity);
    }

    @Override
    protected final void initHolder(ShowViewHolder holder, View convertView, ViewGroup parent) {
        super.initHolder(holder, convertView, parent);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        return super.getView(position, convertView, parent);
    }
}
