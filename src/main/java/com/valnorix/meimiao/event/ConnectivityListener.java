package com.valnorix.meimiao.event;

/**
 * A listener on utils.EventBus: told each time the logged-in user changes (login, logout or a
 * refreshed user), as the program's "broadcast_userinfo_update" announces it. The user itself is
 * read from MyApplication.userInfo (null when logged out).
 */
public interface ConnectivityListener {
    void onUserInfoUpdate();
}
