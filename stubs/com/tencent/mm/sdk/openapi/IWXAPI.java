/*
 * Stand-in for the WeChat open SDK (share and pay): the handle the app talks to WeChat through.
 * WXAPIFactory.createWXAPI returns one; it answers the way the WeChat app would (see WXAPIFactory).
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {

    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    boolean isWXAppSupportAPI();

    int getWXAppSupportAPI();

    /** Reads a response WeChat sent back in the intent's extras and hands it to handler.onResp. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);

    boolean sendReq(BaseReq req);
}
