/*
 * Provides the settings screen and static helpers that other activities use to show or dismiss
 * loading and to send handler messages. onCreate makes each row clickable and registers a
 * connectivity listener on the shared EventBus; onDestroy unregisters it. onClick dispatches by
 * view id to navigation, logout, QR scanning, a version check on a background thread, and a help
 * page opened through the router. The static helpers accept any Activity but act only on
 * BaseActivity or BaseFragmentActivity instances, and do nothing for null or other types.
 */
package com.valnorix.meimiao.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.api.UiThread;
import com.valnorix.meimiao.event.OnEventListener;
import com.valnorix.meimiao.feature.base.BaseActivity;
import com.valnorix.meimiao.feature.base.BaseFragmentActivity;
import com.valnorix.meimiao.feature.base.MyApplication;
import com.valnorix.meimiao.utils.EventBus;
import com.valnorix.meimiao.utils.ProductRouter;
import com.valnorix.meimiao.utils.UserSession;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

	TextView logoutView;

	long lastClickTime = 0;
	boolean checking = false;

	/**
	 * Shows the caller's loading indicator, then posts a LogoutCallback for the activity. For a
	 * null activity, or one of neither base type, no indicator is shown but the callback is still
	 * posted.
	 */
	public static void logout(Activity localActivity) {
		if ((localActivity != null)
				&& ((localActivity instanceof BaseActivity))) {
			((BaseActivity) localActivity).showDefaultLoading();
		} else if ((localActivity != null)
				&& ((localActivity instanceof BaseFragmentActivity))) {
			// 显示执行中
			((BaseFragmentActivity) localActivity).showLoadingDialog();
		}
		UiThread
				.post(new LogoutCallback(localActivity));
	}

	/**
	 * Dismisses the loading shown by logout on either base type; returns silently for null or any
	 * other Activity.
	 */
	public static void refreshState(Activity paramActivity) {
		if ((paramActivity != null)
				&& ((paramActivity instanceof BaseActivity)))
			((BaseActivity) paramActivity).dismissLoadingDialog();
		else {
			if ((paramActivity == null)
					|| (!(paramActivity instanceof BaseFragmentActivity)))
				return;
			((BaseFragmentActivity) paramActivity).dismissLoadingDialog();
		}
	}

	/**
	 * Sends paramInt as an empty message to the activity's own handler field, so that activity's
	 * handler processes it; null or other types drop the message.
	 */
	public static void postMessage(Activity paramActivity, int paramInt) {
		if ((paramActivity != null)
				&& ((paramActivity instanceof BaseActivity)))
			((BaseActivity) paramActivity).handler.sendEmptyMessage(paramInt);
		else {
			if ((paramActivity == null)
					|| (!(paramActivity instanceof BaseFragmentActivity)))
				return;
			((BaseFragmentActivity) paramActivity).handler
					.sendEmptyMessage(paramInt);
		}
	}

	private OnEventListener eventListener;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);

		TextView titleView = ((TextView) findViewById(R.id.actionbar_title));
		titleView.setText(getString(R.string.setting));

		this.logoutView = ((TextView) findViewById(R.id.logout));
		// The logout row is made visible only while an account is set; otherwise it keeps the
		// visibility given in the layout.
		if (MyApplication.currentAccount != null) {
			this.logoutView.setVisibility(0);
		}

		findViewById(R.id.actionbar_back).setOnClickListener(this);
		findViewById(R.id.aboutUs).setOnClickListener(this);
		findViewById(R.id.versionUpdate).setOnClickListener(this);
		findViewById(R.id.cropbtn).setOnClickListener(this);
		findViewById(R.id.qr).setOnClickListener(this);
		findViewById(R.id.i_setting_item_invite).setOnClickListener(this);
		findViewById(R.id.i_setting_item_help).setOnClickListener(this);
		this.logoutView.setOnClickListener(this);

		// The same listener instance is unregistered in onDestroy, which is why it is kept in a
		// field rather than created inline.
		eventListener = new ConnectivityListener(this);
		EventBus.getInstance().register(eventListener);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionbar_back:
			finish();
			break;
		case R.id.aboutUs:
			Intent intent = new Intent(SettingActivity.this,
					AboutActivity.class);
			startActivity(intent);

			break;

		case R.id.versionUpdate:
			long current = System.currentTimeMillis();
			long between = current - lastClickTime;

			// A check starts only when none is running and more than dismissMillis (5000 ms) have
			// passed since lastClickTime. For example, lastClickTime 10000 and a tap at 16000 give
			// 6000, so the check starts. checking is set before the thread starts, so a second tap
			// sees it.
			if (!checking && (between > dismissMillis)) {
				checking = true;
				VersionCheckTask performanceSE = new VersionCheckTask(this);
				Thread performanceCheck = new Thread(performanceSE);
				performanceCheck.start();
				break;
			} else {
				// A tap during a running check sends message 100 to settingHandler instead of starting a
				// second check.
				if (checking)
					settingHandler.sendEmptyMessage(100);
			}
			break;
		case R.id.logout:
			logout(this);
			break;
		case R.id.qr:
			CaptureActivity.startScan(this);

			break;
		case R.id.cropbtn:
			// Logged-out users go to login. Logged-in users reach IMo2oActivity only with a
			// non-empty profile userId; otherwise the tap does nothing.
			if (!UserSession.getInstance().isLoggedIn()) {
				startActivity(new Intent(this, LoginActivity.class));
			} else {
				if (MyApplication.currentUser != null
						&& MyApplication.currentUser.profile != null
						&& !TextUtils
								.isEmpty(MyApplication.currentUser.profile.userId)) {
					Intent i = new Intent(this, IMo2oActivity.class);
					i.putExtra("user_id", MyApplication.currentUser.profile.userId);
					startActivity(i);
				}
			}
			break;
		case R.id.i_setting_item_invite:
			startActivity(new Intent(this, InviteFriendsActivity.class));
			break;
		case R.id.i_setting_item_help:
			// Help opens through ProductRouter with a fixed app URI rather than a direct Intent.
			ProductRouter
					.getInstance()
					.open("meimiao://open_url.meimiao?json_params=%7b%22title%22%3a%22%e5%b8%ae%e5%8a%a9%e4%b8%ad%e5%bf%83%22%2c%22url%22%3a%22http%3a%2f%2fwap.shop.example%2fagreement%22%7d",
							this);
			break;
		}
	}

	private final long dismissMillis = 5000;
	/**
	 * Created at construction with this activity, so the handler already exists before onCreate
	 * and before any click can message it.
	 */
	protected Handler settingHandler = new SettingHandler(this);

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering here stops the EventBus from keeping a reference to the destroyed
		// activity.
		EventBus.getInstance().unregister(eventListener);
	}
}
