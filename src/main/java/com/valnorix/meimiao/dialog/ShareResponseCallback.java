/*
 * Finishes a share after the user picks a target. onComplete reads the server's JSON answer into
 * the dialog's title, text, link and picture, then share() sends them to the app that matches the
 * clicked view. WeChat and Weibo need the picture as a Bitmap, so they load it asynchronously and
 * continue in ShareImageCallback or ImageLoadCallback. QQ and Qzone receive a JSON map that holds
 * the picture URL. When the content was given up front, share() is called directly.
 */
package com.valnorix.meimiao.dialog;

import android.text.TextUtils;

import com.valnorix.gson.Gson;
import com.valnorix.meimiao.R;
import com.valnorix.meimiao.model.ShareResponse;
import com.valnorix.meimiao.share.ShareHelper;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ImageLoader;
import com.valnorix.meimiao.utils.Logger;
import com.valnorix.meimiao.utils.ResultCallback;
import com.valnorix.meimiao.utils.ToastUtil;
import com.valnorix.meimiao.wxapi.WXShareUtil;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;

import java.util.HashMap;

import org.json.simple.JSONObject;

final class ShareResponseCallback extends ResultCallback
{
    final ShareDialog dialog;
    final String channel;
    final int clickedId;

    ShareResponseCallback(ShareDialog dialog, String channel, int clickedId)
    {
        this.dialog = dialog;
        this.channel = channel;
        this.clickedId = clickedId;
    }

    @Override
    public final void onException(ApiException exception)
    {
        // Failures only show a toast, and nothing is shared.
        ToastUtil.showToastResId(R.string.network_error);
    }

    @Override
    public final void onComplete(String response)
    {
        Logger.d("share:" + response);
        // An empty answer ends here without any message.
        if (TextUtils.isEmpty(response))
            return;
        ShareResponse shareResponse = new Gson().fromJsonWithNoException(response, ShareResponse.class);
        // A null parse result, a non-zero code or a missing data block all end here without
        // sharing.
        if ((shareResponse == null) || (shareResponse.code != 0) || (shareResponse.data == null))
            return;
        // Server values overwrite the defaults and any earlier content.
        this.dialog.shareTitle = shareResponse.data.shareTitle;
        this.dialog.shareText = shareResponse.data.shareWord;
        this.dialog.shareUrl = shareResponse.data.shareLink;
        // Without a share image, the earlier picUrl is kept.
        if (shareResponse.data.shareImage != null)
            this.dialog.picUrl = shareResponse.data.shareImage.originalUrl;
        if (this.dialog.resultListener != null);
        share();
    }

    /**
     * Shares the dialog's title, text, url and picture to the channel of the clicked button.
     */
    final void share()
    {
        switch (this.clickedId)
        {
            case R.id.weixin_friend:
            {
                // A WeChat share goes out only when WeChat is ready and picUrl is non-empty;
                // otherwise it ends silently.
                if (!WXShareUtil.isWeChatReady(this.dialog.activity))
                    break;
                String picUrl = this.dialog.picUrl;
                if (TextUtils.isEmpty(picUrl))
                    break;
                ImageLoader.loadBitmapAsync(picUrl, new ShareImageCallback(this.dialog, 0), this.dialog.activity);
                break;
            }
            case R.id.weixin_friend_circle:
            {
                if (!WXShareUtil.isWeChatReady(this.dialog.activity))
                    break;
                String picUrl = this.dialog.picUrl;
                if (TextUtils.isEmpty(picUrl))
                    break;
                ImageLoader.loadBitmapAsync(picUrl, new ShareImageCallback(this.dialog, 1), this.dialog.activity);
                break;
            }
            case R.id.sina:
            {
                // Each Weibo share creates and registers a new API object and stores it on the
                // dialog for ImageLoadCallback.
                this.dialog.weiboApi = WeiboShareSDK.createWeiboAPI(this.dialog.activity, "YOUR_WEIBO_APP_KEY");
                this.dialog.weiboApi.registerApp();
                boolean installed = this.dialog.weiboApi.isWeiboAppInstalled();
                this.dialog.weiboApi.getWeiboAppSupportAPI();
                // When the Weibo app is missing, a download listener is registered whose cancel
                // does nothing. The picture is still loaded in either case.
                if (!installed)
                    this.dialog.weiboApi.registerWeiboDownloadListener(new WeiboDownloadCancelListener(this.dialog));
                ImageLoader.loadBitmapAsync(this.dialog.picUrl, new ImageLoadCallback(this.dialog), this.dialog.activity);
                break;
            }
            case R.id.qzone:
            {
                if (!ShareHelper.isQqInstalled(this.dialog.activity))
                    break;
                // Both QQ targets get the same five keys, with message_type "image", as a JSON
                // object; only the helper call differs.
                HashMap shareParams = new HashMap();
                shareParams.put("pic_url", this.dialog.picUrl);
                shareParams.put("title", this.dialog.shareTitle);
                shareParams.put("text", this.dialog.shareText);
                shareParams.put("url", this.dialog.shareUrl);
                shareParams.put("message_type", "image");
                JSONObject shareJson = new JSONObject();
                shareJson.putAll(shareParams);
                ShareHelper.shareToQzone(this.dialog.activity, shareJson);
                break;
            }
            case R.id.qq:
            {
                if (!ShareHelper.isQqInstalled(this.dialog.activity))
                    break;
                // Same map as the Qzone case, sent through shareToQq.
                HashMap shareParams = new HashMap();
                shareParams.put("pic_url", this.dialog.picUrl);
                shareParams.put("title", this.dialog.shareTitle);
                shareParams.put("text", this.dialog.shareText);
                shareParams.put("url", this.dialog.shareUrl);
                shareParams.put("message_type", "image");
                JSONObject shareJson = new JSONObject();
                shareJson.putAll(shareParams);
                ShareHelper.shareToQq(this.dialog.activity, shareJson);
                break;
            }
        }
    }
}
