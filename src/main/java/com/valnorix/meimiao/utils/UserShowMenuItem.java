/*
 * Defines the user-show entry of the side menu, which opens UserShowListActivity; the constructor
 * sets its menu type, resets its count, sets its title resource and intent, enables it and then
 * calls markFinished.
 */
package com.valnorix.meimiao.utils;

import android.content.Context;
import android.content.Intent;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.model.IntentProvider;
import com.valnorix.meimiao.model.MenuType;
import com.valnorix.meimiao.ui.UserShowListActivity;

/**
 * 用户秀
 */
final class UserShowMenuItem extends IntentProvider {

	final EventDispatcher manager;

	public UserShowMenuItem(EventDispatcher manager, Context context) {
		super(context);
		this.manager = manager;
		setMode(MenuType.USER_SHOW);
		resetCount();
		setIndex(R.string.menu_item_show);
		setIntent(new Intent(context, UserShowListActivity.class));
		setEnabled(true);
		markFinished();
	}

}
