/*
 * Shows a goods-selection screen that labels its top bar, closes when the back control is tapped,
 * and hosts a list fragment in the select_good_list container. When the launching intent carries a
 * non-empty "user_id", a send action is shown, and the same id is passed to the fragment as its
 * "user_id" argument.
 */
package com.valnorix.meimiao;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.valnorix.meimiao.fragment.SelectGoodsListFragment;

public class SelectGoodListActivity extends BaseFragmentActivity {

	TextView titleView;
	SelectGoodsListFragment goodsFragment;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_goods_activity);
		titleView = (TextView) findViewById(R.id.back_button);
		titleView.setText(R.string.select_goods_title);
		
		String sendUid = getIntent().getStringExtra("user_id");
		
		TextView tips = (TextView)findViewById(R.id.title_bar);
		tips.setText(R.string.select_goods_tips);
		
		// The send control is shown and wired only when an id was supplied; otherwise it keeps
		// whatever visibility the layout gives it.
		if(!TextUtils.isEmpty(sendUid)){
			TextView send = (TextView)findViewById(R.id.tv_topbar_send);
			send.setVisibility(View.VISIBLE);
			send.setText(R.string.app_send);
			send.setOnClickListener(new SelectGoodsConfirmListener(this));
		}

		titleView.setOnClickListener(new CloseClickListener(this));
		// A recreated screen keeps the list the fragment manager restored.
		goodsFragment = (SelectGoodsListFragment) getSupportFragmentManager().findFragmentById(R.id.select_good_list);
		// Returning here avoids stacking a second list over the restored one.
		if (goodsFragment != null) {
			return;
		}
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		goodsFragment = new SelectGoodsListFragment();
		// This reads the same extra as sendUid, so an absent or empty id leaves the fragment with
		// no arguments.
		String uid = getIntent().getStringExtra("user_id");
		if (!TextUtils.isEmpty(uid)) {
			Bundle args = new Bundle();
			args.putString("user_id", uid);
			goodsFragment.setArguments(args);
		}		
		transaction.add(R.id.select_good_list, goodsFragment);		
		// Commit applies the add asynchronously, so the fragment is not yet attached when onCreate
		// returns.
		transaction.commit();
	}

}
