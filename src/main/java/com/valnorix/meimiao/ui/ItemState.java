/*
 * Holds two item state constants, idle 1 and active 2, which are also collected in the STATES
 * array.
 */
package com.valnorix.meimiao.ui;

final class ItemState
{

	protected ItemState() {}

	private static final int[] STATES = new int[] { ItemState.STATE_IDLE, ItemState.STATE_ACTIVE };
	public static final int STATE_ACTIVE = 2;
	public static final int STATE_IDLE = 1;
}
