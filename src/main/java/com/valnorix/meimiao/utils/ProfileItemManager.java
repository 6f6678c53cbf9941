/*
 * Lazily builds and caches four profile rows, in the order username, gender, age, skin, each
 * holding a back-reference to this manager. Later calls return the same list while it is
 * non-empty, so values read from the session when the rows were built are not refreshed.
 */
package com.valnorix.meimiao.utils;

import android.content.Context;

import com.valnorix.meimiao.model.ClickableItem;

import java.util.ArrayList;
import java.util.List;

public final class ProfileItemManager {

	/** 浮层Item */
	private List<ClickableItem> items = null;
	
	private UserSession settings = null;

	public ProfileItemManager() {
		super();
		settings = UserSession.getInstance();
	}
	
	/** 获取浮层Item */
	public final List<ClickableItem> getItems(Context context) {
		// An emptied list is refilled in place rather than replaced, so callers holding the list
		// see the new rows.
		if(items!=null && !items.isEmpty()){
			return items;
		}else{
			if (items == null) {
				items = new ArrayList<ClickableItem>();
			} else {
				items.clear();
			}
			UsernameProfileItem item1 = new UsernameProfileItem(
					ProfileItemManager.this, context);
			GenderProfileItem item2 = new GenderProfileItem(
					ProfileItemManager.this, context);
			AgeProfileItem item4 = new AgeProfileItem(
					ProfileItemManager.this, context);
			SkinProfileItem item5 = new SkinProfileItem(
					ProfileItemManager.this, context);

			items.add(item1);
			items.add(item2);
			items.add(item4);
			items.add(item5);
			
			return items;
		}
	}

}
