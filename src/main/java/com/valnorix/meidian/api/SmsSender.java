/*
 * Requests an SMS code for the bank card step, with the purpose my_bankcard.
 */
package com.valnorix.meidian.api;

import android.text.TextUtils;

import com.valnorix.meimiao.api.VerifyCodeApi;
import com.valnorix.meimiao.utils.MyApplication;
import com.valnorix.meimiao.utils.ResponseCallback;

/**
 * 短信验证码
 */
public final class SmsSender {

    private SmsSender() {
    }

    /**
     * 手机号为空时发到登录用户自己的手机
     */
    public static void send(String phone, ResponseCallback callback) {
        // When no phone is given and no user is logged in, the empty or null phone is sent as it
        // is.
        if (TextUtils.isEmpty(phone) && MyApplication.userInfo != null) {
            phone = MyApplication.userInfo.phone;
        }
        VerifyCodeApi.sendVerifyCode(phone, "my_bankcard", null, callback);
    }
}
