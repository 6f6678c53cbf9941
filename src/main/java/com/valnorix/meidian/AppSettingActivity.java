/*
 * Settings screen with a back button and two rows that open web pages, one for customer service
 * and one for the help center. Each row reads its link from the cached user info in MyApplication
 * and opens it with WebLinkOpener. When that cache is null, the row calls UserApi.getActiveInfo
 * instead and passes a callback that holds this activity, and no page is opened in this click. The
 * activity adds itself to a shared activity list in onCreate and removes itself in onDestroy.
 */
package com.valnorix.meidian;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valnorix.meimiao.R;
import com.valnorix.meidian.util.WebLinkOpener;
import com.valnorix.meimiao.feature.base.BaseActivity;
import com.valnorix.meimiao.api.UserApi;
import com.valnorix.meimiao.utils.MyApplication;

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

        // Paired with removeActivity in onDestroy, so the shared list holds this screen only while
        // it is alive.
        com.valnorix.meimiao.BaseActivity.addActivity(this);


    }

    @Override
    public void onDestroy() {

        com.valnorix.meimiao.BaseActivity.removeActivity(this);

        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.navbar_back:
                finish();
                break;
            case R.id.setting_customservice_layout:
                // A null userInfo means no link is known yet. Opening the page is left to the
                // ServiceUrlCallback built here rather than done in this click.
                if (MyApplication.userInfo == null) {
                    UserApi.getActiveInfo(new ServiceUrlCallback(this));
                } else {
                    WebLinkOpener.open(MyApplication.userInfo.serviceUrl, this);
                }
                break;
            case R.id.setting_helpcenter_layout:
                // The same pattern as the customer-service row, but it reads helpUrl and uses a
                // HelpUrlCallback.
                if (MyApplication.userInfo == null) {
                    UserApi.getActiveInfo(new HelpUrlCallback(this));
                } else {
                    WebLinkOpener.open(MyApplication.userInfo.helpUrl, this);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only forwards to the base class; this screen starts nothing for a result.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
