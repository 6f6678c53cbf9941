/*
 * Stand-in for the WeChat open SDK: sharing a message to a WeChat chat or the moments timeline.
 */
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public final class SendMessageToWX {

    private SendMessageToWX() {
    }

    public static class Req extends BaseReq {
        public WXMediaMessage message;
        /** Where to share: a chat or the timeline. */
        public int scene;

        @Override
        public int getType() {
            return WXAPIFactory.COMMAND_SENDMESSAGE_TO_WX;
        }
    }

    public static class Resp extends BaseResp {
        @Override
        public int getType() {
            return WXAPIFactory.COMMAND_SENDMESSAGE_TO_WX;
        }
    }
}
