/*
 * Builds the age row of the profile list. Its value is the logged-in user's age, or 0 when logged
 * out, and its hint is the matching age_cn label. A click opens a ChoiceListDialog over the same
 * age_cn array, using the inherited listener, so the hint and the choices share one source.
 */
package com.valnorix.meimiao.utils;

import android.content.Context;
import android.view.View;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.dialog.ChoiceListDialog;
import com.valnorix.meimiao.model.ClickableItem;

/**
 * 年龄
 */
final class AgeProfileItem extends ClickableItem {

	final ProfileItemManager manager;

	public AgeProfileItem(ProfileItemManager manager, Context context) {
		super(context);
		this.manager = manager;
		setTitle("age");
		setIndex(R.string.age_title);
		// 0 is the logged-out default, and getAgeText turns it into an empty hint because it only
		// accepts 1 up to the array length.
		int age = 0;
		if (UserSession.isLoggedIn()) {
			age = MyApplication.userInfo.age;
		}
		setValue(age);
		setHint(TextFormatUtils.getAgeText(context, age));
	}
	
	@Override
	public void onClick(View v) {
		Context context = v.getContext();
		ChoiceListDialog dialog = new ChoiceListDialog(context);
		String[] list = context.getResources().getStringArray(R.array.age_cn);
		dialog.setItems(1, list, listener);
		dialog.show();
	}

}
