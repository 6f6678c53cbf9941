/*
 * Reports the result of mailing the order export once the loading dialog hides. Code 0 shows the
 * order_export_sent string, any other parsed code shows the server's message, and a body that
 * parses to null shows nothing.
 */
package com.valnorix.meidian;

import com.valnorix.json.JsonParser;
import com.valnorix.meimiao.R;
import com.valnorix.meimiao.model.SimpleResponse;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResponseCallback;
import com.valnorix.meimiao.utils.ToastUtil;

/**
 * The orders were mailed: says so, or shows the server's refusal (a bad address).
 */
final class ExportCallback extends ResponseCallback {

    final DianOrderListActivity activity;

    ExportCallback(DianOrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onException(ApiException e) {
        // A failed request goes to the order list's handler as message 10001, the failure number
        // HandlerCallback also sends, so the list's handler deals with it.
        activity.handler.sendEmptyMessage(10001);
    }

    @Override
    public final void onComplete(String result) {
        activity.dismissLoadingDialog();
        SimpleResponse response = new JsonParser().fromJson(result, SimpleResponse.class);
        if (response != null && response.code == 0) {
            ToastUtil.showToastResId(R.string.order_export_sent);
        } else if (response != null) {
            ToastUtil.showToast(response.message);
        }
    }
}
