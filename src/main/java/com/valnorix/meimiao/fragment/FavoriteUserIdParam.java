/*
 * Request parameter named user_id whose value is read from the user session on every getValue
 * call, so it reflects whoever is signed in when the request is built.
 */
package com.valnorix.meimiao.fragment;

import com.valnorix.meimiao.utils.UserSession;

import org.apache.http.NameValuePair;

final class FavoriteUserIdParam implements NameValuePair {

    final MyFavoriteListFragment myFavoriteListFragment;

    FavoriteUserIdParam(MyFavoriteListFragment myFavoriteListFragment) {
        this.myFavoriteListFragment = myFavoriteListFragment;
    }

    @Override
    public final String getName() {
        return "user_id";
    }

    @Override
    public final String getValue() {
        UserSession.getInstance();
        return UserSession.getUserId();
    }
}
