package com.valnorix.meimiao;

import android.view.View;

final class CategoryListBackListener implements View.OnClickListener {
	final CategoryListActivity activity;

	CategoryListBackListener(CategoryListActivity categoryListActivity) {
		this.activity = categoryListActivity;
	}

	@Override
	public final void onClick(View view) {
		// Same behavior as the back key, through onBackPressed.
		this.activity.onBackPressed();
	}
}
