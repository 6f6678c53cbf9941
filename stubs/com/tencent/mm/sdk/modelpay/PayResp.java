/*
 * Stand-in for the WeChat open SDK: WeChat's answer to a PayReq (getType() == 5).
 */
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class PayResp extends BaseResp {
    @Override
    public int getType() {
        return WXAPIFactory.COMMAND_PAY_BY_WX;
    }
}
