/*
 * Stand-in for the WeChat open SDK: the IWXAPI that WXAPIFactory hands out. It plays the WeChat
 * app: sendReq keeps the request and starts the app's wxapi callback activity with WeChat's
 * answer in the extras (a share succeeds, a pay is never made); handleIntent reads it back.
 */
package com.tencent.mm.sdk.openapi;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

/**
 * Unlike the real SDK, no request ever leaves this app: sendReq starts the app's own wxapi
 * activity, and handleIntent only understands the extras this stub writes, so any intent without
 * EXTRA_COMMAND_TYPE gives false.
 */
final class WXApiStandIn implements IWXAPI {
    private final Context context;
    private String appId;

    WXApiStandIn(Context context, String appId) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
        this.appId = appId;
    }

    @Override
    public boolean registerApp(String appId) {
        if (appId == null || appId.length() == 0) {
            return false;
        }
        this.appId = appId;
        return true;
    }

    @Override
    public boolean isWXAppInstalled() {
        // Always true in this stub, whereas the real SDK reports whether the WeChat app is
        // installed on the device.
        return true;
    }

    @Override
    public boolean isWXAppSupportAPI() {
        return getWXAppSupportAPI() >= WXAPIFactory.SUPPORTED_API;
    }

    @Override
    public int getWXAppSupportAPI() {
        return WXAPIFactory.SUPPORTED_API;
    }

    @Override
    public boolean sendReq(BaseReq req) {
        if (req == null) {
            return false;
        }
        WXAPIFactory.setLastRequest(req);
        final String activityName;
        final int errCode;
        if (req instanceof PayReq) {
            activityName = ".wxapi.WXPayEntryActivity";
            errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        } else if (req instanceof SendMessageToWX.Req) {
            activityName = ".wxapi.WXEntryActivity";
            errCode = BaseResp.ErrCode.ERR_OK;
        } else {
            return false;
        }
        String pkg = context.getPackageName();
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(pkg, pkg + activityName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(WXAPIFactory.EXTRA_COMMAND_TYPE, req.getType());
        intent.putExtra(WXAPIFactory.EXTRA_ERR_CODE, errCode);
        intent.putExtra(WXAPIFactory.EXTRA_TRANSACTION, req.transaction);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            return false;
        }
        return true;
    }

    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (intent == null || handler == null || !intent.hasExtra(WXAPIFactory.EXTRA_COMMAND_TYPE)) {
            return false;
        }
        BaseResp resp;
        switch (intent.getIntExtra(WXAPIFactory.EXTRA_COMMAND_TYPE, 0)) {
            case WXAPIFactory.COMMAND_PAY_BY_WX:
                resp = new PayResp();
                break;
            case WXAPIFactory.COMMAND_SENDMESSAGE_TO_WX:
                resp = new SendMessageToWX.Resp();
                break;
            default:
                return false;
        }
        resp.errCode = intent.getIntExtra(WXAPIFactory.EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_USER_CANCEL);
        resp.transaction = intent.getStringExtra(WXAPIFactory.EXTRA_TRANSACTION);
        handler.onResp(resp);
        return true;
    }
}
