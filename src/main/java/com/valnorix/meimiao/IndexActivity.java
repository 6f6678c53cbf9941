/*
 * Start-up screen: onCreate uploads any stored crash report, and each onResume refreshes the user
 * info and location, posts the "server/config" request, then after 2 seconds opens either
 * SplashActivity or MainActivity. The choice comes from PrefsManager.checkFirstOpen with the app's
 * version code, and handleMessage finishes this activity after starting the next one, so it does
 * not stay on the back stack.
 */
package com.valnorix.meimiao;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.valnorix.meimiao.stat.StatisticsManager;
import com.valnorix.meimiao.utils.ApiClient;
import com.valnorix.meimiao.utils.GeolocationManager;
import com.valnorix.meimiao.utils.MyApplication;
import com.valnorix.meimiao.utils.PrefsManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 程序入口
 * 
 */
public class IndexActivity extends BaseActivity implements View.OnClickListener {

  private boolean showSplash = false;
  
  @Override
  protected final void handleMessage(Message msg) {
    switch (msg.what) {
    case 1:
      Intent intent = new Intent(IndexActivity.this, MainActivity.class);
      startActivity(intent);
      finish();
      break;
    case 2:
      Intent intent1 = new Intent(IndexActivity.this, SplashActivity.class);
      startActivity(intent1);
      finish();
      break;
    default:
      break;
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_index);
    // 上传之前的报错和BUG
    String crashReportMore = PrefsManager.getInstance().getString("crash", "");
    if (!TextUtils.isEmpty(crashReportMore)) {
      StatisticsManager.getInstance().reportCrash(this, crashReportMore, new CrashUploadCallback(this));
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    MyApplication.getInstance().refreshUserInfo();
    GeolocationManager.getInstance().refresh();

    List<NameValuePair> params = new ArrayList<>();
    // The config request always carries open=1.
    params.add(new BasicNameValuePair("open", "1"));
    ApiClient.request(params, "server/config", "post", new IndexConfigCallback(this));
    
    // 判断是否需要展示欢迎页
    showSplash = PrefsManager.getInstance().checkFirstOpen(getVersionCode());
    // Message 2 leads to SplashActivity and message 1 to MainActivity; each resume posts a new
    // delayed message.
    if(showSplash){
      handler.sendEmptyMessageDelayed(2, 2000);
    }else{
      handler.sendEmptyMessageDelayed(1, 2000);
    }
  }
  
  private int getVersionCode(){
    // Falls back to version code 1 if the package lookup fails.
    int versionCode = 1;
    try {
      versionCode = this.getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    return versionCode;
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
    default:
      break;
    }
  }
}
