/*
 * Builds the skin row of the profile list from the logged-in user's skin value, or 0 when logged
 * out, with the matching skin_cn label as its hint. A click lists the same skin_cn array in a
 * ChoiceListDialog. getSkinText reads value n as entry n-1, so the hint and the choices share one
 * source.
 */
package com.valnorix.meimiao.utils;

import android.content.Context;
import android.view.View;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.dialog.ChoiceListDialog;
import com.valnorix.meimiao.model.ClickableItem;

/**
 * 装修风格
 */
final class SkinProfileItem extends ClickableItem {

	final ProfileItemManager manager;

	public SkinProfileItem(ProfileItemManager manager, Context context) {
		super(context);
		this.manager = manager;
		setTitle("skin");
		setIndex(R.string.skin_title);
		int skin = 0;
		if (UserSession.isLoggedIn()) {
			skin = MyApplication.userInfo.skin;
		}
		setValue(skin);
		setHint(TextFormatUtils.getSkinText(context, skin));
	}
	
	@Override
	public void onClick(View v) {
		Context context = v.getContext();
		ChoiceListDialog dialog = new ChoiceListDialog(context);
		String[] list = context.getResources().getStringArray(
				R.array.skin_cn);
		dialog.setItems(1, list, listener);
		dialog.show();
	}

}
