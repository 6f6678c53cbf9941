/*
 * Settings screen that links to the about, help, invite and QR capture screens, and offers cache
 * clearing and logout. The logout button is shown when MyApplication.userInfo is non-null at
 * creation; otherwise it keeps its layout visibility. Cache clearing runs ClearCacheTask on a new
 * thread and uses the clearingCache flag, which stopClearing resets, to refuse a second run.
 * Logout shows loading and calls UserApi.logout with a callback bound to this activity.
 */
package com.valnorix.meimiao;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.valnorix.meimiao.api.UserApi;
import com.valnorix.meimiao.utils.MyApplication;

/**
 * 设置
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

	TextView logoutButton;
	/**
	 * Minimum gap in milliseconds, compared against lastClickTime, before a new cache clear may
	 * start.
	 */
	private final long clickInterval = 5000L;
	long lastClickTime = 0L;
	boolean clearingCache = false;

	/**
	 * Clears the cache-clearing flag; always returns false.
	 */
	static boolean stopClearing(SettingActivity activity) {
		activity.clearingCache = false;
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		((TextView)findViewById(R.id.tv_title)).setText(getString(R.string.system_settings));
		logoutButton=(TextView)findViewById(R.id.tv_logout);
		if(MyApplication.userInfo!=null)
			logoutButton.setVisibility(View.VISIBLE);
		
		findViewById(R.id.btn_back).setOnClickListener(this);
		findViewById(R.id.layout_about).setOnClickListener(this);
		findViewById(R.id.layout_clear_cache).setOnClickListener(this);
		findViewById(R.id.layout_help).setOnClickListener(this);
    	findViewById(R.id.layout_invite_friend).setOnClickListener(this);
    	findViewById(R.id.layout_qrcode).setOnClickListener(this);
    	
        logoutButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent=null;
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.layout_about:
			intent=new Intent(SettingActivity.this,AboutActivity.class);
			startActivity(intent);
			break;
		case R.id.layout_clear_cache:
			long time = System.currentTimeMillis();
			// Example: a tap 4000 ms after lastClickTime fails the interval test. A tap while a
			// clear is running also fails, and in that case it posts message 100 to the handler.
			if ((time - lastClickTime) > clickInterval && !clearingCache) {
				// The flag is set before the thread starts, so a quick second tap already sees the
				// clear as running.
				clearingCache = true;
				new Thread(new ClearCacheTask(this)).start();
			} else {
				if (clearingCache) {
					settingHandler.sendEmptyMessage(100);
				}
			}
			break;
		case R.id.layout_help:
			intent=new Intent(SettingActivity.this,ContactUsActivity.class);
			startActivity(intent);
			break;	
		case R.id.layout_invite_friend:
			intent=new Intent(SettingActivity.this,InviteFriendsActivity.class);
			startActivity(intent);
			break;	
		case R.id.layout_qrcode:
			intent=new Intent(SettingActivity.this,CaptureActivity.class);
			startActivity(intent);
			break;	
		case R.id.tv_logout	:
	        showLoading();
			UserApi.logout(new LogoutCallback(this));
			break;
		}
	}

	/**
	 * Created at construction, so it exists before any click can post to it.
	 */
	protected Handler settingHandler = new SettingHandler(this);
}
