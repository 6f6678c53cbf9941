/*
 * Acts as a hub screen whose buttons open order management, the goods list, income, shop settings,
 * the user's own shop homepage and publishing. A title bar icon opens app settings. On every
 * resume with a logged-in user, it fetches shop state and notices, and the static setters let
 * those callbacks show or hide the matching layouts. onCreate registers the screen with the
 * activity list in com.valnorix.meimiao.BaseActivity.
 */
package com.valnorix.meidian;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnorix.meimiao.R;
import com.valnorix.meidian.feature.BaInfoManage.ShopDetailSettingActivity;
import com.valnorix.meimiao.BAHomepageActivity;
import com.valnorix.meimiao.LoginActivity;
import com.valnorix.meimiao.TwiterPublicNewActivity;
import com.valnorix.meimiao.api.UiThread;
import com.valnorix.meimiao.feature.base.BaseActivity;
import com.valnorix.meimiao.utils.ToastUtil;
import com.valnorix.meimiao.utils.UserSession;

/**
 * 美点主页用于功能过度界面
 */
public class MeiDianMainActivity extends BaseActivity implements OnClickListener {

	/**
	 * Takes the activity as a parameter so code outside the class can call it. GONE also removes
	 * the layout's space.
	 */
	static void setShopStateVisible(MeiDianMainActivity activity, boolean visible) {
		activity.findViewById(R.id.dian_shop_state_layout).setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	static void setNoticeVisible(MeiDianMainActivity activity, boolean visible) {
		activity.findViewById(R.id.dian_notice_layout).setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dian_activity_main);
		((TextView)findViewById(R.id.title)).setText(R.string.meidian_title);
		// The help icon slot is reused as a settings button with its own image.
		ImageView setting = (ImageView) findViewById(R.id.iv_help);
		setting.setImageResource(R.drawable.dian_selecter_btn_seting);
		setting.setVisibility(View.VISIBLE);
		findViewById(R.id.dian_btn_orders).setOnClickListener(this);
		findViewById(R.id.dian_btn_goods_manager).setOnClickListener(this);
		findViewById(R.id.dian_btn_income).setOnClickListener(this);
		findViewById(R.id.dian_btn_shop).setOnClickListener(this);
		findViewById(R.id.dian_btn_enter_shop).setOnClickListener(this);
		findViewById(R.id.dian_btn_pub).setOnClickListener(this);
		findViewById(R.id.iv_help).setOnClickListener(this);
		findViewById(R.id.back).setOnClickListener(this);
		// Adds this screen to the shared activity list kept by com.valnorix.meimiao.BaseActivity.
		com.valnorix.meimiao.BaseActivity.addActivity(this);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		// Only delegates; extras of the new intent are not read.
		super.onNewIntent(intent);
	}

	@Override
	public void onResume() {
		super.onResume();
		UserSession.getInstance();
		// Fetching on resume refreshes state and notices each time the user returns. Nothing is
		// fetched while logged out.
		if (UserSession.isLoggedIn()) {
			UserSession.getInstance();
			UiThread.fetchShopState(UserSession.getUserId(), new NotificationLoadCallback(this));
			UiThread.fetchNotice(new MainRefreshCallback(this));
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.iv_help:
			intent = new Intent(MeiDianMainActivity.this, AppSettingActivity.class);
			startActivity(intent);
			break;
		case R.id.dian_btn_orders://订单管理
			startActivity(new Intent(MeiDianMainActivity.this, DianOrderListActivity.class));
			break;
		case R.id.dian_btn_goods_manager://商品管理列表
			startActivity(new Intent(MeiDianMainActivity.this, GoodsListActivity.class));
			break;
		case R.id.dian_btn_income://收益清单
			startActivity(new Intent(MeiDianMainActivity.this, InComeActivity.class));
			break;
		case R.id.dian_btn_shop://店铺信息
			intent = new Intent(MeiDianMainActivity.this, ShopDetailSettingActivity.class);
			intent.putExtra("model", 2);
			startActivity(intent);
			break;
		case R.id.dian_btn_enter_shop://美点内进入美铺
			UserSession.getInstance();
			// Without a shop, a toast is shown and no screen starts.
			if(!UserSession.hasShop()){
				ToastUtil.showToastResId(R.string.meidian_not_mei_pu_no_result);
				return;
			}
			intent = new Intent(MeiDianMainActivity.this, BAHomepageActivity.class);
			UserSession.getInstance();
			// Opens the current user's own homepage, with id and name taken from the session.
			intent.putExtra("user_id", UserSession.getUserId());
			UserSession.getInstance();
			intent.putExtra("user_name", UserSession.getUserName());
			startActivity(intent);
			break;
		case R.id.dian_btn_pub://发布
			UserSession.getInstance();
			// A logged-out user is sent to login instead of the publish screen.
			if (UserSession.isLoggedIn()) {
				startActivity(new Intent(MeiDianMainActivity.this, TwiterPublicNewActivity.class));
			} else {
				startActivity(new Intent(MeiDianMainActivity.this, LoginActivity.class));
			}
			break;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
