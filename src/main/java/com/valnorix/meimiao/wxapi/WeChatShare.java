/*
 * Helpers for sharing to WeChat through the Tencent SDK, using the IWXAPI instance held by
 * MyApplication. createThumbnail turns a bitmap into small JPEG bytes. isWeChatReady checks that
 * the client is installed and supports the API, and otherwise offers an install or update dialog.
 * shareMedia wraps a music, video or webpage link with its title, description and thumbnail into a
 * send request. shareMedia does not check readiness itself.
 */
package com.valnorix.meimiao.wxapi;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.utils.MyApplication;
import com.valnorix.meimiao.utils.SettingsStore;
import com.valnorix.meimiao.utils.ToastHelper;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXMusicObject;
import com.tencent.mm.sdk.modelmsg.WXVideoObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public final class WeChatShare {
    public static ArrayList<String> wechatAppIds = new ArrayList<>();

    static {
        wechatAppIds.add("WECHAT__WECHATAPP");
        wechatAppIds.add("WECHAT__WECHATMOB");
    }

    public static byte[] createThumbnail(Bitmap bitmap) {
        int i;
        int i2;
        // The output is a fixed 80x80 RGB_565 bitmap, and the source square is scaled to fill it.
        Bitmap createBitmap = Bitmap.createBitmap(80, 80, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(createBitmap);
        // Crops the top-left square whose side is the shorter dimension. For example, a 300x500
        // portrait bitmap gives the 300x300 region from (0,0), which is then scaled down to 80x80.
        if (bitmap.getHeight() > bitmap.getWidth()) {
            int width = bitmap.getWidth();
            i = bitmap.getWidth();
            i2 = width;
        } else {
            i = bitmap.getHeight();
            i2 = bitmap.getHeight();
        }
        canvas.drawBitmap(bitmap, new Rect(0, 0, i2, i), new Rect(0, 0, 80, 80), null);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // The image is written as JPEG at quality 100. The scratch bitmap is recycled right away
        // because only the bytes are returned; the input bitmap is left to the caller.
        createBitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        createBitmap.recycle();
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        try {
            // Closing a ByteArrayOutputStream has no effect; the catch only satisfies the checked
            // exception.
            byteArrayOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return byteArray;
    }

    public static boolean isWeChatReady(Context context) {
        IWXAPI wxApi = MyApplication.getInstance().getWxApi();
        // Returns true only when WeChat is installed and supports the API. Otherwise it shows a
        // non-cancelable dialog and returns false at once, without waiting for the user's choice.
        if (!wxApi.isWXAppInstalled()) {
            // Both dialogs take the download URL from SettingsStore and pass it, with the context,
            // to the install or update click listener.
            new AlertDialog.Builder(context).setMessage("爱美丽，你还没有下载微信喔～").setCancelable(false).setPositiveButton("安装", new InstallClickListener(SettingsStore.getWeixinDownloadUrl(context), context)).setNegativeButton("取消", new InstallCancelListener()).show();
            return false;
        } else if (wxApi.isWXAppSupportAPI()) {
            return true;
        } else {
            new AlertDialog.Builder(context).setMessage("您的微信不是最新版，需要安装最新版吗？").setCancelable(false).setPositiveButton("安装", new UpdateClickListener(SettingsStore.getWeixinDownloadUrl(context), context)).setNegativeButton("取消", new UpdateCancelListener()).show();
            return false;
        }
    }

    public static void shareMedia(Context context, byte[] bArr, String str, String str2, String str3, String str4, String str5, int i) {
        // A missing or empty thumbnail stops sharing with an error toast, before the media type is
        // even looked at.
        if (bArr == null || bArr.length == 0) {
            ToastHelper.makeToast(context, R.string.wechat_generate_image_error).show();
            return;
        }
        WXMediaMessage wXMediaMessage = null;
        // str5 selects the media type. For image, only a toast that image sharing is disabled is
        // shown, and nothing is sent.
        if ("image".equals(str5)) {
            ToastHelper.makeToast(context, R.string.wechat_image_sharing_disabled).show();
        } else {
            if ("music".equals(str5)) {
                // For music, video and webpage, str3 is the link stored in the matching SDK
                // object, str becomes the title and str2 the description.
                WXMusicObject wXMusicObject = new WXMusicObject();
                wXMusicObject.musicLowBandUrl = str3;
                wXMediaMessage = new WXMediaMessage(wXMusicObject);
                wXMediaMessage.title = str;
                wXMediaMessage.description = str2;
                wXMediaMessage.thumbData = bArr;
            } else if ("video".equals(str5)) {
                WXVideoObject wXVideoObject = new WXVideoObject();
                wXVideoObject.videoUrl = str3;
                wXMediaMessage = new WXMediaMessage(wXVideoObject);
                wXMediaMessage.title = str;
                wXMediaMessage.description = str2;
                wXMediaMessage.thumbData = bArr;
            } else if ("webpage".equals(str5)) {
                WXWebpageObject wXWebpageObject = new WXWebpageObject();
                wXWebpageObject.webpageUrl = str3;
                wXMediaMessage = new WXMediaMessage(wXWebpageObject);
                wXMediaMessage.title = str;
                wXMediaMessage.description = str2;
                wXMediaMessage.thumbData = bArr;
            }
            // Any type other than the three link types leaves the message null and ends with an
            // invalid-link toast.
            if (wXMediaMessage == null) {
                ToastHelper.makeToast(context, R.string.wechat_invalid_link).show();
                return;
            }
            IWXAPI wxApi = MyApplication.getInstance().getWxApi();
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // str4 becomes the request's transaction id and i the target scene, both passed to the
            // SDK unchanged; the result of sendReq is not checked.
            req.transaction = str4;
            req.message = wXMediaMessage;
            req.scene = i;
            wxApi.sendReq(req);
        }
    }
}
