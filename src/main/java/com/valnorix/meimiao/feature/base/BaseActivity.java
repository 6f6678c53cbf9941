/*
 * Base activity that the app's plain screens extend to share lifecycle reporting, a loading
 * dialog, keyboard dismissal and error toasts. onStart and onStop report enter and exit to
 * AppStateListener, and onResume and onPause report the page to StatisticsManager. The first
 * onResume also applies the app typeface. One ProgressDialog is built on the first show and reused
 * by later calls. It is hidden by dismissLoadingDialog and by the failure helpers, and dismissed
 * once more in onDestroy. generateRequestId must run before getRequestId returns anything but
 * null.
 */
package com.valnorix.meimiao.feature.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.valnorix.gson.Gson;
import com.valnorix.meimiao.R;
import com.valnorix.meimiao.model.SimpleResponse;
import com.valnorix.meimiao.stat.StatisticsManager;
import com.valnorix.meimiao.utils.AppStateListener;
import com.valnorix.meimiao.utils.EncryptUtils;
import com.valnorix.meimiao.utils.ToastUtil;
import com.valnorix.meimiao.utils.ApiClient;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.TypefaceUtils;
import com.valnorix.meimiao.utils.Logger;

import java.util.Random;

public class BaseActivity extends Activity {

    /**
     * 点击空白处，软键盘自动消失
     */
    private boolean keyboardHideEnabled = false;

    /**
     * Reset to false by showRequestFailed and showNetworkErrorToast, in the same call that hides
     * the loading dialog.
     */
    public boolean requestInFlight = false;

    public boolean needsRefresh = false;

    public boolean hasPendingResult = false;

    private ProgressDialog loadingDialog;

    protected int retryCount;

    private String requestId;

    public boolean isLoginRequired = false;

    // 页面handler
    public Handler handler = new BaseActivityHandler(this);

    // 只在第一次onResume时执行
    private boolean statisticsReported = false;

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

    /**
     * 显示提交失败的错误提示提示
     */
    public final void showRequestFailed() {
        ToastUtil.showToastWithResId(getApplicationContext(), R.string.submit_failed).show();
        dismissLoadingDialog();
        requestInFlight = false;
    }

    /**
     * 显示网络错误的提示
     */
    public final void showNetworkErrorToast() {
        ToastUtil.showToastWithResId(getApplicationContext(), R.string.load_error).show();
        dismissLoadingDialog();
        requestInFlight = false;
    }

    /**
     * Hook for subclasses; the base version only hides the loading dialog, so an override that
     * skips super leaves the dialog showing.
     */
    protected void handleMessage(Message msg) {
        dismissLoadingDialog();
    }

