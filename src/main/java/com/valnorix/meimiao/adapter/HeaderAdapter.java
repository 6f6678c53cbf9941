/*
 * ShowAdapter variant that builds the row through the superclass, then rebinds the user and title.
 * The title shows the goods price word and is positioned from the image's computed height.
 */
package com.valnorix.meimiao.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.valnorix.meimiao.model.Show;
import com.valnorix.meimiao.utils.DensityUtils;
import com.valnorix.meimiao.utils.ImageSize;

public final class HeaderAdapter extends ShowAdapter {
    public HeaderAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        ShowViewHolder holder = (ShowViewHolder) view.getTag();
        Show show = getItem(position);
        bindUser(holder, show);
        bindTitle(holder, show);
        return view;
    }

    @Override
    protected final void bindTitle(ShowViewHolder holder, Show show) {
        if (show == null || show.goodsInfo == null || TextUtils.isEmpty(show.goodsInfo.goodsPriceWord)) {
            holder.title.setVisibility(View.GONE);
        } else {
            holder.title.setVisibility(View.VISIBLE);
            holder.title.setText(show.goodsInfo.goodsPriceWord);
            RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams) holder.title.getLayoutParams();
            ImageSize sz = computeImageSize(show);
            // The net top margin is the image height minus 6dp minus the title's height. For
            // example, with an image height of 400, dpToPx(45) and dpToPx(51) giving 45 and 51,
            // and a title height of 30, the margin is 400 + 45 - 51 - 30 = 364.
            int height = sz.height + DensityUtils.dpToPx(45.0f) - DensityUtils.dpToPx(51.0f) - titleParams.height;
            titleParams.topMargin = height;
            holder.title.setLayoutParams(titleParams);
        }
    }
}
