/*
 * Feed list adapter built on ShowListAdapter that adds a follow button and a goods count badge to
 * each row. getView has the superclass inflate or recycle the row. It shows the button only when
 * the user is present with isMe equal to 0, labels it from isFollow and attaches a
 * FollowClickListener. It then rebinds the user info and title.
 */
package com.valnorix.meimiao.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.valnorix.meimiao.model.FeedShow;
import com.valnorix.meimiao.utils.DensityUtils;
import com.valnorix.meimiao.utils.TextFormatUtils;

public final class StatusAdapter extends ShowListAdapter
{
    public StatusAdapter(Activity context)
    {
        super(context);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        convertView = super.getView(position, convertView, parent);
        ViewHolder holder = (ViewHolder) convertView.getTag();
        FeedShow info = this.getItem(position);
        // A missing item, a missing user or a nonzero isMe hides the button.
        if (info == null || info.userInfo == null || info.userInfo.isMe != 0)
        {
            holder.descView.setVisibility(View.GONE);
        } else
        {
            holder.descView.setVisibility(View.VISIBLE);
            holder.descView.setText(TextFormatUtils.getOrderStatusText(info.userInfo.isFollow));
            // isFollow values 1 and 2 mark the button selected. Any other value, including 0,
            // clears the selected state, which also resets a recycled row.
            if (1 == info.userInfo.isFollow || 2 == info.userInfo.isFollow)
            {
                holder.descView.setSelected(true);
            } else
            {
                holder.descView.setSelected(false);
            }
            holder.descView.setOnClickListener(new FollowClickListener(this, info, holder));
        }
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
            // For example, a 600px cover, with the dp values at 90px and 102px and a 40px badge,
            // gives 548px.
            params.topMargin = coverHeight + DensityUtils.dpToPx(45.0F) - DensityUtils.dpToPx(51.0F) - params.height;
            holder.countView.setLayoutParams(params);
        } else
        {
            // A missing show, missing goods or empty countText removes the badge from the layout.
            holder.countView.setVisibility(View.GONE);
        }
    }
}
