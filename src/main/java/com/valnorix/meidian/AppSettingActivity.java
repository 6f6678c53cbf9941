package com.valnorix.meidian;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valnorix.meidian.api.LoginChecker;
import com.valnorix.meidian.util.WebLinkOpener;
import com.valnorix.meimiao.feature.base.BaseActivity;
import com.valnorix.meimiao.feature.base.MyApplication;
import com.valnorix.meimiao.utils.ActivityStack;

/**
 * Settings screen linking to customer service and the help center. It stays registered on
 * ActivityStack for its whole lifetime.
 */
public class AppSettingActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_app_setting);
        enableTouchKeyboardHide();

        TextView textView = (TextView)findViewById(R.id.navbar_title);
        textView.setText(getString(R.string.titlebar_setting));

        findViewById(R.id.navbar_back).setOnClickListener(this);
        findViewById(R.id.setting_customservice_layout).setOnClickListener(this);
        findViewById(R.id.setting_helpcenter_layout).setOnClickListener(this);

        // Paired with remove() in onDestroy, so the stack never keeps a destroyed instance of this
        // screen.
        ActivityStack.getInstance().push(this);


    }

    @Override
    public void onDestroy() {

        ActivityStack.getInstance().remove(this);

        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.navbar_back:
                finish();
                break;
            case R.id.setting_customservice_layout:
                // With no logged-in user the link is not opened here. LoginChecker gets a callback
                // holding this activity instead.
                if (MyApplication.currentUser == null) {
                    LoginChecker.checkLogin(new ServiceUrlCallback(this));
                } else {
                    // Assumes a logged-in user always has a non-null shop.
                    WebLinkOpener.open(MyApplication.currentUser.shop.serviceUrl, this);
                }
                break;
            case R.id.setting_helpcenter_layout:
                if (MyApplication.currentUser == null) {
                    LoginChecker.checkLogin(new HelpUrlCallback(this));
                } else {
                    WebLinkOpener.open(MyApplication.currentUser.shop.helpUrl, this);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
