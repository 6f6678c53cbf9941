/*
 * Small helpers: a phone-number format check, lookups that turn option, status and type numbers
 * into string resources, and a remapping of type numbers.
 */
package com.valnorix.meimiao.utils;

import android.content.Context;

import com.valnorix.meimiao.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class CommonUtils {

    public static boolean isValidPhone(String mobiles) {
        // Eleven digits starting with 13, 15 or 18 plus any third digit, or with 170; for example,
        // "13812345678" matches and "17112345678" does not. The pattern is compiled on each call,
        // and a null argument throws from matcher.
        String telRegex = "^((13[0-9])|(15[0-9])|(18[0-9])|(170))\\d{8}$";
        Pattern pattern = Pattern.compile(telRegex);
        Matcher matcher = pattern.matcher(mobiles);
        return matcher.matches();
    }

    /**
     * 根据选项的index，获取对应的文案，超出范围，则返回空字符串
     *
     * @param context
     * @param index   1 开始
     * @return
     */
    public static String getOptionText(Context context, int index) {
        final String[] options = context.getResources().getStringArray(R.array.ma_reserve_item);
        // index is 1-based: 1 returns the first entry, while 0, negatives and values past the
        // array length return an empty string.
        if (index <= 0 || index > options.length) {
            return "";
        } else {
            return options[index - 1];
        }
    }

    public static String getOptionTextAlt(Context context, int index) {
        // Same 1-based lookup as getOptionText, applied to the second array.
        final String[] options = context.getResources().getStringArray(R.array.ma_reserve_item2);
        if (index <= 0 || index > options.length) {
            return "";
        } else {
            return options[index - 1];
        }
    }

    public static String getStatusText(Context context, int status) {
        String result = "";
        // Only 1 and 2 have text; any other status returns an empty string.
        if (status == 1) {
            result = context.getResources().getString(R.string.ma_order_content_status_waiting_secrecy);
        } else if (status == 2) {
            result = context.getResources().getString(R.string.ma_order_content_status_finished);
        }
        return result;
    }

    public static int mapTypeCode(int type) {
        int result = type;
        // 0 and 3 become 1, 1 and 2 become 2, and any other value is returned unchanged; for
        // example, 5 stays 5.
        switch (type) {
            case 0:
                result = 1;
                break;
            case 1:
                result = 2;
                break;
            case 2:
                result = 2;
                break;
            case 3:
                result = 1;
                break;
            default:
                break;
        }
        return result;
    }

    public static String getTypeLabel(int type) {
        String result = "";
        // 0 and 3 share one string resource, and 1 and 2 each have their own; any other value
        // returns an empty string.
        switch (type) {
            case 0:
                result = MyApplication.getInstance().getString(R.string.ma_reserver_param_male);
                break;
            case 1:
                result = MyApplication.getInstance().getString(R.string.ma_reserver_param_female);
                break;
            case 2:
                result = MyApplication.getInstance().getString(R.string.ma_reserver_param_unknow);
                break;
            case 3:
                result = MyApplication.getInstance().getString(R.string.ma_reserver_param_male);
                break;
        }

        return result;
    }
}
