package com.valnorix.meimiao.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.List;

/**
 * Request parameters, the soft keyboard and price rounding for the other version's screens.
 */
public final class ParamUtils {

    /**
     * Adds the pair only when the value is not empty, as ApiBase.addParam does for the api classes.
     */
    public static void addParam(List<NameValuePair> params, String name, String value) {
        if (!TextUtils.isEmpty(value)) {
            params.add(new BasicNameValuePair(name, value));
        }
    }

    /**
     * Focuses the view and opens the soft keyboard on it.
     */
    public static void showKeyboard(Context context, View view) {
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * A price rounded to the fen: 84.156 gives 84.16.
     */
    public static float round(float value) {
        return Math.round(value * 100) / 100f;
    }
}
