/*
 * Binds a list of UserInfo contacts to rows of SearchContactActivity's contact list and sends
 * follow requests for them. getView fills each row and attaches two listeners built from that
 * row's data: FollowClickListener2 calls back into the static follow method, which shows a loading
 * dialog and calls UserApi.follow with a FollowCallback2 that later updates the contacts and
 * refreshes the list, while ContactClickListener opens the contact's homepage. The contacts list
 * is assigned from outside the adapter; while it is null the adapter reports no rows.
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
import com.valnorix.meimiao.utils.ImageLoader;
import com.valnorix.meimiao.utils.TextFormatUtils;

import java.util.List;

final class ContactListAdapter2 extends BaseAdapter {
    final SearchContactActivity activity;
    /**
     * Stays null until a result is assigned; getCount and getItem treat null as an empty list.
     */
    List<UserInfo> contacts = null;
    public Context context;

    // Shows the loading dialog and sends the follow request for the given user.
    static void follow(ContactListAdapter2 adapter, int status, String userId) {
        adapter.activity.showLoading(adapter.context.getResources().getString(R.string.loading));
        // The status travels as a string; FollowCallback2 dismisses the loading dialog shown above
        // on both its success and exception paths.
        UserApi.follow(userId, String.valueOf(status), new FollowCallback2(adapter, userId));
    }

    public ContactListAdapter2(SearchContactActivity searchContactActivity, Context context2) {
        this.activity = searchContactActivity;
        this.context = context2;
    }

    @Override
    public final int getCount() {
        if (this.contacts != null) {
            return this.contacts.size();
        }
        return 0;
    }

    @Override
    public final Object getItem(int i) {
        if (this.contacts != null) {
            return this.contacts.get(i);
        }
        return null;
    }

    @Override
    public final long getItemId(int i) {
        return i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        ContactViewHolder2 contactViewHolder2;
        // Recycled rows keep their ContactViewHolder2 in the view tag, so findViewById runs only
        // when a row is first inflated.
        if (view == null) {
            contactViewHolder2 = new ContactViewHolder2(this);
            view = LayoutInflater.from(this.context).inflate(R.layout.contact_item, null);
            contactViewHolder2.itemView = view.findViewById(R.id.v_contact_info);
            contactViewHolder2.placeholderLayout = (RelativeLayout) view.findViewById(R.id.contact_placeholder_layout);
            contactViewHolder2.avatarView = (ImageView) view.findViewById(R.id.contact_avatar);
            contactViewHolder2.flagView = view.findViewById(R.id.contact_vip_flag);
            contactViewHolder2.nameView = (TextView) view.findViewById(R.id.contact_name);
            contactViewHolder2.tagView = (TextView) view.findViewById(R.id.contact_tag);
            contactViewHolder2.subtitleView = (TextView) view.findViewById(R.id.contact_subtitle);
            contactViewHolder2.followButton = (Button) view.findViewById(R.id.contact_follow_btn);
            view.setTag(contactViewHolder2);
        } else {
            contactViewHolder2 = (ContactViewHolder2) view.getTag();
        }
        if (this.contacts != null) {
            UserInfo userInfo = this.contacts.get(i);
            contactViewHolder2.itemView.setVisibility(0);
            // Visibilities here and below are set in both branches because a recycled view keeps
            // whatever state its previous row left.
            contactViewHolder2.placeholderLayout.setVisibility(8);
            contactViewHolder2.nameView.setText(userInfo.userName);
            // Type 1 rows show the tag and the shop name as a subtitle; other types hide both with
            // GONE (8) so they take no space.
            if (userInfo.type == 1) {
                contactViewHolder2.tagView.setVisibility(0);
                contactViewHolder2.subtitleView.setVisibility(0);
                contactViewHolder2.subtitleView.setText(userInfo.shopName);
            } else {
                contactViewHolder2.tagView.setVisibility(8);
                contactViewHolder2.subtitleView.setVisibility(8);
            }
            int i2 = userInfo.isFollow;
            contactViewHolder2.followButton.setVisibility(0);
            contactViewHolder2.followButton.setText(TextFormatUtils.getOrderStatusText(i2));
            // isFollow values 1 and 2 put the button in its selected state; any other value clears
            // it.
            if (1 == i2 || 2 == i2) {
                contactViewHolder2.followButton.setSelected(true);
            } else {
                contactViewHolder2.followButton.setSelected(false);
            }
            if (userInfo.level > 0) {
                contactViewHolder2.flagView.setVisibility(0);
            } else {
                // INVISIBLE (4) rather than GONE keeps the flag's space in the layout when level
                // is 0 or below.
                contactViewHolder2.flagView.setVisibility(4);
            }
            String str = userInfo.userId;
            int i3 = userInfo.type;
            String str2 = userInfo.userName;
            // Listeners are rebuilt on every bind so a recycled view acts on the current row's
            // user; the follow listener receives isFollow in its userType slot, not the user type.
            contactViewHolder2.followButton.setOnClickListener(new FollowClickListener2(this, i2, str, i));
            view.setOnClickListener(new ContactClickListener(this, i3, str2, str));
            int i4 = R.drawable.default_avatar;
            if (userInfo.type == 1) {
                i4 = R.drawable.default_shop;
            }
            // Falls back to the type's default drawable when there is no portrait or its url is
            // empty; otherwise that drawable serves as both placeholder and error image for the
            // rounded, animated load.
            if (userInfo.portrait == null || TextUtils.isEmpty(userInfo.portrait.url)) {
                contactViewHolder2.avatarView.setImageResource(i4);
            } else {
                ImageLoader.getInstance(this.activity).loadWithAnimation(userInfo.portrait.url, contactViewHolder2.avatarView, i4, i4, ImageLoader.getInstance(this.activity).roundTransformation(), null);
            }
        } else {
            view = null;
        }
        return view;
    }
}
