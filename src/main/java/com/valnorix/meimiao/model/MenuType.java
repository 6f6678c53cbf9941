package com.valnorix.meimiao.model;

/**
 * Modes of an IntentProvider menu item (IntentProvider.setMode); an item starts in DEFAULT.
 */
public final class MenuType {
	public static final int DEFAULT = 0;

	private MenuType() {
	}
}
