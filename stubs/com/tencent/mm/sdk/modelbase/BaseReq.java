/*
 * Stand-in for the WeChat open SDK: a request the app sends to WeChat through IWXAPI.sendReq.
 * transaction comes back unchanged in the response.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public String transaction;

    /** The command, WXAPIFactory.COMMAND_SENDMESSAGE_TO_WX or COMMAND_PAY_BY_WX. */
    public abstract int getType();
}
