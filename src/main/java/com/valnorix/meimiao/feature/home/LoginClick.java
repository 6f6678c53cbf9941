/*
 * Starts LoginActivity from the list's host activity when the login prompt is tapped; it uses
 * startActivity, so no result comes back to this fragment.
 */
package com.valnorix.meimiao.feature.home;

import android.content.Intent;
import android.view.View;

import com.valnorix.meimiao.LoginActivity;

/**
 * The VIP shop list's login prompt: opens the login.
 */
final class LoginClick implements View.OnClickListener {
    final VipShopListFragment fragment;

    LoginClick(VipShopListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(new Intent(fragment.getActivity(), LoginActivity.class));
    }
}
