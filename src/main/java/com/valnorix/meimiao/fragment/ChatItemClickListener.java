/*
 * Turns a tapped row of the chats list into a chat screen: the position is mapped to an adapter
 * index, rows without contact info are skipped, and the channel id chooses the activity and the id
 * passed to it.
 */
package com.valnorix.meimiao.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.valnorix.meimiao.model.ChatChannel;
import com.valnorix.meimiao.ui.IMGroupActivity;
import com.valnorix.meimiao.ui.IMo2oActivity;

/**
 * A tapped chat opens it: channel 1 is a group chat, any other a chat with one user.
 */
final class ChatItemClickListener implements AdapterView.OnItemClickListener {
    final ChatBaseFragment fragment;

    ChatItemClickListener(ChatBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position counts header views too; e.g. with one header, position 3 is adapter item
        // 2.
        int index = position - fragment.listView.getHeaderViewsCount();
        // A tap on a header (negative index) or on any row past the last item, such as a footer,
        // does nothing.
        if (index < 0 || index >= fragment.adapter.getCount()) {
            return;
        }
        ChatChannel channel = fragment.adapter.getItem(index);
        // Without contact info there is no group or user id to pass, so the tap is ignored.
        if (channel.contactsInfo == null) {
            return;
        }
        Intent intent;
        if (channel.channelId == 1) {
            intent = new Intent(fragment.getActivity(), IMGroupActivity.class);
            intent.putExtra("group_id", channel.contactsInfo.groupId);
        } else {
            intent = new Intent(fragment.getActivity(), IMo2oActivity.class);
            intent.putExtra("user_id", channel.contactsInfo.userId);
        }
        fragment.startActivity(intent);
    }
}