    @Override
    protected void onStart() {
        // AppStateListener.onEnter is called before super.onStart here, and onExit before
        // super.onStop.
        AppStateListener.onEnter(this);
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatisticsManager.getInstance().onPageResume(this);

        // The typeface is applied once per instance, on the first resume only. Later resumes only
        // report analytics.
        if (!statisticsReported) {
            statisticsReported = true;
            TypefaceUtils.applyTypefaceToActivity(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticsManager.getInstance().onPagePause(this);
    }

    @Override
    protected void onStop() {
        AppStateListener.onExit();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // This dismisses without the isFinishing guard that dismissLoadingDialog uses, so a dialog
        // still showing is closed whatever the finishing state.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
        // Runs after super.onDestroy and passes this instance to removeActivity on the
        // package-level BaseActivity class.
        com.valnorix.meimiao.BaseActivity.removeActivity(this);
    }

    /**
     * Keyboard hiding in dispatchTouchEvent stays off until a subclass calls this.
     */
    protected final void enableTouchKeyboardHide() {
        keyboardHideEnabled = true;
    }

    /**
     * The event is passed on first; only then, if the subclass opted in and a view has focus, does
     * this decide whether to hide the soft keyboard. A touch counts when it is an UP, or a DOWN or
     * MOVE more than 100 ms after its down time: a MOVE at 150 ms counts, one at 80 ms does not.
     * Any exception makes the method report the event as not consumed.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean ret = false;
        try {
            ret = super.dispatchTouchEvent(event);
            if (keyboardHideEnabled && getCurrentFocus() != null) {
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
                        // The bounds are strict, so a touch exactly on the field's edge counts as
                        // outside. Example: a field at (10, 200) that is 100 by 50 px keeps the
                        // keyboard for a touch at raw (50, 230) and hides it for one at (50, 300).
                        if (event.getRawX() > location[0]
                                && event.getRawY() > location[1]
                                && event.getRawX() < (location[0] + view.getWidth())
                                && event.getRawY() < (location[1] + view.getHeight())) {
                            touchToHide = false;
                        }
                    }
                    // Also reached when the focused view is not an EditText, so in that case any
                    // counted touch hides the keyboard.
                    if (touchToHide) {
                        InputMethodManager inputMethodManager = (InputMethodManager) getApplicationContext()
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputMethodManager
                                .hideSoftInputFromWindow(
                                        getCurrentFocus().getWindowToken(),
                                        InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
            }
        } catch (Exception e) {
            ret = false;
        }
        return ret;
    }

    /**
     * 显示默认提示的加载框
     */
    public final void showDefaultLoading() {
        String msg = getResources().getString(R.string.default_loading_text);
        showLoadingDialog(msg);
    }

    /**
     * 显示自定义提示的加载框
     */
    public final void showLoadingDialog(String strMsg) {
        // The dialog is built once per activity and then reused; back cancels it, but a touch
        // outside it does not.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setMessage(strMsg);
            loadingDialog.setCancelable(true);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        // 设置内容
        loadingDialog.setMessage(strMsg);

        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        // A new LoadingCancelListener is attached on every call, replacing the previous one.
        loadingDialog.setOnCancelListener(new LoadingCancelListener(this));
    }

    /**
     * 取消提示框
     */
    public final void dismissLoadingDialog() {
        // Skipped while the activity is finishing; onDestroy does its own dismiss without this
        // check.
        if (!isFinishing() && loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 显示api返回的错误提示
     */
    public final void showApiErrorToast(ApiException meimiaoAPIException) {
        // Only an errorCode other than -1 with a non-empty message is read as a server reply;
        // anything else shows the generic request_failed text.
        if (meimiaoAPIException.errorCode != -1 && !TextUtils.isEmpty(meimiaoAPIException.getErrorMessage())) {
            // The error text is the reply's body; its message is what the server says.
            SimpleResponse response = new Gson().fromJsonWithNoException(meimiaoAPIException.getErrorMessage(), SimpleResponse.class);
            // Example: errorCode 400 with body {"message":"Phone taken"} shows "Phone taken". A
            // null parse result or an empty message falls back to load_error.
            if (response != null && !TextUtils.isEmpty(response.message)) {
                ToastUtil.showToastWithText(getApplicationContext(), response.message, Toast.LENGTH_SHORT).show();
            } else {
                ToastUtil.showToastWithResId(getApplicationContext(), R.string.load_error).show();
            }
        } else {
            ToastUtil.showToastWithText(getApplicationContext(), getResources().getString(R.string.request_failed), Toast.LENGTH_SHORT).show();
        }
    }

    protected final void finishWithAnimation(){
        finish();
        // Called right after finish so that the two animation resources apply to this finish.
        overridePendingTransition(R.anim.slide_out_to_left,R.anim.slide_out_to_right);
    }

    public final void generateRequestId(){
        long timestamp = System.currentTimeMillis();
        Random random = new Random(timestamp);
        int randomNum = random.nextInt(10000);
        // The input to EncryptUtils.encrypt is the access token, the millisecond time and a number
        // from 0 to 9999, joined with no separator. For example, token "abc", time 1000 and number
        // 42 give "abc100042". Each call replaces the previous id.
        requestId = EncryptUtils.encrypt(ApiClient.getAccessToken() + timestamp + randomNum);
    }

    public final String getRequestId(){
        return requestId;
    }
}
