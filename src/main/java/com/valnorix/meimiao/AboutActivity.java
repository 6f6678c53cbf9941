/*
 * Shows the installed version and lets the user check for an update. The check button shows the
 * loading dialog and sends a GET to "server/config" with an AboutConfigCallback. When message 1
 * reaches handleMessage, the result is read from the shared MyApplication.currentUserModel. A
 * newer server version whose URL ends in "apk" opens an update dialog, any other URL is opened
 * through ACTION_VIEW, and an equal or absent one shows a latest-version toast. A forced update
 * sets forceUpdate, which makes onBackPressed ignore Back until onDownloadStarted clears it.
 */
package com.valnorix.meimiao;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.valnorix.meimiao.utils.ApiClient;
import com.valnorix.meimiao.utils.Logger;
import com.valnorix.meimiao.utils.MyApplication;
import com.valnorix.meimiao.utils.ToastUtil;

import java.util.ArrayList;

public class AboutActivity extends BaseActivity implements View.OnClickListener {

    private String versionName;
    /**
     * Installed versionCode from PackageInfo; stays 0 if the package lookup fails, and then any
     * positive server versionCode counts as newer.
     */
    private int versionCode;
    /**
     * True only while a forced update dialog is up; read by onBackPressed.
     */
    boolean forceUpdate = false;

    /**
     * Acts only when currentUserModel is enabled, has data and has a non-empty upgradeUrl;
     * otherwise it toasts that the app is current. Example: with 10 installed, a server 12 takes
     * the update path, a server 10 shows the toast, and a server 9 shows nothing. In every enabled
     * case enabled is then set false, so a repeat message 1 without a fresh fetch falls to the
     * else toast.
     */
    @Override
    protected final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                if(MyApplication.currentUserModel != null && MyApplication.currentUserModel.enabled
                        && MyApplication.currentUserModel.data != null
                        && !TextUtils.isEmpty(MyApplication.currentUserModel.data.upgradeUrl)){
                    // 新版本
                    if(MyApplication.currentUserModel.data.versionCode > versionCode){
                        String updateUrl = MyApplication.currentUserModel.data.upgradeUrl;
                        // Matches any URL whose text ends in "apk", so ".../app.apk" gets the
                        // in-app dialog while ".../download" goes to the ACTION_VIEW branch.
                        if(updateUrl.endsWith("apk")){
                            // 自升级
                            String name = MyApplication.currentUserModel.data.latestVersion;
                            int versionCode = MyApplication.currentUserModel.data.versionCode;
                            String message = MyApplication.currentUserModel.data.releaseNote;
                            int updateType = MyApplication.currentUserModel.data.force;
                            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this)
                                    .setTitle(getResources().getString(R.string.about_new_version_title) + name)
                                    .setMessage(message)
                                    .setPositiveButton(R.string.text_update_rightnow, new DialogConfirmListener(this, updateUrl));
                            // updateType 1 is a forced update: no Later button, no dismissal on
                            // outside touch, and Back is blocked on the dialog and through forceUpdate.
                            if(updateType != 1){
                                dialogBuilder.setNegativeButton(R.string.text_update_later, new AboutDialogNoOpListener(this));
                            }
                            AlertDialog dialog = dialogBuilder.create();
                            if(updateType == 1){
                                dialog.setCanceledOnTouchOutside(false);
                                dialog.setCancelable(false);
                                forceUpdate = true;
                            }
                            dialog.show();
                        }else{
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            Uri url = Uri.parse(updateUrl);
                            intent.setData(url);
                            startActivity(intent);
                        }
                    }else if(MyApplication.currentUserModel.data.versionCode == versionCode){// 已经是最新版本
                        ToastUtil.showToastResId(R.string.text_latest_app_version);
                    }
                    MyApplication.currentUserModel.enabled = false;
                }else{// 已经是最新版本
                    ToastUtil.showToastResId(R.string.text_latest_app_version);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // On NameNotFoundException versionCode stays 0 and versionName stays null, and string
        // concatenation then shows "null" after the version label.
        try {
            PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionCode = pi.versionCode;
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        TextView versionTextView = (TextView) findViewById(R.id.about_version_text);
        versionTextView.setText(getResources().getString(R.string.about_version_text) + versionName);
        findViewById(R.id.about_tutu).setOnClickListener(this);
        findViewById(R.id.about_check_version).setOnClickListener(this);
        findViewById(R.id.back_btn).setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.d("onDestroy");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.about_tutu:
                Intent intent = new Intent(this, SplashActivity.class);
                intent.putExtra("model", 1);
                startActivity(intent);
                break;
            case R.id.about_check_version:
                // The loading dialog shows on every click, but isLoading, set only here in this
                // class, keeps a second click from sending another request while it is true.
                showLoading();
                if(!isLoading){
                    isLoading = true;
                    // Sends an empty parameter list; the reply is handled by an
                    // AboutConfigCallback built on this activity.
                    ApiClient.request(new ArrayList(), "server/config", "get", new AboutConfigCallback(this));
                }
                break;
            case R.id.back_btn:
                finishWithTransition();
                break;
            default:
                break;
        }
    }

    /**
     * Called once the update download has started; the update dialog is gone, so Back works again.
     */
    static void onDownloadStarted(AboutActivity activity) {
        activity.forceUpdate = false;
    }

    @Override
    public void onBackPressed() {
        if (!forceUpdate) {
            super.onBackPressed();
        }
    }
}
