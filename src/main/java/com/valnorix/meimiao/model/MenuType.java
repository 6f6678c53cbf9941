package com.valnorix.meimiao.model;

/**
 * Modes of an IntentProvider menu item (IntentProvider.setMode); an item starts in DEFAULT.
 */
public final class MenuType {
	public static final int DEFAULT = 0;
	/** The side menu's items, in its order: 3 attention, 5 own shows, 6 settings. */
	public static final int ATTENTION = 3;
	public static final int USER_SHOW = 5;
	public static final int SETTING = 6;

	private MenuType() {
	}
}
