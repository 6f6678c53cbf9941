/*
 * Hosts four fragment tabs in a FragmentTabHost driven by a custom row of tab buttons, and keeps
 * the selected index in currentPosition across recreation and new intents. handleIntent routes
 * each incoming intent to one of four actions: fetching push info, parsing a "meimiao" scheme
 * link, parsing a polling push URL, or switching tab. onResume checks for a clicked XG push
 * notification and for an upgrade offer held in MyApplication.currentUserModel. A forced update
 * dialog makes Back do nothing until dismissUpdateDialog runs. Selecting the fourth tab hides the
 * badge and dispatches the message listener.
 */
package com.valnorix.meimiao;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTabHost;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TabHost;

import com.valnorix.gson.Gson;
import com.valnorix.meimiao.context.AppContextWrapper;
import com.valnorix.meimiao.fragment.ActivityListFrament;
import com.valnorix.meimiao.fragment.CategoryFragment;
import com.valnorix.meimiao.fragment.HomeFragment;
import com.valnorix.meimiao.fragment.UserCenterFragment;
import com.valnorix.meimiao.model.UrlResponse;
import com.valnorix.meimiao.model.PushMessage;
import com.valnorix.meimiao.model.StateListener;
import com.valnorix.meimiao.utils.ApiClient;
import com.valnorix.meimiao.utils.EventDispatcher;
import com.valnorix.meimiao.utils.Logger;
import com.valnorix.meimiao.utils.MyApplication;
import com.valnorix.meimiao.utils.ToastUtil;
import com.valnorix.meimiao.utils.WebProtocolParser;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class MainActivity extends BaseFragmentActivity implements
		View.OnClickListener {
	/**
	 * Window in milliseconds for exiting with a double Back press: a second press within 3000 ms
	 * of the first finishes the activity.
	 */
	private static int backExitInterval = 3000;
	private FragmentTabHost tabHost;

	private ViewGroup tabContainer;

	/**
	 * Created on first use by registerMessageListener and then reused, so every dispatch passes
	 * the same listener object.
	 */
	private StateListener messageListener;
	/**
	 * Registered in onCreate for "broadcast_userinfo_update" and unregistered in onDestroy.
	 */
	private BroadcastReceiver userInfoReceiver = new UserInfoUpdateReceiver(this);
	/**
	 * Index of the selected tab, 0 to 3. It is restored from saved state, can be overwritten by a
	 * "tab_id" intent extra, and takes effect only through selectTab.
	 */
	int currentPosition;

	private long lastBackPressTime;
	/**
	 * True while a forced update dialog is showing. onBackPressed ignores Back until
	 * dismissUpdateDialog clears it.
	 */
	boolean forcedUpdateShowing = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The saved index is read before handleIntent runs, so a "tab_id" extra in the launching
		// intent overrides it.
		if (savedInstanceState != null) {
			currentPosition = savedInstanceState.getInt("currentPosition");
		}
		setContentView(R.layout.activity_main);
		// Runs before the tab host exists. It only sets currentPosition or starts a request or
		// parse, and selectTab at the end of onCreate applies the index.
		handleIntent(getIntent());
		registerReceiver(userInfoReceiver, new IntentFilter("broadcast_userinfo_update"));
		// Must be found before selectTab runs, because selectTab(3) calls setBadgeVisible.
		badgeView = (ImageView) findViewById(R.id.badge_view);
		tabHost = (FragmentTabHost) findViewById(R.id.tab_host);
		tabHost.setup(this, getSupportFragmentManager(),
				R.id.real_tab_content);
		// Tabs are tagged "0" to "3" by createTabSpec. getUserCenterFragment finds the fourth
		// tab's fragment by the tag "3".
		tabHost.addTab(createTabSpec(0), HomeFragment.class, null);
		tabHost.addTab(createTabSpec(1), ActivityListFrament.class, null);
		tabHost.addTab(createTabSpec(2), CategoryFragment.class, null);
		tabHost.addTab(createTabSpec(3), UserCenterFragment.class, null);
		// Buttons map to tabs by child index, because onClick uses indexOfChild.
		tabContainer = (ViewGroup) findViewById(R.id.tab_button_container);
		int childCount = tabContainer.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View child = tabContainer.getChildAt(i);
			if (child != null) {
				child.setOnClickListener(this);
			}
		}
		// With no saved state and no tab_id, this selects tab 0.
		selectTab(currentPosition);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Stored so that getIntent in onResume sees this intent rather than the launching one.
		setIntent(intent);
		handleIntent(intent);
		// Re-applied because handleIntent may have changed currentPosition.
		selectTab(currentPosition);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The push SDK's clicked-notification result for this start, or null; onPause reports the
		// stop with onActivityStoped.
		XGPushClickedResult result = XGPushManager.onActivityStarted(this);
		if (result != null && result.getActionType() == 0) {
			String customContent = result.getCustomContent();
			Logger.d("customContent : " + customContent);
			if (customContent == null || customContent.length() == 0) {
				if (result.getActionType() == 2) {
					Logger.d("notification is deleted");
				}
			} else {
				Logger.d("notification is clicked");
				try {
					// The custom content is JSON for a PushMessage. A non-empty pushId goes
					// through fetchPushInfo, the same path as a "push" intent extra. Parse
					// failures are only logged.
					PushMessage message = new Gson()
							.fromJsonWithNoException(customContent,
									PushMessage.class);
					if (message != null && !TextUtils.isEmpty(message.pushId)) {
						fetchPushInfo(message.pushId);
					}
				} catch (Exception pe) {
					Logger.d("parse push message exception" + pe.getMessage());
				}
			}
		}
		Intent intent = getIntent();
		if (intent != null && !TextUtils.isEmpty(intent.getDataString())) {
			Logger.d("" + intent.getDataString());
		}

		// Runs only when the cached user model is enabled and has a non-empty upgradeUrl. enabled
		// is cleared afterwards, so the check runs once per model even when no newer version
		// exists.
		if (MyApplication.currentUserModel != null
				&& MyApplication.currentUserModel.enabled
				&& MyApplication.currentUserModel.data != null
				&& !TextUtils.isEmpty(MyApplication.currentUserModel.data.upgradeUrl)) {
			// Falls back to 1 if the package lookup fails, so then any server versionCode above 1
			// counts as newer.
			int versionCode = 1;
			try {
				versionCode = getPackageManager().getPackageInfo(
						getPackageName(), 0).versionCode;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			// For example, installed 12 and server 13 gives a prompt; server 12 gives nothing.
			if (MyApplication.currentUserModel.data.versionCode > versionCode) {
				String url = MyApplication.currentUserModel.data.upgradeUrl;
				// URLs ending in "apk" get a dialog whose confirm button hands the URL to
				// MainDialogConfirmListener. Other URLs open directly through ACTION_VIEW without
				// a dialog.
				if (url.endsWith("apk")) {
					String versionName = MyApplication.currentUserModel.data.latestVersion;
					String details = MyApplication.currentUserModel.data.releaseNote;
					int forceUpdate = MyApplication.currentUserModel.data.force;
					AlertDialog.Builder builder = new AlertDialog.Builder(this)
							.setTitle(
									getResources().getString(
											R.string.about_update_version)
											+ versionName)
							.setMessage(details)
							.setPositiveButton(R.string.confirm,
									new MainDialogConfirmListener(this, url));

					// force == 1 attaches backKeyListener and gives no Cancel button. Any other
					// value adds Cancel through MainDialogCancelListener.
					if (forceUpdate == 1) {
						builder.setOnKeyListener(backKeyListener);
					} else {
						builder.setNegativeButton(
								R.string.cancel,
								new MainDialogCancelListener(this));
					}
					AlertDialog dialog = builder.create();
					// A forced dialog also cannot be dismissed by touching outside it, and the
					// flag blocks onBackPressed until dismissUpdateDialog is called.
					if (forceUpdate == 1) {
						dialog.setCanceledOnTouchOutside(false);
						forcedUpdateShowing = true;
					}
					dialog.show();

				} else {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri
							.parse(MyApplication.currentUserModel.data.upgradeUrl)));
				}
			}
			MyApplication.currentUserModel.enabled = false;
		}
		// On tab 3 the listener is not dispatched here; selectTab(3) dispatches it when that tab
		// is chosen.
		if (currentPosition != 3) {
			registerMessageListener();
		}
	}

	private void registerMessageListener() {
		if (messageListener == null) {
			messageListener = new MainUserInfoListener(this);
		}
		// Hands the listener to the EventDispatcher singleton for this activity; onDestroy
		// releases it.
		EventDispatcher.getInstance(MainActivity.this).dispatch(
				messageListener);
	}

	@Override
	protected void onPause() {
		super.onPause();
		XGPushManager.onActivityStoped(this);
	}

	@Override
	protected void onDestroy() {
		EventDispatcher.getInstance(this).release();
		unregisterReceiver(userInfoReceiver);
		super.onDestroy();
	}

	private TabHost.TabSpec createTabSpec(int position) {
		// The tag is the position as text. The indicator is empty because the custom buttons in
		// tabContainer serve as the visible tabs.
		TabHost.TabSpec ts = tabHost.newTabSpec(String.valueOf(position));
		ts.setIndicator("");
		return ts;
	}

	@Override
	protected final void attachBaseContext(Context base) {
		// Every context call in this activity goes through AppContextWrapper around the base
		// context.
		super.attachBaseContext(new AppContextWrapper(base));
	}

	@Override
	public void onClick(View view) {
		// Only indices 0 to 3 switch tabs. Any other child, or -1 for a view that is not a child,
		// is ignored.
		int index = tabContainer.indexOfChild(view);
		switch (index) {
		case 0:
		case 1:
		case 2:
		case 3:
			selectTab(index);
			break;
		}

	}

	// 切换tab
	private void selectTab(int index) {
		// Marks only the matching child as selected. An index with no matching child deselects
		// every button and leaves currentPosition and the tab host unchanged.
		int childCount = tabContainer.getChildCount();
		for (int i = 0; i < childCount; i++) {
			if (index == i) {
				currentPosition = index;
				tabContainer.getChildAt(i).setSelected(true);
				tabHost.setCurrentTab(index);
			} else {
				tabContainer.getChildAt(i).setSelected(false);
			}
		}
		if (index == 3) {
			setBadgeVisible(false);
			registerMessageListener();
		}
	}

	private void handleIntent(Intent intent) {

		if (intent == null) {
			return;
		}
		// Branches are tried in order and only the first match runs. For example, an intent
		// carrying both a push id with "push" true and a "tab_id" only fetches the push.
		String id = intent.getStringExtra("push_id");
		boolean push = intent.getBooleanExtra("push", false);
		if (!TextUtils.isEmpty(id) && push) {
			fetchPushInfo(intent.getStringExtra("push_id"));
		} else if (intent.getData() != null
				&& "meimiao".equalsIgnoreCase(intent.getData().getScheme())) {
			WebProtocolParser.getInstance().parse(intent.getDataString(), this);
		} else if (intent.getBooleanExtra("polling_push", false)) {
			WebProtocolParser.getInstance().parse(intent.getStringExtra("polling_push_url"), this);
		} else if (!TextUtils.isEmpty(intent.getStringExtra("tab_id"))) {
			// tab_id must be decimal text, or Integer.valueOf throws NumberFormatException.
			// OrderListActivity sends "0" for the home tab.
			currentPosition = Integer.valueOf(intent.getStringExtra("tab_id"));
		}
	}

	/**
	 * 获取notification
	 */
	private void fetchPushInfo(String push_id) {
		// Sends push_id as a GET to "server/get_push_info". The reply goes to
		// MainPushInfoCallback, which is given this activity.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("push_id", push_id));
		ApiClient.request(params, "server/get_push_info", "get",
				new MainPushInfoCallback(this));
	}

	// Opens the pushed link, or the login screen when the push requires it
	void handlePushInfo(UrlResponse response) {
		if (response != null && response.data != null
				&& !TextUtils.isEmpty(response.data.url)) {
			// A push flagged needLogin opens LoginActivity instead of the link when no user info
			// is cached.
			if (MyApplication.userInfo == null && response.data.needLogin) {
				startActivity(new Intent(this, LoginActivity.class));
			} else {
				WebProtocolParser.getInstance().parse(response.data.url, this);
			}
		}
	}

	/**
	 * Looks up the tag "3" set by createTabSpec. findFragmentByTag returns null until that tab's
	 * fragment has been added.
	 */
	public final Fragment getUserCenterFragment() {
		FragmentManager fm = getSupportFragmentManager();
		if (fm != null) {
			return fm.findFragmentByTag(String.valueOf(3));
		}
		return null;
	}

	@Override
	public void onAttachFragment(Fragment fragment) {
		super.onAttachFragment(fragment);
		Logger.log("attach" + fragment.getTag());
	}

	/**
	 * Assigned in onCreate, so setBadgeVisible works only after onCreate.
	 */
	private ImageView badgeView;

	/**
	 * Hidden uses GONE, so the badge takes no space.
	 */
	void setBadgeVisible(boolean visible) {
		if (visible) {
			badgeView.setVisibility(View.VISIBLE);
		} else {
			badgeView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onBackPressed() {
		// The first press shows a toast and records the time. For example, presses at 1000 ms and
		// 3500 ms differ by 2500 < 3000, so the app exits. Presses at 1000 ms and 5000 ms show the
		// toast again and move the stamp to 5000.
		if (!forcedUpdateShowing) {
			long now = System.currentTimeMillis();
			if (now - lastBackPressTime < backExitInterval) {
				finish();
				super.onBackPressed();
			} else {
				ToastUtil.showToastResId(R.string.back_press_exit);
				lastBackPressTime = now;
			}
		}

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Written under the key that onCreate reads back.
		outState.putInt("currentPosition", currentPosition);
	}

	/**
	 * Called once the update download has started; the update dialog is gone, so Back works again.
	 */
	final void dismissUpdateDialog() {
		forcedUpdateShowing = false;
	}

	/**
	 * Attached only to forced update dialogs.
	 */
	DialogInterface.OnKeyListener backKeyListener = new MainKeyListener(this);

	Gson gson = new Gson();

}
