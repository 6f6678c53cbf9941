/*
 * Login screen that collects an account and password, encrypts the password with EncryptUtils and
 * calls UserApi.login, whose result goes to LoginCallback. It also links to registration and to
 * password recovery (request code 2). In debug builds it links to an API environment switcher
 * (request code 1), whose result clears the session and reselects the base URL. A receiver for
 * "broadcast_userinfo_update" is registered in onCreate and removed in onDestroy, so the two calls
 * must stay paired.
 */
package com.valnorix.meimiao;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valnorix.gson.Gson;
import com.valnorix.meimiao.api.UserApi;
import com.valnorix.meimiao.utils.ApiClient;
import com.valnorix.meimiao.utils.EncryptUtils;
import com.valnorix.meimiao.utils.Logger;
import com.valnorix.meimiao.utils.MyApplication;
import com.valnorix.meimiao.utils.PrefsManager;
import com.valnorix.meimiao.utils.ToastUtil;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

	private TextView loginButton;
	private TextView registerButton;
	private EditText accountInput;
	private EditText passwordInput;
	private TextView versionText;

	private int versionCode;
	private String versionName;
	private TextView forgetPasswordButton;
	private View apiEnvView;
	private TextView apiUrlView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// If the lookup fails, versionName stays null and the version label shows its prefix
		// followed by "null".
		try {
			PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			versionCode = packageInfo.versionCode;
			versionName = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		enableHideKeyboardOnTouch();
		setContentView(R.layout.login_layout);
		((TextView) findViewById(R.id.tv_title)).setText(R.string.login);
		accountInput = (EditText) findViewById(R.id.et_account);
		passwordInput = (EditText) findViewById(R.id.et_password);
		loginButton = (TextView) findViewById(R.id.login_button);
		registerButton = (TextView) findViewById(R.id.register_button);
		versionText = (TextView) findViewById(R.id.tv_version_name);
		forgetPasswordButton = (TextView) findViewById(R.id.forget_password_button);

		versionText.setText(getResources().getString(R.string.version_string) + versionName);

		apiEnvView = findViewById(R.id.api_env);
		apiUrlView = (TextView) findViewById(R.id.api_url);

		// The environment row is shown only when Logger.debug is set, labelled with the stored
		// "moburl" value or "mobapi" by default.
		if (Logger.debug) {
			apiEnvView.setVisibility(View.VISIBLE);
			apiUrlView.setText(PrefsManager.getInstance().getString("moburl", "mobapi"));
		}

		findViewById(R.id.back_button).setOnClickListener(this);
		loginButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		forgetPasswordButton.setOnClickListener(this);
		apiEnvView.setOnClickListener(this);

		IntentFilter intent = new IntentFilter();
		intent.addAction("broadcast_userinfo_update");
		registerReceiver(userUpdateReceiver, intent);

		type = getIntent().getIntExtra("type", 0);

		addActivity(this);

	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (userUpdateReceiver != null) {
			unregisterReceiver(userUpdateReceiver);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only OK results act. Code 1 drops the cached user info and access token before
		// reselecting the base URL, so no session carries over to the new environment. Code 2
		// shows a toast when "res" is 1.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 1) {
				MyApplication.clearUserInfo();
				ApiClient.clearAccessToken();
				ApiClient.selectBaseUrl();
				apiUrlView.setText(PrefsManager.getInstance().getString("moburl", "mobapi"));
			} else if (requestCode == 2) {
				int type = data.getIntExtra("res", 0);
				if (type == 1) {
					ToastUtil.showLongToast(getString(R.string.update_password_success_hint));
				}
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_button:
			finish();
			break;

		case R.id.login_button:
			String account = accountInput.getText().toString();
			String password = passwordInput.getText().toString();
			// The password is checked before the account, so when both are empty only the password
			// message appears.
			if (TextUtils.isEmpty(password)) {
				ToastUtil.showToastWithResId(getApplicationContext(), R.string.password_empty_hint).show();
			} else if (TextUtils.isEmpty(account)) {
				ToastUtil.showToastWithResId(getApplicationContext(), R.string.account_empty_hint).show();
			} else {
				// Only the password is encrypted, as at registration. UserApi.login takes the
				// account (phone) first and the encrypted password second.
				password = EncryptUtils.encrypt(password);
				showProgress(getString(R.string.now_loging_progress));
				UserApi.login(account, password, new LoginCallback(this));
			}
			break;
		case R.id.register_button:
			// Registration is started without a result, so nothing comes back to onActivityResult
			// from it.
			Intent intent = new Intent(this, RegistActivity.class);
			startActivity(intent);

			break;
		case R.id.forget_password_button:
			intent = new Intent(this, RetrievePasswordActivity.class);
			startActivityForResult(intent, 2);
			break;
		case R.id.api_env:
			intent = new Intent(this, ChangeApiEnv.class);
			startActivityForResult(intent, 1);
			break;

		}
	}

	int type;

	Gson gson = new Gson();

	/**
	 * Created together with the activity, so it already exists when onCreate registers it and is
	 * non-null in onDestroy.
	 */
	private BroadcastReceiver userUpdateReceiver = new LoginReceiver(this);

}
