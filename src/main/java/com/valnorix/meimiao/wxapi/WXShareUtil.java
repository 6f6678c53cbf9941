/*
 * Helpers for sharing to WeChat. createThumbnail turns a bitmap into thumbnail bytes, and
 * isWeChatReady checks the client and prompts to install or update it. shareToWeChat wraps a URL
 * in a music, video or webpage message and sends it. isWeChatReady returns false after showing its
 * dialog, so a caller can stop before sharing. The transaction tag passed to shareToWeChat comes
 * back in WXEntryActivity.onResp, which uses it to decide whether to show a success toast.
 */
package com.valnorix.meimiao.wxapi;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.utils.MyApplication;
import com.valnorix.meimiao.utils.PrefsManager;
import com.valnorix.meimiao.utils.ToastUtil;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXMusicObject;
import com.tencent.mm.sdk.modelmsg.WXVideoObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public final class WXShareUtil {
	
	/**
	 * Two platform identifiers, added once when the class loads; the list is public, static and
	 * mutable.
	 */
	public static ArrayList<String> wechatApps = new ArrayList<String>();
	static {
		wechatApps.add("WECHAT__WECHATAPP");
		wechatApps.add("WECHAT__WECHATMOB");
	}
	
	public static byte[] createThumbnail(Bitmap bitmap) {
		Bitmap resized = Bitmap.createBitmap(80, 80, Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(resized);
		Rect smallRect;
		// Crops the top-left square whose side is the shorter edge, then scales it to 80×80; a
		// 200×120 bitmap uses (0,0,120,120).
		smallRect = bitmap.getHeight() > bitmap.getWidth() ?
				new Rect(0, 0, bitmap.getWidth(), bitmap.getWidth()) :
				new Rect(0, 0, bitmap.getHeight(), bitmap.getHeight());
				
		canvas.drawBitmap(bitmap, 
				smallRect,
				new Rect(0,0,80,80), 
				null);
		
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // Encoded as JPEG at quality 100; the temporary bitmap is recycled after encoding, and the
        // caller's bitmap is left untouched.
        resized.compress(Bitmap.CompressFormat.JPEG, 100, output);
        resized.recycle();
        byte[] result = output.toByteArray();
        
        try {
			output.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
        return result;
	}
	
	/**
	 * 判断微信是否已经下载并可以使用，若没有下载或旧版，引导下载
	 *
	 */
	public static boolean isWeChatReady(final Context context) {
		//检查是否安装微信
		IWXAPI wxapi = MyApplication.getInstance().getWxApi();
		// Each check shows a non-cancelable dialog whose install button uses the download URL from
		// preferences, then returns false.
		if (!wxapi.isWXAppInstalled()) {
			final String url = PrefsManager.getWeixinDownloadUrl(context);
			new AlertDialog.Builder(context)
				.setMessage("爱美丽，你还没有下载微信喔～")
				.setCancelable(false)
				.setPositiveButton("安装", new InstallClickListener(url, context))
				.setNegativeButton("取消", new CancelClickListener())
				.show();
			return false;
		}
		
		//检查微信版本是否支持API
		if (!wxapi.isWXAppSupportAPI()) {
			final String url = PrefsManager.getWeixinDownloadUrl(context);
			new AlertDialog.Builder(context)
				.setMessage("您的微信不是最新版，需要安装最新版吗？")
				.setCancelable(false)
				.setPositiveButton("安装", new InstallClickListener(url, context))
				.setNegativeButton("取消", new CancelClickListenerAlt())
				.show();
			return false;
		}
		return true;
	}
	
	/**
	 * 分享到微信
	 *
	 */
	public static void shareToWeChat(Context context, byte[] bitmapBytes, String title, String description,
			String url, String transaction, String shareType, int scene) {
		// A null or empty thumbnail is rejected with a toast before any message is built.
		if (bitmapBytes == null || bitmapBytes.length == 0) {
			ToastUtil.showToastWithResId(context, R.string.share_wxbitmap_null_text).show();
			return;
		}

		WXMediaMessage msg = null;
		// "image" is rejected with a failure toast; music, video and webpage each store the URL in
		// their own field.
		if ("image".equals(shareType)) {
			ToastUtil.showToastWithResId(context, R.string.share_wximage_failure_text).show();
			return;
		} else if ("music".equals(shareType)) {
			WXMusicObject music = new WXMusicObject();
			music.musicLowBandUrl = url;
			msg = new WXMediaMessage(music);
			msg.title = title;
			msg.description = description;
			msg.thumbData = bitmapBytes;
		} else if ("video".equals(shareType)) {
			WXVideoObject video = new WXVideoObject();
			video.videoUrl = url;
			msg = new WXMediaMessage(video);
			msg.title = title;
			msg.description = description;
			msg.thumbData = bitmapBytes;
		} else if ("webpage".equals(shareType)) {
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = url;
			msg = new WXMediaMessage(webpage);
			msg.title = title;
			msg.description = description;
			msg.thumbData = bitmapBytes;
		}

		// Any other shareType leaves msg null and ends here with a toast.
		if (msg == null) {
			ToastUtil.showToastWithResId(context, R.string.share_wxobject_null_text).show();
			return;
		}
		
		IWXAPI wxApi = MyApplication.getInstance().getWxApi();
		// 构造一个Req
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// WXEntryActivity.onResp receives this transaction back and uses it to pick a branch;
		// scene is passed through unchanged.
		req.transaction = transaction;
		req.message = msg;
		req.scene = scene;
		wxApi.sendReq(req);
	}
}
