/*
 * Shows a goods selection list in a SelectGoodsListFragment under a header with a fixed title.
 * When the intent carries a non-empty "user_id", a right-hand "use" button is shown with
 * UserFilterClickListener, and the fragment receives that id as its "user_id" argument; otherwise
 * the fragment gets no arguments.
 */
package com.valnorix.meimiao.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.feature.base.BaseFragmentActivity;
import com.valnorix.meimiao.fragment.SelectGoodsListFragment;

public class SelectGoodListActivity extends BaseFragmentActivity {

	TextView titleView;
	SelectGoodsListFragment goodsFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_default_layout_2);
		// The iv_back view serves as both the back label text and the back click target.
		titleView = (TextView) findViewById(R.id.iv_back);
		titleView.setText(R.string.title_user_post);

		String userId = getIntent().getStringExtra("user_id");
		TextView headerTitle = (TextView) findViewById(R.id.iv_center);

		headerTitle.setText(R.string.choice_item);
		// 如果是进入指定用户的商品，则右上角出现使用内容按钮
		if (!TextUtils.isEmpty(userId)) {
			TextView use = (TextView) findViewById(R.id.iv_right);
			use.setVisibility(View.VISIBLE);
			use.setText(R.string.dialog_use);

			use.setOnClickListener(new UserFilterClickListener(this));
		}

		titleView.setOnClickListener(new BackClickListener(SelectGoodListActivity.this));

		FragmentTransaction fragTransaction = getSupportFragmentManager().beginTransaction();
		goodsFragment = new SelectGoodsListFragment();
		// The same extra is read again here, and only a non-empty id produces an arguments bundle.
		String userIdForListFragment = getIntent().getStringExtra("user_id");
		if (!TextUtils.isEmpty(userIdForListFragment)) {
			Bundle args = new Bundle();
			args.putString("user_id", userIdForListFragment);
			goodsFragment.setArguments(args);
		}
		fragTransaction.replace(R.id.list_container, goodsFragment);
		fragTransaction.commit();
	}

}
