package com.valnorix.meimiao.bridge;

import com.valnorix.meimiao.event.ConnectivityListener;
import com.valnorix.meimiao.utils.EventBus;
import com.valnorix.meimiao.utils.MyApplication;

/**
 * Waits on EventBus for the login or logout a page asked for, then calls the page's callback once
 * and stops listening.
 */
public class AuthCallback implements ConnectivityListener {
    private JsCallback loginCallback;
    private JsCallback logoutCallback;

    public void setLoginCallback(JsCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    public void setLogoutCallback(JsCallback logoutCallback) {
        this.logoutCallback = logoutCallback;
    }

    @Override
    public void onUserInfoUpdate() {
        boolean loggedIn = MyApplication.userInfo != null;
        JsCallback callback = loggedIn ? loginCallback : logoutCallback;
        if (callback != null) {
            EventBus.getInstance().unregister(this);
            callback.invoke();
        }
    }
}
