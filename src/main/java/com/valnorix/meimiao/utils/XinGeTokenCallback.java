/*
 * Result callback for the push registration started in MyApplication.onCreate. On success it sends
 * the returned token to auth/bind_xinge_token as a GET parameter named xinge_token, and
 * BindTokenCallback logs the reply. A null token sends nothing.
 */
package com.valnorix.meimiao.utils;

import com.tencent.android.tpush.XGIOperateCallback;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class XinGeTokenCallback implements XGIOperateCallback {
    final MyApplication app;

    XinGeTokenCallback(MyApplication application) {
        this.app = application;
    }

    @Override
    public final void onSuccess(Object data, int flag) {
        Logger.info("token is : " + data);
        if (data != null) {
            List<NameValuePair> publicParams = new ArrayList<NameValuePair>();
            publicParams.add(new BasicNameValuePair("xinge_token", data.toString()));
            ApiClient.request(publicParams, "auth/bind_xinge_token", "get", new BindTokenCallback(app));
        }
    }

    @Override
    public final void onFail(Object data, int errCode, String msg) {
        // On failure only the error code and message are logged, and no retry is made.
        Logger.warn("注册失败，错误码：" + errCode + ",错误信息：" + msg);
    }
}
