/*
 * Stand-in for the WeChat open SDK: WeChat's answer to a request, delivered to
 * IWXAPIEventHandler.onResp by IWXAPI.handleIntent.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

    /** errCode values. */
    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
    }

    public int errCode;
    public String transaction;

    /** The command answered, e.g. 5 for a pay. */
    public abstract int getType();
}
