/*
 * Binds ChatChannel entries to chat list rows with an avatar, a badge, a name, the last message,
 * its time word and an unread count. Views are looked up once per inflated row and kept in a
 * UserCardHolder on the row's tag. For a non-null channel, every branch writes both the shown and
 * the hidden state, so a recycled row does not keep an earlier channel's avatar, badge, text or
 * unread count.
 */
package com.valnorix.meimiao.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.model.ChatChannel;
import com.valnorix.meimiao.utils.TextFormatUtils;
import com.valnorix.meimiao.utils.TypefaceUtils;
import com.valnorix.meimiao.views.RoundImageView;

public final class UserCardAdapter extends //聊天person条目的adapter
        BaseListAdapter<ChatChannel> {
    private Context context;

    public UserCardAdapter(Context paramContext) {
        super(paramContext);
        this.context = paramContext;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ChatChannel localChatChannel = getItem(position);
        UserCardHolder localUserCardHolder;
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.chat_contact_item, null);
            localUserCardHolder = new UserCardHolder();
            localUserCardHolder.avatarView = ((RoundImageView) convertView.findViewById(R.id.avatar_icon));
            localUserCardHolder.badgeView = ((ImageView) convertView.findViewById(R.id.icon_v));
            localUserCardHolder.nameView = ((TextView) convertView.findViewById(R.id.tv_nickname));
            localUserCardHolder.lastMsgView = ((TextView) convertView.findViewById(R.id.tv_content));
            localUserCardHolder.timeView = ((TextView) convertView.findViewById(R.id.tv_time));
            localUserCardHolder.unreadView = ((TextView) convertView.findViewById(R.id.tv_remind));
            TypefaceUtils.applyTypeface(convertView);
            convertView.setTag(localUserCardHolder);
        } else {
            localUserCardHolder = (UserCardHolder) convertView.getTag();
        }
        // A null channel leaves the row as it was.
        if (localChatChannel != null) {
            // A non-empty portrait URL is loaded; otherwise the plain headpic placeholder is
            // shown.
            if ((localChatChannel.contactsInfo != null) && (!TextUtils.isEmpty(
                    localChatChannel.contactsInfo.portraitUrl))) {
                localUserCardHolder.avatarView.loadUrl(localChatChannel.contactsInfo.portraitUrl);
            } else {
                localUserCardHolder.avatarView.setImageResource(R.drawable.headpic);
            }
            // Only contact level 1 shows the badge.
            if ((localChatChannel.contactsInfo != null) && (localChatChannel.contactsInfo.level == 1)) {
                localUserCardHolder.badgeView.setVisibility(View.VISIBLE);
            } else {
                localUserCardHolder.badgeView.setVisibility(View.GONE);
            }
            // Channel id 1 shows the contact's groupName and every other id shows userName; both
            // become empty text when contactsInfo is null.
            String displayName =
                    1 == localChatChannel.channelId ? (localChatChannel.contactsInfo != null
                            ? localChatChannel.contactsInfo.groupName : "")
                            : (localChatChannel.contactsInfo != null
                                    ? localChatChannel.contactsInfo.userName : "");
            localUserCardHolder.nameView.setText(displayName);
            // The time word is shown exactly as the channel holds it.
            localUserCardHolder.timeView.setText(localChatChannel.lastMsgTimeWord);
            if (!TextUtils.isEmpty(localChatChannel.lastMsg)) {
                localUserCardHolder.lastMsgView.setText(localChatChannel.lastMsg);
            } else {
                localUserCardHolder.lastMsgView.setText("");
            }
            // Counts of 0 or less hide the badge; positive counts are shown as formatted by
            // TextFormatUtils.
            if (localChatChannel.unreadCount > 0) {
                localUserCardHolder.unreadView.setVisibility(View.VISIBLE);
                localUserCardHolder.unreadView.setText(
                        TextFormatUtils.formatUnreadCount(localChatChannel.unreadCount));
            } else {
                localUserCardHolder.unreadView.setVisibility(View.GONE);
            }
        }
        return convertView;
    }
}
