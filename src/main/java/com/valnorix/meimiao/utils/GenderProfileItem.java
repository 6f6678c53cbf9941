/*
 * Builds the gender row of the profile list. Its value is the logged-in user's gender, or 0 when
 * logged out, and its hint is getGenderText's label, which is empty for anything but 1 or 2. A
 * click opens a ChoiceListDialog with the inherited listener.
 */
package com.valnorix.meimiao.utils;

import android.content.Context;
import android.view.View;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.dialog.ChoiceListDialog;
import com.valnorix.meimiao.model.ClickableItem;

/**
 * 性别
 */
final class GenderProfileItem extends ClickableItem {

	final ProfileItemManager manager;

	public GenderProfileItem(ProfileItemManager manager, Context context) {
		super(context);
		this.manager = manager;
		setTitle("gender");
		setIndex(R.string.gender_title);
		int gender = 0;
		if (UserSession.isLoggedIn()) {
			gender = MyApplication.userInfo.gender;
		}
		setValue(gender);
		setHint(TextFormatUtils.getGenderText(context, gender));
	}

	@Override
	public void onClick(View v) {
		Context context = v.getContext();
		ChoiceListDialog dialog = new ChoiceListDialog(context);
		// The choices come from gender_options, a separate array from the hint strings.
		String[] list = context.getResources().getStringArray(R.array.gender_options);
		dialog.setItems(1, list, listener);
		dialog.show();
	}

}
