/*
 * Stand-in for the Sina Weibo SDK: makes the share handle. There is no Weibo client here: it counts
 * as installed and new enough for multi-part messages (SUPPORTED_API), and sendRequest keeps the
 * request (getLastRequest, for tests) and reports it sent. The app registers no Weibo response
 * handler, so nothing more comes back.
 */
package com.sina.weibo.sdk.api.share;

import android.content.Context;

public final class WeiboShareSDK {

    /** API level the stand-in Weibo client reports (multi-part messages are taken from 10351). */
    public static final int SUPPORTED_API = 10351;

    private static volatile BaseRequest lastRequest;

    private WeiboShareSDK() {
    }

    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new StandInApi(appKey);
    }

    /** The last request any handle sent, or null. */
    public static BaseRequest getLastRequest() {
        return lastRequest;
    }

    private static final class StandInApi implements IWeiboShareAPI {
        private final String appKey;
        private boolean registered;

        StandInApi(String appKey) {
            this.appKey = appKey;
        }

        @Override
        public boolean registerApp() {
            registered = appKey != null && appKey.length() > 0;
            return registered;
        }

        @Override
        public boolean isWeiboAppInstalled() {
            return true;
        }

        @Override
        public boolean isWeiboAppSupportAPI() {
            return getWeiboAppSupportAPI() > 0;
        }

        @Override
        public int getWeiboAppSupportAPI() {
            return SUPPORTED_API;
        }

        @Override
        public boolean sendRequest(BaseRequest request) {
            if (request == null) {
                return false;
            }
            lastRequest = request;
            return true;
        }

        @Override
        public void registerWeiboDownloadListener(IWeiboDownloadListener listener) {
            // The client is installed, so no download prompt is ever shown or cancelled.
        }
    }
}
