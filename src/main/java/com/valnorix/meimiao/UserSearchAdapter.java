/*
 * Adapter for the user list in SearchContactActivity that also sends follow requests for its rows.
 * Items are set from outside and may be null, which counts as an empty list. getView binds each
 * UserInfo through a UserViewHolder kept in the row tag and attaches a FollowClickListener and a
 * UserItemClickListener. A follow click comes back through requestFollow; FollowCallback then
 * updates isFollow on matching items and calls notifyDataSetChanged to rebind the rows.
 */
package com.valnorix.meimiao;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valnorix.meimiao.api.UserApi;
import com.valnorix.meimiao.model.UserInfo;
import com.valnorix.meimiao.utils.CommonUtils;
import com.valnorix.meimiao.utils.ImageLoader;

import java.util.List;

final class UserSearchAdapter extends BaseAdapter {
    final SearchContactActivity activity;
    /**
     * Null until setItems is called; getCount, getItem and getView each check it before use.
     */
    List<UserInfo> items = null;

    public Context context;

    public UserSearchAdapter(SearchContactActivity searchContactActivity, Context context)
    {
        activity = searchContactActivity;
        this.context = context;
    }

    // Shows the progress dialog and sends the new follow state of the given user.
    void requestFollow(int followType, String userId)
    {
        activity.showProgress(context.getResources().getString(R.string.loading));
        // The type is sent as a decimal string, so 2 becomes "2"; FollowCallback keeps userId so
        // it can find the rows to update.
        UserApi.follow(userId, "" + followType, new FollowCallback(this, userId));
    }

    /**
     * Keeps the list reference as given; the view refreshes only after notifyDataSetChanged is
     * called.
     */
    public final void setItems(List<UserInfo> list)
    {
        items = list;
    }

    public final List<UserInfo> getItems()
    {
        return items;
    }

    @Override
    public final int getCount()
    {
        int count = 0;
        if(items != null)
            count = items.size();
        return count;
    }

    @Override
    public final Object getItem(int i)
    {
        Object item = null;
        if(items != null)
            item = items.get(i);
        return item;
    }

    @Override
    public final long getItemId(int i)
    {
        return (long)i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        UserViewHolder holder;
        // Only new rows are inflated and looked up, and recycled rows reuse the holder from their
        // tag.
        if(view == null)
        {
            holder = new UserViewHolder(this);
            view = LayoutInflater.from(context).inflate(R.layout.user_list_item, null);
            holder.itemView = view.findViewById(R.id.user_item_view);
            holder.container = (RelativeLayout)view.findViewById(R.id.user_list_item);
            holder.avatar = (ImageView)view.findViewById(R.id.user_avatar_image);
            holder.divider = view.findViewById(R.id.user_divider);
            holder.nameText = (TextView)view.findViewById(R.id.user_name_text);
            holder.tagText = (TextView)view.findViewById(R.id.user_tag_text);
            holder.descText = (TextView)view.findViewById(R.id.shop_desc_text);
            holder.followButton = (Button)view.findViewById(R.id.follow_button);
            view.setTag(holder);
        } else
        {
            holder = (UserViewHolder)view.getTag();
        }
        if(items != null)
        {
            UserInfo userinfo = items.get(i);
            holder.itemView.setVisibility(View.VISIBLE);
            // The container is hidden on every bind, so a recycled row never shows it.
            holder.container.setVisibility(View.GONE);
            holder.nameText.setText(userinfo.userName);
            // Type 1 users show the tag and their shop name, and all other users hide both, which
            // also clears what a recycled row showed before.
            if(userinfo.userType == 1)
            {
                holder.tagText.setVisibility(View.VISIBLE);
                holder.descText.setVisibility(View.VISIBLE);
                holder.descText.setText(userinfo.shopName);
            } else
            {
                holder.tagText.setVisibility(View.GONE);
                holder.descText.setVisibility(View.GONE);
            }
            int followState = userinfo.isFollow;
            holder.followButton.setVisibility(View.VISIBLE);
            holder.followButton.setText(CommonUtils.getTypeLabel(followState));
            // States 1 and 2 mark the button selected, and any other state, such as 0, leaves it
            // unselected; the label comes from CommonUtils.getTypeLabel for the same state.
            if(1 == followState || 2 == followState)
                holder.followButton.setSelected(true);
            else
                holder.followButton.setSelected(false);
            // INVISIBLE, unlike GONE, keeps the divider's space, so the row layout stays the same
            // whatever the level.
            if(userinfo.level > 0)
                holder.divider.setVisibility(View.VISIBLE);
            else
                holder.divider.setVisibility(View.INVISIBLE);
            String userId = userinfo.userId;
            int userType = userinfo.userType;
            String userName = userinfo.userName;
            // Both listeners are replaced on each bind, so a recycled row acts on its current user
            // and not on the one it showed before.
            holder.followButton.setOnClickListener(new FollowClickListener(this, followState, userId, i));
            view.setOnClickListener(new UserItemClickListener(this, userType, userName, userId));
            // Type 1 users fall back to one default head drawable and everyone else to the other;
            // the same drawable is used as both placeholder and error image.
            int defaultAvatar = R.drawable.da_head;
            if(userinfo.userType == 1)
                defaultAvatar = R.drawable.ba_head;
            // A portrait with a non-empty URL is loaded with a circle transformation; a missing
            // portrait or empty URL sets the default drawable directly.
            if(userinfo.portrait != null && !TextUtils.isEmpty(userinfo.portrait.originalUrl))
                ImageLoader.getInstance(activity).displayWithAnimation(userinfo.portrait.originalUrl, holder.avatar, defaultAvatar, defaultAvatar, ImageLoader.getInstance(activity).circleTransformation(), null);
            else
                holder.avatar.setImageResource(defaultAvatar);
        } else
        {
            view = null;
        }
        return view;
    }
}
