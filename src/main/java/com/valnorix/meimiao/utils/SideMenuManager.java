/*
 * Keeps one process-wide manager that owns the side-menu entries in display order: order, message,
 * attention, favorite, user show, settings. getInstance builds it with the application context on
 * first use. getItems rebuilds the entries only when the list is empty, refilling the same list
 * object.
 */
package com.valnorix.meimiao.utils;

import android.content.Context;

import com.valnorix.meimiao.model.IntentProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * 浮层管理器。
 */
public final class SideMenuManager {

	/** 单例 */
	private static SideMenuManager instance = null;

	/** 浮层Item */
	private List<IntentProvider> items = null;

	private SideMenuManager(Context context) {
		super();
		initItems(context);
	}

	/** 获取浮层管理器 */
	public synchronized static SideMenuManager getInstance() {
		if (instance == null) {
			Context context = MyApplication.getInstance()
					.getApplicationContext();
			instance = new SideMenuManager(context);
		}
		return instance;
	}

	/** 初始化浮层Item */
	private void initItems(Context context) {
		if (items == null) {
			items = new ArrayList<IntentProvider>();
		} else {
			items.clear();
		}
		OrderMenuItem o1 = new OrderMenuItem(SideMenuManager.this, context);
		MessageMenuItem o2 = new MessageMenuItem(SideMenuManager.this, context);
		AttentionMenuItem o3 = new AttentionMenuItem(SideMenuManager.this, context);
		FavoriteMenuItem o4 = new FavoriteMenuItem(SideMenuManager.this, context);
		UserShowMenuItem o5 = new UserShowMenuItem(SideMenuManager.this, context);
		SettingMenuItem o6 = new SettingMenuItem(SideMenuManager.this, context);

		items.add(o1);
		items.add(o2);
		items.add(o3);
		items.add(o4);
		items.add(o5);
		items.add(o6);
	}
	
	/** 获取浮层Item */
	public final List<IntentProvider> getItems(Context context) {
		// The context argument is used only for this rebuild; otherwise the items built with the
		// application context are returned.
		if (items == null || items.isEmpty()) {
			initItems(context);
		}
		return items;
	}

}
