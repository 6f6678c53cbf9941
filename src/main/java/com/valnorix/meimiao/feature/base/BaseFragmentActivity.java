/*
 * FragmentActivity base that repeats BaseActivity's lifecycle reporting, first-resume typeface,
 * touch keyboard hiding, loading dialog and request id. It adds statistics per fragment: after
 * enableVisibleFragment, onResume and onPause report the visible fragment to StatisticsManager
 * instead of the activity. That fragment is found by getVisibleFragment and, one level down,
 * through BaseFragment's child mode. The single ProgressDialog is built on first show, reused, and
 * dismissed again in onDestroy. refreshRequestId must run before getRequestId returns anything but
 * null.
 */
package com.valnorix.meimiao.feature.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.stat.StatisticsManager;
import com.valnorix.meimiao.utils.AppStateListener;
import com.valnorix.meimiao.utils.EncryptUtils;
import com.valnorix.meimiao.utils.ApiClient;
import com.valnorix.meimiao.utils.TypefaceUtils;
import com.valnorix.meimiao.utils.Logger;

import java.util.List;
import java.util.Random;

public class BaseFragmentActivity extends FragmentActivity {

    private boolean touchHideEnabled = false;

    public boolean hasPendingCallback = false;

    protected boolean isLoading = false;

    protected boolean isDataLoaded = false;

    protected boolean isActive = false;

    /**
     * Starts as the empty string and is returned unchanged by getPageName.
     */
    private String pageName = "";

    private ProgressDialog loadingDialog;

    // 是否使用当前可见的Fragment，用于统计
    private boolean useVisibleFragment = false;

    // 只在第一次onResume时执行
    private boolean isStatisticsReported = false;

    private String requestId;

    public Handler handler = new BaseFragmentActivityHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Logger.DEBUG) {
            com.valnorix.meimiao.utils.DebugTracker.getInstance().track(this);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    protected final void enableTouchHide() {
        touchHideEnabled = true;
    }

    /**
     * Follows the same keyboard rule as BaseActivity but has no try/catch, so an exception from
     * dispatch or from the input method call reaches the caller. A touch counts on UP, or on DOWN
     * or MOVE more than 100 ms after its down time. It hides the keyboard unless it lands strictly
     * inside the focused EditText. Example: for a field at (0, 400) that is 300 by 60 px, an UP at
     * raw (150, 430) keeps the keyboard and one at (150, 500) hides it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean ret = super.dispatchTouchEvent(event);
        if (touchHideEnabled && getCurrentFocus() != null) {
            boolean isTouched = false;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    if (event.getEventTime() - event.getDownTime() > 100) {
                        isTouched = true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    isTouched = true;
                    break;
            }
            // 按下不足100毫秒时不处理touch
            if (isTouched) {
                boolean touchToHide = true;
                View view = getCurrentFocus();
                if (view instanceof EditText) {
                    int[] location = new int[2];
                    // 获取输入框当前的location位置
                    view.getLocationOnScreen(location);
                    if (event.getRawX() > location[0]
                            && event.getRawY() > location[1]
                            && event.getRawX() < (location[0] + view.getWidth())
                            && event.getRawY() < (location[1] + view.getHeight())) {
                        touchToHide = false;
                    }
                }
                if (touchToHide) {
                    InputMethodManager inputMethodManager = (InputMethodManager) getApplicationContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager
                            .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                                    InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }
        return ret;
    }

    public final void showLoadingDialog() {
        String msg = getResources().getString(R.string.default_loading_text);
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setMessage(msg);
            loadingDialog.setCancelable(true);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        // 设置内容
        loadingDialog.setMessage(msg);

        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        // A new ActivityLoadingCancelListener replaces the previous one on each call.
        loadingDialog.setOnCancelListener(new ActivityLoadingCancelListener(this));
    }

    public final void dismissLoadingDialog() {
        // Skipped while finishing; onDestroy dismisses without this guard.
        if (!isFinishing()
                && loadingDialog != null
                && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is read on every resume and pause. enableVisibleFragment must therefore be
        // called before the first onResume, or a pause can report onFragmentHide with no matching
        // show.
        if (useVisibleFragment) {
            Fragment fragment = getVisibleFragment();
            StatisticsManager.getInstance().onFragmentShow(fragment);
        }else{
            StatisticsManager.getInstance().onPageResume(this);
        }
        // The typeface is applied on the first resume only.
        if (!isStatisticsReported) {
            isStatisticsReported = true;
            TypefaceUtils.applyTypefaceToActivity(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (useVisibleFragment) {
            Fragment fragment = getVisibleFragment();
            StatisticsManager.getInstance().onFragmentHide(fragment);
        }else{
            StatisticsManager.getInstance().onPagePause(this);
        }
    }

    /**
     * Picks the first visible fragment in the support manager, or else the last one listed, or
     * null when there are none. If the pick is a BaseFragment in child mode, that fragment's own
     * choice replaces it, and this can be null when it has no children. Example: [Home hidden,
     * Mine visible], where Mine is in child mode with children [X visible], gives X. The result,
     * including null, goes straight to StatisticsManager.
     */
    private Fragment getVisibleFragment(){
        Fragment visibleFragment = null;
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        Logger.d("statistic visible size" + (fragments == null ? 0 : fragments.size()));
        if(fragments != null && fragments.size() > 0){
            for(Fragment fragment : fragments){
                if(fragment.isVisible()){
                    visibleFragment = fragment;
                    break;
                }
            }
            if(visibleFragment == null){
                visibleFragment = fragments.get(fragments.size() - 1);
            }
        }
        if(visibleFragment instanceof BaseFragment){
            BaseFragment baseFragment = (BaseFragment) visibleFragment;
            if(baseFragment.isChildVisible()){
                visibleFragment = baseFragment.getVisibleFragment();
            }
        }
        return visibleFragment;
    }

    @Override
    protected void onStart() {
        AppStateListener.onEnter(this);
        super.onStart();
    }

    @Override
    protected void onStop() {
        AppStateListener.onExit();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Dismisses without dismissLoadingDialog's isFinishing guard, then after super passes this
        // instance to removeActivity on the package-level BaseActivity class.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
        com.valnorix.meimiao.BaseActivity.removeActivity(this);
    }

    public final String getPageName() {
        return pageName;
    }

    public final void refreshRequestId(){
        long timestamp = System.currentTimeMillis();
        Random random = new Random(timestamp);
        int randomNum = random.nextInt(10000);
        // Uses the same scheme as BaseActivity.generateRequestId. The token, the millisecond time
        // and a number from 0 to 9999 are joined with no separator and passed to
        // EncryptUtils.encrypt, and each call replaces the stored id.
        requestId = EncryptUtils.encrypt(ApiClient.getAccessToken() + timestamp + randomNum);
    }

    public final String getRequestId(){
        return requestId;
    }

    public final void enableVisibleFragment() {
        useVisibleFragment = true;
    }
}
