/*
 * Retry button handler for the popularity list that calls scrollToTop on the fragment.
 */
package com.valnorix.meimiao.fragment;

import android.view.View;

final class PopularityRetryClickListener implements View.OnClickListener {

	final PopularityListFrament popularityListFragment;

	PopularityRetryClickListener(PopularityListFrament popularityListFragment) {
		this.popularityListFragment = popularityListFragment;
	}

	@Override
	public final void onClick(View v) {
		this.popularityListFragment.scrollToTop();
	}
}
