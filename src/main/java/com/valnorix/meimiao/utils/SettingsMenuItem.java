package com.valnorix.meimiao.utils;

import android.content.Context;
import android.content.Intent;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.SettingActivity;
import com.valnorix.meimiao.model.ActivityLauncher;
import com.valnorix.meimiao.model.MainTab;

final class SettingsMenuItem extends ActivityLauncher {
	final EventDispatcher dispatcher;

	public SettingsMenuItem(EventDispatcher dispatcher, Context context) {
		super(context);

		this.dispatcher = dispatcher;

		setTab(MainTab.SETTINGS);
		setRequestCode(R.drawable.tab_settings_selector);
		setResultCode(R.string.menu_item_settings);
		setIntent(new Intent(context, SettingActivity.class));
		setEnabled(false);
		markStarted();
	}
}
