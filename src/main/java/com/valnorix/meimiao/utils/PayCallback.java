package com.valnorix.meimiao.utils;

import android.os.Message;

import com.valnorix.gson.Gson;
import com.valnorix.meimiao.model.PayResponse;

final class PayCallback extends ResultCallback {
    final PayManager payManager;

    PayCallback(PayManager payManager) {
        this.payManager = payManager;
    }

    @Override
    public final void onException(ApiException exception) {
        payManager.handler.sendEmptyMessage(201);
    }

    @Override
    public final void onComplete(String response) {
        final PayResponse data = new Gson().fromJsonWithNoException(response,
                PayResponse.class);
        final Message message = new Message();

        if (data != null && data.code == 0 && data.data != null) {
            message.obj = data;
            message.what = 200;
        } else {
            message.obj = data;
            message.what = 201;
        }

        payManager.handler.sendMessage(message);
    }
}
