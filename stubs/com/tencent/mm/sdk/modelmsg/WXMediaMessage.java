/*
 * Stand-in for the WeChat open SDK: the message of a share (title, description, thumbnail bytes
 * and the shared object).
 */
package com.tencent.mm.sdk.modelmsg;

public final class WXMediaMessage {

    /** What a message carries: a web page, music or video link. */
    public interface IMediaObject {
    }

    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}
