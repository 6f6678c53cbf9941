/*
 * Hosts the five home tabs in one container, creating each tab fragment on first selection and
 * then showing or hiding it so each tab keeps its state. onCreate and onNewIntent both run
 * handleIntent before selectTab. handleIntent resolves a push id through the server, opens a
 * meimiao-scheme link, or picks the start tab from the "scheme_name" extra. currentTab is the
 * shared state: selectTab reads it as the outgoing tab for statistics and then overwrites it, and
 * onSaveInstanceState stores it for restoration. onResume and onPause pair up to attach and drop
 * the location listener on the connection service, and push clicks read in onResume go through the
 * same push-info request.
 */
package com.valnorix.meimiao.feature.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.valnorix.json.JsonParser;
import com.valnorix.meimiao.R;
import com.valnorix.meimiao.camera.CameraManager;
import com.valnorix.meimiao.config.ConfigManager;
import com.valnorix.meimiao.data.DataManager;
import com.valnorix.meimiao.feature.base.BaseFragment;
import com.valnorix.meimiao.feature.base.BaseFragmentActivity;
import com.valnorix.meimiao.fragment.CategoryFragment;
import com.valnorix.meimiao.model.UrlResponse;
import com.valnorix.meimiao.model.PushMessage;
import com.valnorix.meimiao.LoginActivity;
import com.valnorix.meimiao.MessageActivity;
import com.valnorix.meimiao.fragment.UserCenterFragment;
import com.valnorix.meimiao.stat.StatisticsManager;
import com.valnorix.meimiao.utils.ApiClient;
import com.valnorix.meimiao.utils.DebugTools;
import com.valnorix.meimiao.utils.EventBus;
import com.valnorix.meimiao.utils.ConnectionServiceClient;
import com.valnorix.meimiao.utils.GeolocationManager;
import com.valnorix.meimiao.utils.Logger;
import com.valnorix.meimiao.utils.MessageListener;
import com.valnorix.meimiao.utils.MyApplication;
import com.valnorix.meimiao.utils.ToastUtil;
import com.valnorix.meimiao.utils.UserSession;
import com.valnorix.meimiao.utils.VersionChecker;
import com.valnorix.meimiao.utils.WebProtocolParser;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 主页，5个tab：VipFragment, CategoryFragment, MapFragment, DiscoveryFragment, UserCenterFragment
 * 返回键需在间隔时间内按两次才退出
 */
