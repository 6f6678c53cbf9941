/*
 * Stand-in for the Sina Weibo SDK: the share handle made by WeiboShareSDK.createWeiboAPI.
 */
package com.sina.weibo.sdk.api.share;

public interface IWeiboShareAPI {

    boolean registerApp();

    boolean isWeiboAppInstalled();

    boolean isWeiboAppSupportAPI();

    int getWeiboAppSupportAPI();

    boolean sendRequest(BaseRequest request);

    void registerWeiboDownloadListener(IWeiboDownloadListener listener);
}
