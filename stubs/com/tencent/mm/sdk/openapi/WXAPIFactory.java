/*
 * Stand-in for the WeChat open SDK (share and pay): makes the IWXAPI handle. There is no WeChat app
 * here, so the handle plays its part: WeChat counts as installed and new enough, and sendReq
 * answers at once by starting the app's own callback activity with the response in its extras:
 *  - SendMessageToWX.Req -> <package>.wxapi.WXEntryActivity, errCode ERR_OK, the req's transaction;
 *  - PayReq              -> <package>.wxapi.WXPayEntryActivity, a pay response (type 5) that is
 *                           never paid: errCode ERR_USER_CANCEL (-2).
 * IWXAPI.handleIntent reads those extras back and calls onResp. getLastRequest() gives the last
 * request sent (for tests); the EXTRA_* names let a test build a response intent itself.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;

public final class WXAPIFactory {

    /** BaseReq/BaseResp.getType() of a share to WeChat. */
    public static final int COMMAND_SENDMESSAGE_TO_WX = 2;
    /** BaseReq/BaseResp.getType() of a WeChat pay. */
    public static final int COMMAND_PAY_BY_WX = 5;
    /** API level the stand-in WeChat reports (the level from which it takes pay requests). */
    public static final int SUPPORTED_API = 0x22000001;

    /** Intent extras of a response: its type (int), errCode (int) and transaction (String). */
    public static final String EXTRA_COMMAND_TYPE = "com.tencent.mm.sdk.stand_in.command_type";
    public static final String EXTRA_ERR_CODE = "com.tencent.mm.sdk.stand_in.err_code";
    public static final String EXTRA_TRANSACTION = "com.tencent.mm.sdk.stand_in.transaction";

    private static volatile BaseReq lastRequest;

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new WXApiStandIn(context, appId);
    }

    /** The last request any IWXAPI handle sent, or null. */
    public static BaseReq getLastRequest() {
        return lastRequest;
    }

    static void setLastRequest(BaseReq req) {
        lastRequest = req;
    }
}
