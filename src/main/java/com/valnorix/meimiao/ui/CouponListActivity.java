/*
 * Screen that lists coupons: onCreate inflates the layout, sets the title, routes the refresh
 * view's progress updates to this activity and attaches a CouponAdapter to the list, and the left
 * title button closes the screen.
 */
package com.valnorix.meimiao.ui;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valnorix.meimiao.BaseActivity;
import com.valnorix.meimiao.R;
import com.valnorix.meimiao.adapter.CouponAdapter;
import com.valnorix.meimiao.views.ProgressUpdateListener;
import com.valnorix.meimiao.views.RefreshView;

public class CouponListActivity extends BaseActivity implements View.OnClickListener, ProgressUpdateListener {

	private ListView listView;
	private CouponAdapter adapter;
	private RefreshView refreshView;
	
	@Override
	protected final void handleMessage(Message message) {
		super.handleMessage(message);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the findViewById calls below, or each lookup returns null.
		setContentView(R.layout.activity_coupon_list);
		
		findViewById(R.id.left_title).setOnClickListener(this);
		TextView titleView = (TextView) findViewById(R.id.title_text);
		titleView.setText(R.string.coupon);
		listView = (ListView) findViewById(R.id.list_payment);
		refreshView = (RefreshView) findViewById(R.id.refresh_view);
		refreshView.setProgressUpdateListener(this);
		adapter = new CouponAdapter(this);
		listView.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.left_title:
			finish();
			break;

		}

	}

	@Override
	public final void onUpdate() {
	}

}
