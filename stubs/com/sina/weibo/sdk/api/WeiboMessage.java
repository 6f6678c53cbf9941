/*
 * Stand-in for the Sina Weibo SDK: a one-object Weibo message (for older Weibo clients).
 */
package com.sina.weibo.sdk.api;

public final class WeiboMessage {
    public BaseMediaObject mediaObject;
}
