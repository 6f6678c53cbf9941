/*
 * Receives the picture loaded for a Weibo share and sends it to the Weibo client through the
 * dialog's weiboApi. The start and end of the load go to the dialog's handler as codes 6 and 7,
 * which show and hide loading. Code 8 reports that the installed client does not support the API.
 * The form of the request depends on the API level the client reports.
 */
package com.valnorix.meimiao.dialog;

import android.graphics.Bitmap;

import com.valnorix.meimiao.utils.BitmapLoadListener;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;

final class ImageLoadCallback
        implements BitmapLoadListener
{
    final ShareDialog dialog;

    ImageLoadCallback(ShareDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void onLoadSuccess(Bitmap bitmap)
    {
        // Loading is hidden first, so it also clears when the bitmap is null and nothing is sent.
        this.dialog.handler.sendEmptyMessage(7);
        if (bitmap == null)
            return;
        // Unsupported clients get only the hint toast (code 8), and no request is built.
        if (!this.dialog.weiboApi.isWeiboAppSupportAPI())
        {
            this.dialog.handler.sendEmptyMessage(8);
            return;
        }
        // Example: a level of 10351 or more takes the multi-message branch, while 10350 falls
        // through to the single-message request below.
        int supportApi = this.dialog.weiboApi.getWeiboAppSupportAPI();
        // newer Weibo clients accept text, image and webpage in one message
        if (supportApi >= 10351)
        {
            WeiboMultiMessage multiMessage = new WeiboMultiMessage();
            multiMessage.textObject = this.dialog.buildTextObject();
            multiMessage.imageObject = ShareDialog.buildImageObject(bitmap);
            multiMessage.mediaObject = this.dialog.buildWebpageObject(bitmap);
            SendMultiMessageToWeiboRequest multiRequest = new SendMultiMessageToWeiboRequest();
            // The current time in milliseconds serves as the transaction id.
            multiRequest.transaction = String.valueOf(System.currentTimeMillis());
            multiRequest.multiMessage = multiMessage;
            this.dialog.weiboApi.sendRequest(multiRequest);
            return;
        }
        // WeiboMessage holds a single mediaObject, so each assignment replaces the last one and
        // only the webpage object is sent. That object still carries shareText and uses the bitmap
        // as its thumbnail.
        WeiboMessage weiboMessage = new WeiboMessage();
        weiboMessage.mediaObject = this.dialog.buildTextObject();
        weiboMessage.mediaObject = ShareDialog.buildImageObject(bitmap);
        weiboMessage.mediaObject = this.dialog.buildWebpageObject(bitmap);
        SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.message = weiboMessage;
        this.dialog.weiboApi.sendRequest(request);
    }

    @Override
    public final void onLoadStart()
    {
        this.dialog.handler.sendEmptyMessage(6);
    }

    @Override
    public final void onLoadFailed()
    {
        this.dialog.handler.sendEmptyMessage(7);
    }
}
