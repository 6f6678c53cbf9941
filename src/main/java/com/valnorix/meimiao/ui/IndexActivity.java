/*
 * Launch screen whose steps run as handler messages. onCreate posts message 4 after 100 ms, then
 * after 800 ms posts message 2 if this version code is not yet recorded in "preference_1",
 * otherwise message 3. Message 4 requests the server config, starts the init-config load while
 * configRequested is false, and starts location. Message 2 opens SplashActivity, and message 3
 * shows secondImage for 3000 ms when a banner config and drawable exist before message 1 opens
 * MainActivity. The static helpers copy positive values from MyApplication.serverConfig into
 * preferences or ConfigStore.
 */
package com.valnorix.meimiao.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.api.RequestQueue;
import com.valnorix.meimiao.feature.base.BaseActivity;
import com.valnorix.meimiao.feature.base.MyApplication;
import com.valnorix.meimiao.feature.home.MainActivity;
import com.valnorix.meimiao.model.BannerModel;
import com.valnorix.meimiao.prefs.ConfigStore;
import com.valnorix.meimiao.prefs.PreferenceUtil;
import com.valnorix.meimiao.utils.ApiClient;
import com.valnorix.meimiao.utils.EventCenter;
import com.valnorix.meimiao.utils.LocationManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 启动页
 */
public class IndexActivity extends BaseActivity {

    private ImageView firstImage;
    ImageView secondImage;

    /**
     * Static, so it outlives the activity; when it is null, message 3 goes straight to
     * MainActivity.
     */
    static BannerModel config = null;

    // Stores the polling periods delivered by the server configuration.
    static void savePollingPeriods() {

        // Only positive values are written, so a zero or missing period keeps whatever was stored
        // before. Event 1007 is sent whenever data exists, even if nothing was written.
        if (MyApplication.serverConfig != null && MyApplication.serverConfig.data != null) {
            if (MyApplication.serverConfig.data.unreadMsgPollingPeriod > 0) {
                PreferenceUtil.put("unread_msg_polling_period", MyApplication.serverConfig.data.unreadMsgPollingPeriod);
            }
            if (MyApplication.serverConfig.data.chatListPollingPeriod > 0) {
                PreferenceUtil.put("chat_list_polling_period", MyApplication.serverConfig.data.chatListPollingPeriod);
            }
            if (MyApplication.serverConfig.data.chat1v1PollingPeriod > 0) {
                PreferenceUtil.put("chat_1v1_polling_period", MyApplication.serverConfig.data.chat1v1PollingPeriod);
            }
            if (MyApplication.serverConfig.data.chatGroupPollingPeriod > 0) {
                PreferenceUtil.put("chat_group_polling_period", MyApplication.serverConfig.data.chatGroupPollingPeriod);
            }
            if (MyApplication.serverConfig.data.pushMsgPollingPeriod > 0) {
                PreferenceUtil.put("push_msg_polling_period", MyApplication.serverConfig.data.pushMsgPollingPeriod);
            }
            if (MyApplication.serverConfig.data.pushAskPollingPeriod > 0) {
                PreferenceUtil.put("push_ask_polling_period", MyApplication.serverConfig.data.pushAskPollingPeriod);
            }
            if (MyApplication.serverConfig.data.pushBeBoughtMsgPollingPeriod > 0) {
                PreferenceUtil.put("push_be_bought_msg_polling_period",
                    MyApplication.serverConfig.data.pushBeBoughtMsgPollingPeriod);
            }
            EventCenter.getInstance().sendEvent(1007);
        }
    }

    static boolean finishConfigRequest(IndexActivity activity) {

        // Both this and cancelConfigRequest clear configRequested, so a later message 4 may start
        // the init-config load again; both always return false.
        activity.configRequested = false;
        return false;
    }

    static boolean cancelConfigRequest(IndexActivity activity) {

        activity.configRequested = false;
        return false;
    }

    static void bindSecondImageClick(IndexActivity activity) {

        activity.secondImage.setOnClickListener(new SecondImageClickListener(activity));
    }

    static void saveHeartbeatPeriod() {

        // Written only when the period is positive.
        if (MyApplication.serverConfig != null && MyApplication.serverConfig.data != null
            && MyApplication.serverConfig.data.heartbeatPeriod > 0) {
            PreferenceUtil.put("heartbeat_period", MyApplication.serverConfig.data.heartbeatPeriod);
        }
    }

    static void saveClientConfig() {

        // Saved only when the client config string is non-empty.
        if (MyApplication.serverConfig != null && MyApplication.serverConfig.data != null
            && !TextUtils.isEmpty(MyApplication.serverConfig.data.clientConfig)) {
            ConfigStore.save(MyApplication.serverConfig.data.clientConfig);
        }
    }

    @Override
    protected final void handleMessage(final Message msg) {

        // Message 4 is handled even while finishing, and only messages 1 to 3 are skipped then.
        // The server config request goes out on every message 4, unlike the guarded init-config
        // load.
        if (msg.what == 4) {

            List<BasicNameValuePair> file = new ArrayList<BasicNameValuePair>();
            file.add(new BasicNameValuePair("open", "1"));

            ApiClient.request(file, "server/config", "post", new ServerConfigHandler(this));

            if (!configRequested) {

                configRequested = true;

                RequestQueue.loadConfig(new InitConfigHandler(this));
            }

            LocationManager.getInstance().locate();
        }

        if (!isFinishing()) {

            switch (msg.what) {

            case 1:
                goMain();

                break;
            case 2:
                startActivity(new Intent(this, SplashActivity.class));

                finish();

                break;
            case 3:

                // Without a banner config or a loaded drawable on secondImage, message 3 goes
                // straight to MainActivity.
                if (config == null || secondImage.getDrawable() == null) {

                    goMain();
                    break;

                } else {

                    firstImage.setVisibility(View.GONE);
                    secondImage.setVisibility(View.VISIBLE);

                    // Message 1 then opens MainActivity after the banner has shown for 3000 ms.
                    handler.sendEmptyMessageDelayed(1, 3000L);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index);
        firstImage = (ImageView)findViewById(R.id.first_pic);
        secondImage = (ImageView)findViewById(R.id.second_pic);
        firstImage.setVisibility(View.VISIBLE);
        secondImage.setVisibility(View.GONE);

        boolean notFirst = false;

        final int versionCode = getVersionCode();
        final SharedPreferences preferences = getSharedPreferences("preference_1", MODE_PRIVATE);
        // The version code, as a string, is the key, and 0 means this version has not run yet. On
        // the first run of version 12, getInt("12", 0) gives 0, so 12 is stored and message 2 is
        // posted; later runs read 12 and post message 3.
        final int savedVersionCode = preferences.getInt(String.valueOf(versionCode), 0);

        if (savedVersionCode <= 0) {
            // True on the first run of this version, whatever the name suggests.
            notFirst = true;

            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt(String.valueOf(versionCode), versionCode);
            // commit returns only after the write, so the marker is stored before the delayed
            // messages run.
            editor.commit();
        }

        if (notFirst) {
            handler.sendEmptyMessageDelayed(2, (long)800);
        } else {
            handler.sendEmptyMessageDelayed(3, (long)800);
        }

        handler.sendEmptyMessageDelayed(4, (long)100);
    }

    @Override
    public void onResume() {

        super.onResume();
    }

    final void goMain() {

        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    private int getVersionCode() {

        int versionCode;
        try {
            // Falls back to 1 when the package lookup fails.
            versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionCode = 1;
        }
        return versionCode;
    }

}
