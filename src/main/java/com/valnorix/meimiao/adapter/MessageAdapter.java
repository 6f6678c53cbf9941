package com.valnorix.meimiao.adapter;

import android.content.Context;

import com.valnorix.meimiao.model.ChatMessage;
import com.valnorix.meimiao.model.UserInfo;

/**
 * The messages of a chat with one user, who is the other sender.
 */
public final class MessageAdapter extends ChatMessageAdapter {

    public MessageAdapter(Context context, UserInfo partner) {
        super(context);
        setUserInfo(partner);
    }

    public final void add(ChatMessage message) {
        addItem(message);
    }
}
