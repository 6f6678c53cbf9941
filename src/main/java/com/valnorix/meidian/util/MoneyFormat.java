/*
 * Display helpers for money and time. Format rounds an amount string to two decimals, format puts
 * the yuan sign in front of that result, and formatText turns a count of seconds since the epoch
 * into a date and time.
 */
package com.valnorix.meidian.util;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 金额和时间的显示格式
 */
public final class MoneyFormat {

    private MoneyFormat() {
    }

    /**
     * 带人民币符号的金额，如 "￥168.00"
     */
    public static String format(String amount) {
        return "￥" + Format(amount);
    }

    /**
     * 两位小数的金额，如 "168.5" 为 "168.50"；空或不是数字时为 "0.00"
     */
    public static String Format(String amount) {
        try {
            // Rounds half up to two places, so "168.505" gives "168.51" and "168.5" gives
            // "168.50". A null, empty or non-numeric string throws NullPointerException or
            // NumberFormatException, and the catch turns either into "0.00".
            return new BigDecimal(amount.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
        } catch (RuntimeException e) {
            return "0.00";
        }
    }

    /**
     * 秒数表示的时间，如 "2015-06-01 14:30"；空或不是数字时为空
     */
    public static String formatText(String seconds) {
        // isDigitsOnly rejects signs and decimal points, so "-5" or "1.5" give an empty string,
        // just as null does.
        if (TextUtils.isEmpty(seconds) || !TextUtils.isDigitsOnly(seconds)) {
            return "";
        }
        // Seconds are multiplied by 1000 to get Date's milliseconds, and the time is shown in the
        // device's default time zone. For example, "60" is one minute past the epoch.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(Long.parseLong(seconds) * 1000L));
    }
}
