/*
 * Shows the goods management list as one GoodsListFragment per title in the goodslist_tab array,
 * paged by a ViewPager and switched by a TabPageIndicator. On creation it also fetches the goods
 * state for the current user. The add button opens GoodsAddNewActivity for result with request
 * code 1. A RESULT_OK reply carrying is_update true makes the first tab's fragment reload its
 * goods.
 */
package com.valnorix.meidian;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.valnorix.meimiao.R;
import com.valnorix.meidian.fragment.GoodsListFragment;
import com.valnorix.meimiao.api.UiThread;
import com.valnorix.meimiao.feature.base.BaseFragmentActivity;
import com.valnorix.meimiao.utils.UserSession;
import com.valnorix.meimiao.views.tab.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品管理列表
 */
public class GoodsListActivity extends BaseFragmentActivity implements OnClickListener{

	private TextView titleView;
	private TextView backView;
	private TextView addGoodsView;
	
	TabPageIndicator tabIndicator;
	private ViewPager viewPager;
	String[] tabTitles;
	/**
	 * Index i holds the fragment for tabTitles[i]; onActivityResult relies on index 0 being the
	 * first tab.
	 */
	List<GoodsListFragment> fragments = new ArrayList<GoodsListFragment>();
	private int currentIndex = -1;
	private int pageIndex = 0;
	private boolean dataLoaded = false;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dian_activity_goodslist);
		
		// Loaded first because both the offscreen page limit and the fragment loop depend on its
		// length.
		tabTitles = getResources().getStringArray(R.array.goodslist_tab);
		
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(R.string.meidian_goods_list);
		backView = (TextView) findViewById(R.id.back);
		backView.setText(R.string.meidian_back);
		backView.setOnClickListener(this);
		
		addGoodsView = (TextView) findViewById(R.id.done);
		addGoodsView.setText("添加商品");
		addGoodsView.setVisibility(View.VISIBLE);
		addGoodsView.setOnClickListener(this);
		
		initTitleBar();

		tabIndicator = (TabPageIndicator) findViewById(R.id.tab_indicator);
		viewPager = (ViewPager) findViewById(R.id.category_view_pager);
		// With a limit equal to the tab count, every page stays alive, so switching tabs never
		// recreates a fragment or drops its loaded list.
		viewPager.setOffscreenPageLimit(tabTitles.length);
		for (int i = 0; i < tabTitles.length; i++) {
			fragments.add(GoodsListFragment.newInstance(i));
		}
		ListPageAdapter adapter = new ListPageAdapter(this,
				getSupportFragmentManager());
		viewPager.setAdapter(adapter);
		tabIndicator.setViewPager(viewPager);
		// The adapter is handed to the listener so it can reach the page behind a tab that is
		// tapped again.
		tabIndicator.setOnTabReselectedListener(new TabSelectListener(this, adapter));
		
		UserSession.getInstance();
		UiThread.fetchGoodsState(UserSession.getUserId(), new RefreshCommentListener(this));
		dataLoaded = true;
	}


	/**
	 * The title bar's back button shows; the bar's texts are set before this is called.
	 */
	private void initTitleBar() {
		backView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onResume() {
		super.onResume();
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 matches the startActivityForResult call in onClick.
		if(resultCode == Activity.RESULT_OK && requestCode == 1){
			if(data != null){
				boolean is_update = data.getBooleanExtra("is_update", false);
				if(is_update){
					// Only the first tab reloads; the other tabs keep their current data.
					fragments.get(0).loadGoods(true);
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.done:
			intent = new Intent(GoodsListActivity.this, GoodsAddNewActivity.class);
			intent.putExtra("from_where", 1);
			startActivityForResult(intent, 1);
			break;
		}
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}



}
