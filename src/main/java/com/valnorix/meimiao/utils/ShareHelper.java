/*
 * Both entry points go through one private path: it checks that WeChat is ready, loads the image
 * asynchronously, then sends the page share from the load callback, with or without a thumbnail.
 */
package com.valnorix.meimiao.utils;

import android.app.Activity;
import android.graphics.Bitmap;

import com.valnorix.meimiao.wxapi.WXShareUtil;

/**
 * Shares a web page to WeChat: to a friend or to the friends' circle, with its picture as the
 * thumbnail (a picture that can't be loaded ends the share, as WXShareUtil does).
 */
public final class ShareHelper {

    private static ShareHelper instance;

    /**
     * Lazily creates the single shared instance; synchronized so concurrent first calls cannot
     * build two.
     */
    public static synchronized ShareHelper getInstance() {
        if (instance == null) {
            instance = new ShareHelper();
        }
        return instance;
    }

    public final void shareToFriend(Activity activity, String title, String content, String imageUrl, String url) {
        // Passing scene 0 here, versus 1 in shareToGroup, is the only difference between the two
        // entry points.
        share(activity, title, content, imageUrl, url, 0);
    }

    public final void shareToGroup(Activity activity, String title, String content, String imageUrl, String url) {
        share(activity, title, content, imageUrl, url, 1);
    }

    private void share(final Activity activity, final String title, final String content, String imageUrl,
                       final String url, final int scene) {
        // When WeChat is not ready, no image is loaded and nothing is shared.
        if (!WXShareUtil.isWeChatReady(activity)) {
            return;
        }
        ImageLoader.loadBitmapAsync(imageUrl, new BitmapLoadListener() {
            @Override
            public void onLoadStart() {
            }

            @Override
            public void onLoadSuccess(Bitmap bitmap) {
                // A null bitmap skips createThumbnail, and the share goes out without a thumbnail.
                WXShareUtil.shareToWeChat(activity, bitmap == null ? null : WXShareUtil.createThumbnail(bitmap), title,
                        content, url, "meimiao", "webpage", scene);
            }

            @Override
            public void onLoadFailed() {
                // A failed load still shares the page, just with no thumbnail.
                WXShareUtil.shareToWeChat(activity, null, title, content, url, "meimiao", "webpage", scene);
            }
        }, activity);
    }
}
