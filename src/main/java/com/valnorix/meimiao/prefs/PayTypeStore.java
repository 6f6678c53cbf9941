package com.valnorix.meimiao.prefs;

import android.content.Context;

import com.valnorix.meimiao.utils.PrefsManager;

/**
 * The pay type last chosen at the cashier ("weixin" or "alipay"), kept in the app's prefs; "" until
 * one is chosen.
 */
public final class PayTypeStore {
    private static final String KEY = "cashier_pay_type";

    private PayTypeStore() {
    }

    public static String getPayType(Context context) {
        return PrefsManager.getInstance().getString(KEY, "");
    }

    public static void setPayType(Context context, String payType) {
        PrefsManager.getInstance().putString(KEY, payType);
    }
}
