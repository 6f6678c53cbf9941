/*
 * Holds two badge icons that start hidden and are shown separately. init must run before
 * setVerified or setCertified, because it creates the icons those setters change. Calling init
 * again replaces both icons and hides them.
 */
package com.valnorix.meimiao.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valnorix.meimiao.R;

/**
 * A user's badges: verified (a BA) and certified (with a shop), each shown only when earned.
 */
public class UserBadgeBar extends LinearLayout {
    private ImageView verified;
    private ImageView certified;

    public UserBadgeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public final void init() {
        // Clearing first stops repeated init calls from stacking extra icons.
        removeAllViews();
        verified = new ImageView(getContext());
        verified.setImageResource(R.drawable.badge_verified);
        certified = new ImageView(getContext());
        certified.setImageResource(R.drawable.badge_certified);
        addView(verified);
        addView(certified);
        setVerified(false);
        setCertified(false);
    }

    public final void setVerified(boolean on) {
        verified.setVisibility(on ? VISIBLE : GONE);
    }

    public final void setCertified(boolean on) {
        certified.setVisibility(on ? VISIBLE : GONE);
    }
}
