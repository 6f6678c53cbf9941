package com.valnorix.meimiao.ui;

import android.view.View;

import com.valnorix.meimiao.model.RelatedShowList;
import com.valnorix.meimiao.model.SimpleUser;
import com.valnorix.meimiao.utils.NavigationUtils;

/** The avatar on a review of the goods (its index the view's tag): the reviewer's homepage. */
final class RelatedShowImageClickListener implements View.OnClickListener {
	final SKUDetailActivity activity;
	final RelatedShowList list;

	RelatedShowImageClickListener(SKUDetailActivity activity, RelatedShowList list) {
		this.activity = activity;
		this.list = list;
	}

	@Override
	public void onClick(View v) {
		SimpleUser user = list.shows.get((Integer) v.getTag()).user;
		if (user != null) {
			NavigationUtils.openUserPage(activity, user.id, user.nickname, user.type);
		}
	}
}
