/*
 * Stand-in for the Sina Weibo SDK: a request sent through IWeiboShareAPI.sendRequest.
 */
package com.sina.weibo.sdk.api.share;

public abstract class BaseRequest {
    public String transaction;
}
