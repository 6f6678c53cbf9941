package com.valnorix.meimiao.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.valnorix.gson.Gson;
import com.valnorix.meimiao.MessageActivity;
import com.valnorix.meimiao.R;
import com.valnorix.meimiao.api.CommentApi;
import com.valnorix.meimiao.model.ActivityLauncher;
import com.valnorix.meimiao.model.ListenerRegistry;
import com.valnorix.meimiao.model.MainTab;
import com.valnorix.meimiao.model.StateListener;

final class MessageMenuItem extends ActivityLauncher implements
		ListenerRegistry {
	final EventDispatcher dispatcher;
	private ResultCallback unreadCallback = null;
	Gson gson = null;

	public MessageMenuItem(EventDispatcher dispatcher, Context context) {
		super(context);

		this.dispatcher = dispatcher;

		setTab(MainTab.MESSAGE);
		setRequestCode(R.drawable.tab_message_selector);
		setResultCode(R.string.menu_item_message);
		setIntent(new Intent(context, MessageActivity.class));
		setEnabled(true);
		markStarted();
	}

	@Override
	public final void addListener(StateListener listener) {
		if (unreadCallback == null) {
			unreadCallback = new UnreadCountCallback(this, listener);
			gson = new Gson();
		}

		CommentApi.getUnreadMessages("0", unreadCallback);
	}

	@Override
	public final void removeListener(StateListener listener) {
		setLabel(null);
		if (listener != null) {
			listener.onStateChanged(false);
		}
	}

	@Override
	protected final void prepare() {
		super.prepare();

		if (intent != null) {
			final String count = getLabel();
			if (!TextUtils.isEmpty(count)) {
				intent.putExtra("unread_count", count);
			}
		}
	}
}
