/*
 * Request parameter named "user_id" whose value is read from UserSession each time getValue is
 * called, so it follows the current session rather than a value captured at construction.
 */
package com.valnorix.meimiao.fragment;

import com.valnorix.meimiao.utils.UserSession;

import org.apache.http.NameValuePair;

final class UserIdNameValuePair implements NameValuePair {

    @Override
    public final String getValue() {
        UserSession.getInstance();
        return UserSession.getUserId();
    }

    @Override
    public final String getName() {
        return "user_id";
    }

    final MyFavoriteListFragment fragment;

    UserIdNameValuePair(MyFavoriteListFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
