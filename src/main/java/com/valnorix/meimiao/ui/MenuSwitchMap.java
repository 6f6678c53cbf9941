/*
 * Builds two lookup arrays once, when the class loads. They are sized by the value counts of
 * GroupItemType and MenuType2 and indexed by each constant minus one.
 */
package com.valnorix.meimiao.ui;

import com.valnorix.meimiao.model.GroupItemType;
import com.valnorix.meimiao.model.MenuType2;

/**
 * Maps the int-valued menu types to the case numbers used by the item click listeners.
 */
final class MenuSwitchMap
{
	static final int[] groupItemTypes = new int[GroupItemType.values().length];
	static final int[] menuTypes;

	static
	{
		try
		{
			// A constant that cannot be found leaves its slot at 0, which both item click
			// listeners treat as no action.
			groupItemTypes[GroupItemType.NOTICE - 1] = 1;
		}
		catch (NoSuchFieldError e) {}
		try
		{
			groupItemTypes[GroupItemType.CLEAR_HISTORY - 1] = 2;
		}
		catch (NoSuchFieldError e) {}
		try
		{
			groupItemTypes[GroupItemType.TOGGLE_MENU - 1] = 3;
		}
		catch (NoSuchFieldError e) {}
		menuTypes = new int[MenuType2.values().length];
		try
		{
			menuTypes[MenuType2.MEMBER_LIST - 1] = 1;
		}
		catch (NoSuchFieldError e) {}
		try
		{
			menuTypes[MenuType2.GROUP_INFO - 1] = 2;
		}
		catch (NoSuchFieldError e) {}
	}
}
