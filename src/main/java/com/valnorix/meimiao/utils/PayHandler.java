package com.valnorix.meimiao.utils;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.valnorix.meimiao.OrderListActivity;
import com.valnorix.meimiao.R;
import com.valnorix.meimiao.model.PayResponse;
import com.tencent.mm.sdk.modelpay.PayReq;

final class PayHandler extends Handler {
    final PayManager payManager;

    PayHandler(PayManager payManager) {
        this.payManager = payManager;
    }

    @Override
    public final void handleMessage(Message msg) {
        payManager.loading = false;
        payManager.dismissProgress();

        boolean canPay = true;

        if (!MyApplication.getInstance().getWxApi().isWXAppInstalled()) {
            canPay = false;
            new AlertDialog.Builder(payManager.activity)
                    .setMessage(R.string.wx_not_installed).setCancelable(false)
                    .setPositiveButton(R.string.ok, new WxNotInstalledListener(payManager))
                    .show();
        } else {
            final boolean isPaySupported = MyApplication.getInstance()
                    .getWxApi().getWXAppSupportAPI() >= 0x22000001;

            if (!isPaySupported) {
                canPay = false;
                new AlertDialog.Builder(payManager.activity)
                        .setMessage(R.string.wx_api_too_old)
                        .setCancelable(false)
                        .setPositiveButton(R.string.ok, new WxOutdatedListener(payManager))
                        .show();
            }
        }

        if (canPay) {
            final PayResponse result;
            switch (msg.what) {
                case 200:
                    result = (PayResponse) msg.obj;

                    if (result != null && result.data != null) {
                        final PayReq req = new PayReq();
                        req.appId = "YOUR_WECHAT_APP_ID";
                        req.partnerId = result.data.partnerId;
                        req.prepayId = result.data.prepayId;
                        req.nonceStr = result.data.nonceStr;
                        req.timeStamp = result.data.timestamp;
                        req.packageValue = result.data.packageName;
                        req.sign = result.data.sign;
                        req.extData = result.data.extData;

                        MyApplication.getInstance().getWxApi().sendReq(req);

                        if (payManager.activity != null) {
                            payManager.activity.finish();
                        }
                    }
                    break;
                case 201:
                    result = (PayResponse) msg.obj;

                    if (result != null && !TextUtils.isEmpty(result.message)) {
                        ToastUtil.showToast(result.message);
                    } else {
                        ToastUtil.showToastResId(R.string.pay_fail);
                    }
                    if (payManager.activity != null && payManager.activity.getClass() != OrderListActivity.class) {
                        payManager.activity.startActivity(new Intent(payManager.activity, OrderListActivity.class));
                        payManager.activity.finish();
                    }
                    break;
                default:
                    if (payManager.activity != null && payManager.activity.getClass() != OrderListActivity.class) {
                        payManager.activity.startActivity(new Intent(payManager.activity, OrderListActivity.class));
                        payManager.activity.finish();
                    }
                    break;
            }
        }
    }
}
