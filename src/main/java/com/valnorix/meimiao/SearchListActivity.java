/*
 * Shows search results for the "search_keyword" intent extra by placing a SearchListFragment in
 * layout_content, and uses a non-empty keyword as the title.
 */
package com.valnorix.meimiao;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.widget.TextView;

import com.valnorix.meimiao.fragment.SearchListFragment;

public class SearchListActivity extends BaseFragmentActivity{
	TextView titleView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list);

		// titleView holds the back button view and receives the BackClickListener.
		titleView = (TextView) findViewById(R.id.btn_back);
		String keyword = getIntent().getStringExtra("search_keyword");
		if(!TextUtils.isEmpty(keyword))
			((TextView) findViewById(R.id.tv_title)).setText(keyword);

		titleView.setOnClickListener(new BackClickListener(this));

		FragmentTransaction t = getSupportFragmentManager()
				.beginTransaction();
		SearchListFragment f = new SearchListFragment();
		String keyword2 = getIntent().getStringExtra("search_keyword");
		// With an empty keyword, the fragment gets no keyword set.
		if(!TextUtils.isEmpty(keyword2))
			f.setKeyword(keyword2);
		t.replace(R.id.layout_content, f);
		t.commit();

	}
}
