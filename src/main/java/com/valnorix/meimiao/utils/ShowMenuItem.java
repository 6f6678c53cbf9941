package com.valnorix.meimiao.utils;

import android.content.Context;
import android.content.Intent;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.model.ActivityLauncher;
import com.valnorix.meimiao.model.MainTab;
import com.valnorix.meimiao.ui.UserShowListActivity;

final class ShowMenuItem extends ActivityLauncher {
	final EventDispatcher dispatcher;

	public ShowMenuItem(EventDispatcher dispatcher, Context context) {
		super(context);

		this.dispatcher = dispatcher;

		setTab(MainTab.SHOW);
		setRequestCode(R.drawable.tab_show_selector);
		setResultCode(R.string.menu_item_show);
		setIntent(new Intent(context, UserShowListActivity.class));
		setEnabled(true);
		markStarted();
	}
}
