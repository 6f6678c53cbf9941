/*
 * Stand-in for the WeChat open SDK: a music link shared in a WXMediaMessage.
 */
package com.tencent.mm.sdk.modelmsg;

public final class WXMusicObject implements WXMediaMessage.IMediaObject {
    public String musicLowBandUrl;
}
