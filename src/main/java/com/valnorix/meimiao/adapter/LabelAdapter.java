/*
 * Feed list adapter that reuses ShowListAdapter's row binding and adds a like toggle and a goods
 * count badge. getView lets the superclass inflate or recycle the row, then takes its ViewHolder
 * from the tag. It sets the like arrow's selected state, attaches a LikeClickListener, and rebinds
 * the user info and title.
 */
package com.valnorix.meimiao.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.valnorix.meimiao.model.FeedShow;
import com.valnorix.meimiao.utils.DensityUtils;

public final class LabelAdapter extends ShowListAdapter
{
    public LabelAdapter(Activity context)
    {
        super(context);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        convertView = super.getView(position, convertView, parent);
        ViewHolder holder = (ViewHolder) convertView.getTag();
        FeedShow info = getItem(position);
        if (info != null && info.likeInfo != null)
        {
            // Any nonzero isLike counts as liked; without likeInfo the recycled row keeps its
            // previous selected state.
            holder.arrowView.setSelected(info.likeInfo.isLike != 0);
        }
        // A new listener is attached on every bind, so a recycled row never keeps the previous
        // item's listener.
        holder.arrowView.setOnClickListener(new LikeClickListener(this, holder, info));
        bindUserInfo(holder, info);
        bindTitle(holder, info);
        return convertView;
    }

    @Override
    protected final void bindTitle(ViewHolder holder, FeedShow show)
    {
        if (show != null && show.goodsInfo != null && !TextUtils.isEmpty(show.goodsInfo.countText))
        {
            holder.countView.setVisibility(View.VISIBLE);
            holder.countView.setText(show.goodsInfo.countText);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.countView.getLayoutParams();
            int coverHeight = computeCoverSize(show).height;
            // The badge is placed at the cover height plus 45dp minus 51dp minus its own height.
            // For example, a 600px cover, with 45dp and 51dp at 90px and 102px and a 40px badge,
            // gives 600+90-102-40 = 548px.
            params.topMargin = coverHeight + DensityUtils.dpToPx(45.0F) - DensityUtils.dpToPx(51.0F) - params.height;
            holder.countView.setLayoutParams(params);
        } else
        {
            // A missing show, missing goods or empty countText removes the badge from the layout
            // with GONE.
            holder.countView.setVisibility(View.GONE);
        }
    }
}
