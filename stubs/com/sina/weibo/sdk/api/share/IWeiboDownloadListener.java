/*
 * Stand-in for the Sina Weibo SDK: told when the user declines to download the Weibo client.
 * The stand-in client counts as installed, so it is never called.
 */
package com.sina.weibo.sdk.api.share;

public interface IWeiboDownloadListener {

    void onCancel();
}
