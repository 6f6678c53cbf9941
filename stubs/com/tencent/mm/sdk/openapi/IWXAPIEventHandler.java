/*
 * Stand-in for the WeChat open SDK: callback of IWXAPI.handleIntent (implemented by the app's
 * wxapi.WXEntryActivity and wxapi.WXPayEntryActivity).
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {

    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
