/*
 * Defines the settings entry of the side menu, targeting SettingActivity; unlike the attention and
 * user-show entries it is created disabled, and it calls markFinished after setup.
 */
package com.valnorix.meimiao.utils;

import android.content.Context;
import android.content.Intent;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.SettingActivity;
import com.valnorix.meimiao.model.IntentProvider;
import com.valnorix.meimiao.model.MenuType;

/**
 * 设置
 */
final class SettingMenuItem extends IntentProvider {

	final EventDispatcher manager;

	public SettingMenuItem(EventDispatcher manager, Context context) {
		super(context);
		this.manager = manager;
		setMode(MenuType.SETTING);
		resetCount();
		setIndex(R.string.menu_item_settings);
		setIntent(new Intent(context, SettingActivity.class));
		setEnabled(false);
		markFinished();
	}

}
