/*
 * Hosts the popularity list: onCreate adds one PopularityListFrament under the tag tag_0 to
 * popularityContainer and shows it in a single committed transaction.
 */
package com.valnorix.meimiao.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.feature.base.BaseFragmentActivity;
import com.valnorix.meimiao.fragment.PopularityListFrament;

public class MakeupListActivity extends BaseFragmentActivity {
	
	private PopularityListFrament popularityListFragment = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_makeup_list);
		
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		
		// The tag is fixed here, so the tag_0 branch is always taken, and the same string becomes
		// the fragment's tag.
		String strIndex = "tag_0";
		Fragment fragment = null;
		
		if("tag_0".equals(strIndex))
		{
			// The field starts null and onCreate runs once per instance, so a new fragment is
			// created; the other path adds a kept fragment only when it is not already attached,
			// avoiding a second add.
			if (popularityListFragment == null) {
				fragment = new PopularityListFrament();
				transaction.add(R.id.popularityContainer, fragment, strIndex);
				popularityListFragment = (PopularityListFrament) fragment;
			} else {
				if (!popularityListFragment.isAdded()) {
					transaction.add(R.id.popularityContainer,
							popularityListFragment, strIndex);
				}
				fragment = popularityListFragment;
			}
			
			transaction.show(fragment);
		}
		
		transaction.commit();
	}
	
	/**
	 * Left empty without calling super, so neither this class nor its superclass writes anything
	 * into outState.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		
	}
}