public class MainActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Window in milliseconds in which a second back press exits; outside it a press only shows a
     * toast and restarts the window.
     */
    private static int backPressIntervalMs = 3000;
    /**
     * Indexed by tab position 0 to 4; a slot stays null until that tab is first selected, and
     * selectTab skips null slots when showing or hiding.
     */
    private Fragment[] fragments = new Fragment[5];
    /**
     * selectTab uses the old value to report the fragment being hidden before it replaces it.
     */
    int currentTab = 0;
    private List<View> tabViews = new ArrayList<>(5);
    /**
     * Time of the last back press that showed the exit toast; it starts at 0, so the first press
     * always falls outside the window.
     */
    private long lastBackPressTime;
    private CategoryFragment categoryFragment;
    private MapFragment mapFragment;
    private DiscoveryFragment discoveryFragment;
    private VipFragment vipFragment;
    private UserCenterFragment userCenterFragment;
    private ImageView firstTabBadge;
    private ImageView unreadBadge;
    private MessageListener locationListener;
    JsonParser gson = new JsonParser();
    private NetworkListener networkListener;

    // 推送信息：需要登录而未登录时先去登录，否则打开推送链接
    static void openPushInfo(MainActivity activity, UrlResponse info) {
        // Nothing happens unless a non-empty url is present; a login-required push for a
        // signed-out user opens login instead, and the url is not opened afterwards here.
        if (info != null && info.data != null && !TextUtils.isEmpty(info.data.url)) {
            if (!UserSession.getInstance().isLoggedIn() && info.data.needLogin) {
                activity.startActivity(new Intent(activity, LoginActivity.class));
            } else {
                WebProtocolParser.parse(info.data.url, activity);
            }
        }
    }

    /**
     * Reports the login state to the connection service as command 1009 with true or false; it
     * runs on create and on every new intent.
     */
    static void sendLoginStatus() {
        if (UserSession.getInstance().isLoggedIn()) {
            ConnectionServiceClient.getInstance().sendCommand(1009, true);
        } else {
            ConnectionServiceClient.getInstance().sendCommand(1009, false);
        }
    }

    static void sendVipStatus() {
        // Sends true for command 1010 only when logged in and the stored user type equals 3; a
        // signed-out user always gets false.
        if (UserSession.getInstance().isLoggedIn() && MyApplication.userInfo.userType == 3) {
            ConnectionServiceClient.getInstance().sendCommand(1010, true);
        } else {
            ConnectionServiceClient.getInstance().sendCommand(1010, false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.info("MainActivity onCreate");
        // The configured "home_vip" value is mapped through tabIndexOf, which gives 0 for any
        // unrecognized value; a saved position then overrides it.
        currentTab = tabIndexOf(ConfigManager.get("home_vip"));
        if (savedInstanceState != null) {
            Logger.info("MainActivity onCreate saveInstance");
            currentTab = savedInstanceState.getInt("currentPosition");
        }
        setContentView(R.layout.activity_home_main);
        // When the intent is neither a push nor a meimiao link, handleIntent resets currentTab
        // from "scheme_name". When the extra is absent, the restored or configured tab is kept.
        // It runs before selectTab so the chosen tab is what gets
        // shown.
        handleIntent(getIntent());
        // Views are looked up only after setContentView, and initTabs below needs both badges
        // bound because it changes their visibility.
        firstTabBadge = (ImageView) findViewById(R.id.dot_view);
        unreadBadge = (ImageView) findViewById(R.id.notify_count);
        // The order tab_1 to tab_5 must match indices 0 to 4, because selectTab marks
        // tabViews.get(position) as selected.
        tabViews.add(findViewById(R.id.tab_1));
        tabViews.add(findViewById(R.id.tab_2));
        tabViews.add(findViewById(R.id.tab_3));
        tabViews.add(findViewById(R.id.tab_4));
        tabViews.add(findViewById(R.id.tab_5));
        initTabs();
        findViewById(R.id.notify_btn).setOnClickListener(this);
        locationListener = new LocationListener(this);
        for (View v : tabViews) {
            v.setOnClickListener(this);
        }
        // On a fresh start currentTab already equals the position, so only a show statistic is
        // sent and no other tab is reported hidden.
        selectTab(currentTab);

        // Only the presence of the extra matters, not its value.
        if(getIntent().hasExtra("isShowRecommend")){
            startActivity(new Intent(this,RecommendUserListActivity.class));
        }
        networkListener = new NetworkListener(this);
        // Registered here and unregistered in onDestroy, so the listener spans the whole activity.
        EventBus.getInstance().register(networkListener);
        sendLoginStatus();
        sendVipStatus();
        VersionChecker.check(this);
        StatisticsManager.getInstance().onPageResume(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // handleIntent may overwrite currentTab from the new intent, so the old value is put back
        // and selectTab can report the tab being left before it switches. If the intent names no
        // tab, newTab equals the old tab and only a show statistic is sent.
        int previousTab = currentTab;
        handleIntent(intent);
        int newTab = currentTab;
        currentTab = previousTab;
        selectTab(newTab);
        sendLoginStatus();
        sendVipStatus();
        Logger.log("tag_2", "onNewIntent");
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (Logger.DEBUG) {
            DebugTools.getInstance().update();
        }

        Logger.debug("LifeCycle:MainActivity#onResume() ====");
        // A non-null result with action type 0 leads to parsing its custom content as a
        // PushMessage and requesting push info by its id.
        XGPushClickedResult click = XGPushManager.onActivityStarted(this);

        if (click != null && click.getActionType() == 0) {//click
            String content = click.getCustomContent();
            Logger.debug("customContent : " + content);
            if (content != null && content.length() != 0) {
                Logger.debug("notification is clicked");
                try {
                    // A separate parser is created here; any exception from malformed content
                    // falls to the catch, and the push is then only logged.
                    PushMessage message = new JsonParser().fromJson(content, PushMessage.class);
                    if (message != null && !TextUtils.isEmpty(message.pushId)) {
                        requestPushInfo(message.pushId);
                    }
                } catch (Exception e) {
                    Logger.debug("parse push message exception" + e.getMessage());
                }
            } else if (click.getActionType() == 2) {
                Logger.debug("notification is deleted");
            }
        }

        if (getIntent() != null && !TextUtils.isEmpty(getIntent().getDataString())) {
            Logger.debug("" + getIntent().getDataString());
        }
        // Only logged-in users turn on command 999 and attach locationListener; onPause sends
        // false and removes the listener whatever the login state.
        if (UserSession.getInstance().isLoggedIn()) {
            Logger.debug("LifeCycle:MainActivity#onPause() - open- add listener ====");
            ConnectionServiceClient.getInstance().sendCommand(999, true);
            ConnectionServiceClient.getInstance().addListener(999, locationListener);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.debug("GeolocationSuccess:"+GeolocationManager.getInstance().isLocated());
        Logger.debug("LifeCycle:MainActivity#onPause() ====");
        // Pairs with onActivityStarted in onResume.
        XGPushManager.onActivityStoped(this);
        ConnectionServiceClient.getInstance().sendCommand(999, false);
        ConnectionServiceClient.getInstance().removeListener(999, locationListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases several app-wide singletons along with this activity and empties the fragment
        // array so it holds no fragment references afterwards.
        EventBus.getInstance().unregister(networkListener);
        EventBus.getInstance().release();
        DataManager.getInstance().release();
        CameraManager.getInstance().release();
        com.valnorix.meimiao.data.EventBus.getInstance().release();
        for (int i = 0; i < fragments.length; i++) {
            fragments[i] = null;
        }
    }

    private static void addFragmentIfNeeded(FragmentTransaction transaction, Fragment fragment,
                                            int index) {
        // Adds the fragment with its index as tag only if it is neither attached nor already
        // tagged, so reselecting a tab never adds it twice.
        if (!fragment.isAdded() && fragment.getTag() == null) {
            transaction.add(R.id.fragment_container, fragment, String.valueOf(index));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tab_1:
                selectTab(0);
                break;
            case R.id.tab_2:
                selectTab(1);
                break;
            case R.id.tab_3:
                selectTab(2);
                break;
            case R.id.tab_4:
                selectTab(3);
                break;
            case R.id.tab_5:
                selectTab(4);
                break;
            case R.id.notify_btn:
                // Clears the unread badge before leaving; signed-out users go to login instead of
                // the message list.
                setBadgeCount(0);
                    if (UserSession.getInstance().isLoggedIn()) {
                        startActivity(new Intent(MainActivity.this, MessageActivity.class));
                    } else {
                        startActivity(new Intent(MainActivity.this, LoginActivity.class));
                    }
                break;
        }

    }

    private static Fragment unwrapFragment(Fragment fragment) {
        // For statistics, a BaseFragment with a visible child is reported as that child; otherwise
        // the fragment itself is reported.
        if (fragment instanceof BaseFragment) {
            BaseFragment baseFragment = (BaseFragment) fragment;
            if (baseFragment.isChildVisible()) {
                return baseFragment.getVisibleFragment();
            }
        }
        return fragment;
    }

    private void selectTab(int position) {
        // Creates the fragment for the position on first use and records it in fragments, then
        // shows it and hides every other existing one in one transaction. Example: going from tab
        // 0 to tab 2 for the first time adds MapFragment with tag "2" and hides VipFragment, then
        // tab 0 is reported hidden and tab 2 shown.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (position == 0) {
            if (vipFragment == null) {
                vipFragment = new VipFragment();
                fragments[position] = vipFragment;
            }
            addFragmentIfNeeded(transaction, vipFragment, position);
        } else if (position == 1) {
            if (categoryFragment == null) {
                categoryFragment = new CategoryFragment();
                fragments[position] = categoryFragment;
            }
            addFragmentIfNeeded(transaction, categoryFragment, position);
        } else if (position == 2) {
            if (mapFragment == null) {
                mapFragment = new MapFragment();
                fragments[position] = mapFragment;
            }
            addFragmentIfNeeded(transaction, mapFragment, position);
        } else if (position == 3) {
            if (discoveryFragment == null) {
                discoveryFragment = new DiscoveryFragment();
                fragments[position] = discoveryFragment;
            }
            addFragmentIfNeeded(transaction, discoveryFragment, position);
        } else if (position == 4) {
            if (userCenterFragment == null) {
                userCenterFragment = new UserCenterFragment();
                fragments[position] = userCenterFragment;
            }
            addFragmentIfNeeded(transaction, userCenterFragment, position);
        }
        for (int i = 0; i < fragments.length; i++) {
            if (i == position) {
                if (fragments[i] != null) {
                    transaction.show(fragments[i]);
                }
            } else {
                if (fragments[i] != null) {
                    transaction.hide(fragments[i]);
                }
            }
        }
        transaction.commit();
        // currentTab still holds the old tab here; it changes only in the loop below.
        if (currentTab != position) {
            StatisticsManager.getInstance().onFragmentHide(unwrapFragment(fragments[currentTab]));
        }
        StatisticsManager.getInstance().onFragmentShow(unwrapFragment(fragments[position]));
        int size = tabViews.size();
        for (int i = 0; i < size; i++) {
            if (position == i) {
                // currentTab is updated only when the position matches a tab view index from 0 to
                // 4.
                currentTab = position;
                tabViews.get(i).setSelected(true);
            } else {
                tabViews.get(i).setSelected(false);
            }
        }
        // Opening the user-center tab hides the first-tab dot.
        if (position == 4) {
            setDotVisible(false);
        }
    }

    private void handleIntent(Intent intent) {
        if (intent != null) {
            // The branches are exclusive: a push flag with a non-empty push_id comes first, then a
            // meimiao-scheme data uri. Only otherwise are scheme_name, check_version and the
            // polling extras read, so the first two branches leave currentTab unchanged.
            if (!TextUtils.isEmpty(intent.getStringExtra("push_id")) && intent.getBooleanExtra("push", false)) {
                requestPushInfo(intent.getStringExtra("push_id"));
            } else if (intent.getData() != null && "meimiao".equalsIgnoreCase(intent.getData().getScheme())) {
                WebProtocolParser.parse(intent.getDataString(), this);
            } else {
                String fromScheme = intent.getStringExtra("scheme_name");
                if (fromScheme != null) {
                    currentTab = tabIndexOf(fromScheme);
                }
                // The version check runs only when check_version is exactly "1".
                if (!TextUtils.isEmpty(intent.getStringExtra("check_version")) && "1".equals(intent.getStringExtra("check_version"))) {
                    VersionChecker.check(this);
                }

                // The polling url is opened only when polling_push is also true.
                if (!TextUtils.isEmpty(intent.getStringExtra("polling_push_url")) && intent.getBooleanExtra("polling_push", false)) {
                    WebProtocolParser.parse(intent.getStringExtra("polling_push_url"), this);
                }
            }
        }
    }

    private static int tabIndexOf(String fromScheme) {
        // Null or any unrecognized name, including "home_vip", gives tab 0; for example
        // "home_nearby" returns 2.
        int tab = 0;
        if ("home_category".equals(fromScheme)) {
            tab = 1;
        } else if ("home_discovery".equals(fromScheme)) {
            tab = 3;
        } else if ("home_nearby".equals(fromScheme)) {
            tab = 2;
        } else if ("home_usercenter".equals(fromScheme)) {
            tab = 4;
        }
        return tab;
    }

    private void requestPushInfo(String pushID){
        // Fetches the push details by id with a GET to server/get_push_info, and PushInfoCallback
        // receives the result.
        List<NameValuePair> values = new ArrayList<NameValuePair>();
        values.add(new BasicNameValuePair("push_id", pushID));
        ApiClient.request(values, "server/get_push_info", "get", new PushInfoCallback(this));
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        Logger.info("attach" + fragment.getTag());
    }

    public final void setDotVisible(boolean visible) {
        if (visible) {
            firstTabBadge.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the dot's space in the layout.
            firstTabBadge.setVisibility(View.INVISIBLE);
        }
    }

    public final void setBadgeCount(int count) {
        // Only visibility changes and the number itself is not shown here; zero or a negative
        // count hides the badge.
        if (count > 0) {
            unreadBadge.setVisibility(View.VISIBLE);
        } else {
            unreadBadge.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // While the version dialog is showing, back presses are ignored entirely and do not count
        // toward the double press.
        if(VersionChecker.isShowing()){
            return;
        }
        long now = System.currentTimeMillis();
        // Example: presses at 0 ms and 2500 ms exit; a second press at 3500 ms shows the toast
        // again and restarts the window.
        if ((now - lastBackPressTime) < backPressIntervalMs) {
            finish();
            super.onBackPressed();
        } else {
            ToastUtil.showToastResId(R.string.push_press_again_finish);
            lastBackPressTime = now;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stored under the key that onCreate reads back to restore the selected tab.
        outState.putInt("currentPosition", currentTab);
    }

    final void initTabs() {
        // Hides both badges at startup.
        setDotVisible(false);
        setBadgeCount(0);
    }
}
