/*
 * Reacts to the comment input gaining or losing focus. On gain it hides the buy bar and like icon.
 * A signed-in user then gets the keyboard, while anyone else is sent to LoginActivity and focus
 * moves to the input's parent. On loss it shows both views again, so the two branches undo each
 * other.
 */
package com.valnorix.meimiao;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.valnorix.meimiao.utils.MyApplication;

final class CommentFocusListener implements View.OnFocusChangeListener {

	final CommentActivity activity;

	CommentFocusListener(final CommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			activity.hideBuyBar();
			activity.likeIcon.setVisibility(View.GONE);
			if (MyApplication.userInfo == null
					|| TextUtils.isEmpty(MyApplication.userInfo.userId)) {
				// Focusing the parent takes focus from the input, which runs the else branch below
				// and restores the like icon and buy bar while login opens.
				activity.startActivity(new Intent(activity, LoginActivity.class));
				((View) v.getParent()).setFocusable(true);
				((View) v.getParent()).setFocusableInTouchMode(true);
				((View) v.getParent()).requestFocus();
				((View) v.getParent()).requestFocusFromTouch();
			} else {
				activity.toggleKeyboard(true);
			}
		} else {
			activity.likeIcon.setVisibility(View.VISIBLE);
			activity.showBuyBar();
		}
	}

}
