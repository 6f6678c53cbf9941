/*
 * Stand-in for the WeChat open SDK: a web page link shared in a WXMediaMessage.
 */
package com.tencent.mm.sdk.modelmsg;

public final class WXWebpageObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;
}
