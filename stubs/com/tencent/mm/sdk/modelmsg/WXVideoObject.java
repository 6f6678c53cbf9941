/*
 * Stand-in for the WeChat open SDK: a video link shared in a WXMediaMessage.
 */
package com.tencent.mm.sdk.modelmsg;

public final class WXVideoObject implements WXMediaMessage.IMediaObject {
    public String videoUrl;
}
