/*
 * Supplies contact rows from two lists: a new-friends list shown first and an others list shown
 * after it, both set through the setters. A position counts through friends first and then others,
 * so getCount, getItem and getView all map it by subtracting friends.size(). Each row is inflated
 * once from listitem_contact, with its views cached in a ContactViewHolder tag and refilled on
 * reuse. getView reads isSearching and isOwnList from the activity and writes the current section
 * title into its pendingName. It also attaches a FollowButtonListener and a UserClickListener to
 * each row, and both call back into this adapter.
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

import com.valnorix.meimiao.model.UserInfo;
import com.valnorix.meimiao.utils.CommonUtils;
import com.valnorix.meimiao.utils.ImageLoader;
import com.valnorix.meimiao.utils.TypefaceUtils;

import java.util.List;

final class ContactListAdapter extends BaseAdapter {

    /**
     * Used to inflate rows and to look up the section title strings; FollowButtonListener also
     * reads resources through it.
     */
    public Context context;
    
    /**
     * 构造函数
     * 
     * @param contactListActivity
     * @param context
     *            上下文
     */
    public ContactListAdapter(ContactListActivity contactListActivity, Context context) {
        activity = contactListActivity;
        this.context = context;
    }

    /**
     * The owning screen: getView reads its flags and writes pendingName, and the row listeners
     * reach it through this field to show progress and start activities.
     */
    final ContactListActivity activity;

    /**
     * 新的朋友
     */
    List<UserInfo> friends = null;

    /**
     * 其他好友
     */
    List<UserInfo> others = null;

    /**
     * 设置新的朋友
     * 
     * @param newFriends
     *            好友
     */
    public final void setFriends(final List<UserInfo> newFriends) {
        // Only replaces the reference and redraws nothing, so the caller must call
        // notifyDataSetChanged afterwards, as ContactRefreshCallback does.
        this.friends = newFriends;
    }

    /**
     * 设置其他好友
     * 
     * @param otherFriends
     *            好友
     */
    public final void setOthers(final List<UserInfo> otherFriends) {
        this.others = otherFriends;
    }
    
    /**
     * 获取其他好友
     * 
     * @return 好友
     */
    public final List<UserInfo> getOthers() {
        // Returns the very list the adapter reads, so ContactRefreshCallback edits its entries in
        // place through it.
        return others;
    }

    @Override
    public final int getCount() {
        // A null list counts as empty: 2 friends and null others gives 2, and 2 friends and 5
        // others gives 7.
        int count = 0;
        if (friends != null) {
            count += friends.size();
        }
        if (others != null) {
            count += others.size();
        }
        return count;
    }

    @Override
    public final Object getItem(final int position) {
        // With 2 friends, position 1 reads friends.get(1) and position 4 reads others.get(2); if
        // others is null, a position past the friends leaves the result null.
        Object item = null;
        if (friends != null) {
            if (position < friends.size()) {
                item = friends.get(position);
            } else if (others != null) {
                item = others.get(position - friends.size());
            }
        } else if (others != null) {
            item = others.get(position);
        }
        return item;
    }

    @Override
    public final long getItemId(final int position) {
        // The id is the position itself, so it does not follow a user when the lists change.
        return position;
    }

    @Override
    public final View getView(final int position, final View convertView, final ViewGroup parent) {
        View view = null;

        ContactViewHolder holder;
        // Inflate only when no recycled view is offered; otherwise take the holder back from the
        // view's tag.
        if (convertView == null) {
            holder = new ContactViewHolder(this);

            // The typeface is applied to the whole inflated tree before the child views are looked
            // up.
            view = LayoutInflater.from(context).inflate(R.layout.listitem_contact, null);
            TypefaceUtils.applyTypeface(view);
            holder.divider = view.findViewById(R.id.detail_divider);
            holder.sectionHeader = (RelativeLayout) view.findViewById(R.id.section_header);
            holder.sectionIcon = (ImageView) view.findViewById(R.id.section_icon);
            holder.avatar = (ImageView) view.findViewById(R.id.ui_user_avatar);
            holder.badge = view.findViewById(R.id.ui_badge);
            holder.sectionTitle = (TextView) view.findViewById(R.id.section_title);
            holder.nameText = (TextView) view.findViewById(R.id.ui_user_name);
            holder.tagText = (TextView) view.findViewById(R.id.ui_user_tag);
            holder.subtitle = (TextView) view.findViewById(R.id.ui_user_subtitle);
            holder.actionButton = (Button) view.findViewById(R.id.action_button);
            
            // Storing the holder as the tag lets a reused row skip every findViewById.
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ContactViewHolder) view.getTag();
        }

        UserInfo user = null;
        // In the friends section only position 0 shows the header titled 新的朋友 and hides the
        // divider; every later friend row shows the divider and hides the header.
        if (friends != null && position < friends.size()) {
            user = friends.get(position);
            if (position == 0) {
                activity.pendingName = "新的朋友";
                holder.divider.setVisibility(View.GONE);
                holder.sectionIcon.setVisibility(View.VISIBLE);
                holder.sectionHeader.setVisibility(View.VISIBLE);
                holder.sectionTitle.setText(activity.pendingName);
            } else {
                holder.divider.setVisibility(View.VISIBLE);
                holder.sectionHeader.setVisibility(View.GONE);
            }
        } else if (friends != null && others != null && position >= friends.size()) {
            // For example, with 3 friends, position 5 reads others.get(2). A row starts a new
            // section when user.selected is set and no search is running, and its firstChar
            // becomes the header text.
            int othersIndex = position - friends.size();
            user = others.get(othersIndex);
            if (user.selected && !activity.isSearching) {
                activity.pendingName = user.firstChar;
                holder.divider.setVisibility(View.GONE);
                holder.sectionHeader.setVisibility(View.VISIBLE);
                holder.sectionTitle.setText(activity.pendingName);
                // The icon is chosen by comparing the title with the contact_store and
                // contact_friends strings; any other title hides the icon.
                if (activity.pendingName.equals(context.getString(R.string.contact_store))) {
                    holder.sectionIcon.setVisibility(View.VISIBLE);
                    holder.sectionIcon.setImageResource(R.drawable.ic_home);
                } else if (activity.pendingName.equals(context.getString(R.string.contact_friends))) {
                    holder.sectionIcon.setVisibility(View.VISIBLE);
                    holder.sectionIcon.setImageResource(R.drawable.ic_friends);
                } else {
                    holder.sectionIcon.setVisibility(View.GONE);
                }
            } else {
                holder.divider.setVisibility(View.VISIBLE);
                holder.sectionHeader.setVisibility(View.GONE);
            }
        } else if (friends == null && others != null) {
            // With no friends list, the position indexes others directly. The icon is hidden first
            // and is shown again only for the two matching titles.
            user = others.get(position);
            if (user.selected && !activity.isSearching) {
                activity.pendingName = user.firstChar;
                holder.divider.setVisibility(View.GONE);
                holder.sectionHeader.setVisibility(View.VISIBLE);
                holder.sectionTitle.setText(activity.pendingName);
                holder.sectionIcon.setVisibility(View.GONE);
                if (activity.pendingName.equals(context.getString(R.string.contact_store))) {
                    holder.sectionHeader.setVisibility(View.VISIBLE);
                    holder.sectionIcon.setVisibility(View.VISIBLE);
                    holder.sectionIcon.setImageResource(R.drawable.ic_home);
                } else if (activity.pendingName.equals(context.getString(R.string.contact_friends))) {
                    holder.sectionHeader.setVisibility(View.VISIBLE);
                    holder.sectionIcon.setVisibility(View.VISIBLE);
                    holder.sectionIcon.setImageResource(R.drawable.ic_friends);
                }
            } else {
                holder.divider.setVisibility(View.VISIBLE);
                holder.sectionHeader.setVisibility(View.GONE);
            }
        } else if (friends == null && others == null) {
            // With both lists null no row is built and null is returned.
            return null;
        }

        // The rest is filled for every row, after whichever branch above set user.
        holder.nameText.setText(user.userName);
        // userType 1 shows the tag and the shop name subtitle; other types hide both, so a
        // recycled row does not keep them.
        if (user.userType == 1) {
            holder.tagText.setVisibility(View.VISIBLE);
            holder.subtitle.setVisibility(View.VISIBLE);
            holder.subtitle.setText(user.shopName);
        } else {
            holder.tagText.setVisibility(View.GONE);
            holder.subtitle.setVisibility(View.GONE);
        }
        
        // The follow button appears only when activity.isOwnList is set; its label comes from
        // CommonUtils.getTypeLabel(isFollow), and it is selected for values 1 or 2, so isFollow 2
        // gives a selected button and 0 an unselected one.
        final int typeCode = user.isFollow;
        if (!activity.isOwnList) {
            holder.actionButton.setVisibility(View.GONE);
        } else {
            holder.actionButton.setVisibility(View.VISIBLE);
            holder.actionButton.setText(CommonUtils.getTypeLabel(typeCode));
            if (1 == typeCode || 2 == typeCode) {
                holder.actionButton.setSelected(true);
            } else {
                holder.actionButton.setSelected(false);
            }
        }
        
        // INVISIBLE rather than GONE, so the badge keeps its space when level is 0 or below.
        if (user.level > 0) {
            holder.badge.setVisibility(View.VISIBLE);
        } else {
            holder.badge.setVisibility(View.INVISIBLE);
        }

        // The listeners are built again on every bind with this row's values, replacing whatever a
        // recycled view carried for its earlier user.
        final String userId = user.userId;
        final int type = user.userType;
        final String userName = user.userName;
        holder.actionButton.setOnClickListener(new FollowButtonListener(this, typeCode, userId, position));
        view.setOnClickListener(new UserClickListener(this, type, userName, userId));
        
        // userType 1 uses default_store and the others use default_avatar; the placeholder is set
        // directly when there is no URL, and is otherwise passed twice to displayWithAnimation.
        int defaultImage = R.drawable.default_avatar;
        if (user.userType == 1) {
            defaultImage = R.drawable.default_store;
        }
        // A null portrait or an empty originalUrl skips the loader; otherwise the URL is loaded
        // with a circle transformation.
        if (user.portrait == null || TextUtils.isEmpty(user.portrait.originalUrl)) {
            holder.avatar.setImageResource(defaultImage);
        } else {
            ImageLoader.getInstance(activity).displayWithAnimation(user.portrait.originalUrl, holder.avatar, defaultImage, defaultImage, ImageLoader.getInstance(activity).circleTransformation(), null);
        }

        return view;
    }

}
