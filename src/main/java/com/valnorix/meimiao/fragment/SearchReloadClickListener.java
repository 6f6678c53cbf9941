/*
 * Calls the search fragment's loadPage whenever the attached view is clicked, with no check of
 * whether the end was already reached.
 */
package com.valnorix.meimiao.fragment;

import android.view.View;
import android.view.View.OnClickListener;

final class SearchReloadClickListener implements OnClickListener {

	final SearchListFragment f;

	SearchReloadClickListener(SearchListFragment f) {
		this.f = f;
	}

	@Override
	public final void onClick(View v) {
		f.loadPage();
	}
}
