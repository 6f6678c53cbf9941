/*
 * Receives the picture loaded for a WeChat share and turns it into thumbnail bytes. It then gives
 * title, text, link and thumbnail to WXShareUtil as a webpage share on the channel it was built
 * with. Codes 6 and 7 to the dialog's handler show and hide loading.
 */
package com.valnorix.meimiao.dialog;

import android.graphics.Bitmap;

import com.valnorix.meimiao.utils.BitmapLoadListener;
import com.valnorix.meimiao.wxapi.WXShareUtil;

final class ShareImageCallback
        implements BitmapLoadListener
{
    final ShareDialog dialog;
    final int channel;

    ShareImageCallback(ShareDialog dialog, int channel)
    {
        this.dialog = dialog;
        this.channel = channel;
    }

    @Override
    public final void onLoadSuccess(Bitmap bitmap)
    {
        // Loading is hidden first, so it also clears when the bitmap is null and nothing is
        // shared.
        this.dialog.handler.sendEmptyMessage(7);
        if (bitmap != null)
        {
            // The channel passed in (0 for weixin_friend, 1 for weixin_friend_circle) is the last
            // argument.
            byte[] thumbData = WXShareUtil.createThumbnail(bitmap);
            WXShareUtil.shareToWeChat(this.dialog.activity, thumbData, this.dialog.shareTitle, this.dialog.shareText, this.dialog.shareUrl, "meimiao", "webpage", this.channel);
        }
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
