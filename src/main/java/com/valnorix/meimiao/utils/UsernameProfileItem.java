/*
 * Builds the username row of the profile list. On click, it places an EditUserInfoFragment over
 * the activity's content and passes it the row's title resource and the current name. The cast in
 * onClick requires the item's context to be an UpdateUserInfoActivity; any other context makes it
 * throw ClassCastException.
 */
package com.valnorix.meimiao.utils;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.fragment.EditUserInfoFragment;
import com.valnorix.meimiao.model.ClickableItem;
import com.valnorix.meimiao.ui.UpdateUserInfoActivity;

/**
 * 修改用户名
 */
final class UsernameProfileItem extends ClickableItem {

	final ProfileItemManager manager;

	public UsernameProfileItem(ProfileItemManager manager, Context context) {
		super(context);
		this.manager = manager;
		setTitle("username");
		setIndex(R.string.username_title);
		// The hint is the user name, and onClick passes it to the edit
		// fragment as "content".
		String username = UserSession.getUserName();
		setHint(username);
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		bundle.putInt("title", getIndex());
		bundle.putString("content", getHint());
		final UpdateUserInfoActivity activity = (UpdateUserInfoActivity)context;
		Fragment f = new EditUserInfoFragment();
		f.setArguments(bundle);
		android.support.v4.app.FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
		// The fragment is added over android.R.id.content and put on the back stack, so Back
		// removes the editor again.
		ft.add(android.R.id.content, f);
		ft.addToBackStack("EditUserInfoFragment");
		ft.commit();
	}

}
