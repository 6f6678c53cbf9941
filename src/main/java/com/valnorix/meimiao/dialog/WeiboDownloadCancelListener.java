/*
 * Download listener registered with the Weibo API when its app is not installed; cancelling the
 * download does nothing here.
 */
package com.valnorix.meimiao.dialog;

import com.sina.weibo.sdk.api.share.IWeiboDownloadListener;

final class WeiboDownloadCancelListener
        implements IWeiboDownloadListener
{
    final ShareDialog dialog;

    WeiboDownloadCancelListener(ShareDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void onCancel()
    {
    }
}
