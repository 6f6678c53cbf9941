/*
 * Stand-in for the Sina Weibo SDK: a Weibo message with text, picture and a media card.
 */
package com.sina.weibo.sdk.api;

public final class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
    public BaseMediaObject mediaObject;
}
