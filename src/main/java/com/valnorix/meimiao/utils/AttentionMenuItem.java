/*
 * Defines the side-menu entry that opens MyAttetionListActivity; the constructor sets its menu
 * type, resets its count, sets its title resource and intent and enables it, without calling
 * markFinished.
 */
package com.valnorix.meimiao.utils;

import android.content.Context;
import android.content.Intent;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.model.IntentProvider;
import com.valnorix.meimiao.model.MenuType;
import com.valnorix.meimiao.ui.MyAttetionListActivity;

/**
 * 我关注的
 */
final class AttentionMenuItem extends IntentProvider {

	final EventDispatcher manager;

	public AttentionMenuItem(EventDispatcher manager, Context context) {
		super(context);
		this.manager = manager;
		setMode(MenuType.ATTENTION);
		resetCount();
		setIndex(R.string.nav_item_attention);
		setIntent(new Intent(context, MyAttetionListActivity.class));
		setEnabled(true);
	}

}
