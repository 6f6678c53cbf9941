/*
 * Invite screen offering several ways to share an invitation. onCreate binds six share buttons and
 * the back button, then requests invitation data through ShareApi.getInvitation with an
 * InviteInfoCallback. Every share path reads the picUrl, shareTitle, shareText and shareLink
 * fields. The WeChat-ready path downloads the picture and continues in InviteShareImageCallback,
 * the QQ and Qzone paths send a JSON map through ShareHelper, Weibo builds an SDK client and loads
 * the picture into InviteQrCallback, and SMS opens the messaging app. The static helpers take the
 * activity explicitly so that listener and callback classes can drive dialogs, Weibo sending and
 * the loading indicator.
 */
package com.valnorix.meimiao;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnorix.meimiao.api.ShareApi;
import com.valnorix.meimiao.share.ShareHelper;
import com.valnorix.meimiao.utils.ImageLoader;
import com.valnorix.meimiao.wxapi.WXShareUtil;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.utils.Utility;

import java.util.HashMap;
import java.util.Map;

import org.json.simple.JSONObject;

public class InviteFriendsActivity extends BaseActivity implements
		View.OnClickListener {

	public TextView wechatFriendButton;
	public TextView wechatTimelineButton;
	public TextView contactsButton;
	public TextView weiboButton;
	public TextView weiboShareButton;
	public TextView smsButton;

	ImageView qrImage;
	IWeiboShareAPI weiboApi;

	String picUrl = "";
	String shareTitle = "";
	String shareText = "";
	String shareLink = "";

	/**
	 * Receives message 8 from shareToWeibo when the Weibo client does not support the API.
	 */
	Handler inviteHandler = new InviteFriendsHandler(this);

	// Asks whether the user wants to go and set up the account connection now
	static void showConnectDialog(InviteFriendsActivity activity) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage("\u4f60\u8fd8\u6ca1\u6709\u4e92\u8054\uff0c\u73b0\u5728\u53bb\u8bbe\u7f6e\u5417\uff1f");
		builder.setNegativeButton("\u53d6\u6d88", new InviteCancelListener(activity));
		builder.setPositiveButton("\u786e\u5b9a", new InviteBindClickListener(activity));
		builder.create().show();
	}

	/**
	 * Reads weiboApi, which is assigned only when the weibo_share button is pressed, so it is null
	 * until then.
	 */
	static void shareToWeibo(InviteFriendsActivity activity, Bitmap bitmap) {
		if (activity.weiboApi.isWeiboAppSupportAPI()) {
			// Newer Weibo clients accept a multi-part message
			if (activity.weiboApi.getWeiboAppSupportAPI() >= 10351) {
				WeiboMultiMessage message = new WeiboMultiMessage();
				message.textObject = activity.buildTextObject();
				message.imageObject = buildImageObject(bitmap);
				message.mediaObject = activity.buildWebpageObject(bitmap);
				SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
				// The transaction tag is the current time in milliseconds, giving each request a
				// time-based identifier.
				request.transaction = String.valueOf(System.currentTimeMillis());
				request.multiMessage = message;
				activity.weiboApi.sendRequest(request);
			} else {
				WeiboMessage message = new WeiboMessage();
				message.mediaObject = activity.buildTextObject();
				message.mediaObject = buildImageObject(bitmap);
				message.mediaObject = activity.buildWebpageObject(bitmap);
				SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
				request.transaction = String.valueOf(System.currentTimeMillis());
				request.message = message;
				activity.weiboApi.sendRequest(request);
			}
		} else {
			// Clients that don't support the API get no request; message 8 goes to inviteHandler
			// instead.
			activity.inviteHandler.sendEmptyMessage(8);
		}
	}

	/**
	 * Shows the loading indicator or hides it through hideProgress. The instanceof check holds for
	 * any non-null activity, since this class extends BaseActivity.
	 */
	static void setLoadingVisible(InviteFriendsActivity activity, boolean show) {
		if (activity instanceof BaseActivity) {
			if (show) {
				activity.showLoading();
			} else {
				activity.hideProgress();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.invite_friend_layout);
		wechatFriendButton = (TextView) findViewById(R.id.wechat_friend);
		wechatTimelineButton = (TextView) findViewById(R.id.wechat_timeline);
		weiboButton = (TextView) findViewById(R.id.weibo_button);
		contactsButton = (TextView) findViewById(R.id.contacts_button);
		weiboShareButton = (TextView) findViewById(R.id.weibo_share);
		smsButton = (TextView) findViewById(R.id.sms_share_button);

		((TextView) findViewById(R.id.tv_title))
				.setText(getString(R.string.invite_friends));

		wechatFriendButton.setOnClickListener(this);
		wechatTimelineButton.setOnClickListener(this);
		contactsButton.setOnClickListener(this);
		weiboButton.setOnClickListener(this);
		weiboShareButton.setOnClickListener(this);
		smsButton.setOnClickListener(this);
		qrImage = (ImageView) findViewById(R.id.iv_qrcode);

		findViewById(R.id.back_button).setOnClickListener(this);

		ShareApi.getInvitation(new InviteInfoCallback(this));
	}

	/**
	 * The to value is passed on to InviteShareImageCallback: 0 comes from wechat_friend and 1 from
	 * contacts_button. Nothing happens when WeChat is not ready or no picture URL is set.
	 */
	private void downloadAndShare(final int to) {
		if (WXShareUtil.isWeChatReady(this)) {
			String url = picUrl;
			if (!TextUtils.isEmpty(url)) {
				ImageLoader.loadBitmapAsync(url, new InviteShareImageCallback(
						this, to), InviteFriendsActivity.this);
			}
		}
	}

	/**
	 * Builds the key/value payload that ShareHelper reads. toQzone sends it to Qzone, otherwise to
	 * QQ, and nothing is sent when QQ is not installed.
	 */
	private void shareWebpage(boolean toQzone) {
		if (ShareHelper.isQqInstalled(this)) {

			String imgUrl = picUrl;
			Map<String, String> data = new HashMap<String, String>();
			data.put("pic_url", imgUrl);
			data.put("title", shareTitle);
			data.put("text", shareText);
			data.put("url", shareLink);
			data.put("message_type", "image");

			JSONObject dataJson = new JSONObject();
			// json-simple's JSONObject is a Map, so putAll copies every entry across.
			dataJson.putAll(data);

			if (toQzone) {
				ShareHelper.shareToQzone(this, dataJson);
			} else {
				ShareHelper.shareToQq(this, dataJson);
			}
		}
	}

	final TextObject buildTextObject() {
		TextObject textObject = new TextObject();
		textObject.text = shareText;

		return textObject;
	}

	private static ImageObject buildImageObject(Bitmap bmp) {
		ImageObject imageObject = new ImageObject();
		imageObject.setImageObject(bmp);
		return imageObject;
	}

	/**
	 * identify gets a fresh GUID for each object, and the shared bitmap doubles as the thumbnail.
	 */
	private WebpageObject buildWebpageObject(Bitmap bmp) {
		WebpageObject webObj = new WebpageObject();
		webObj.identify = Utility.generateGUID();
		webObj.title = shareTitle;
		webObj.description = shareText;
		webObj.setThumbImage(bmp);
		webObj.actionUrl = shareLink;
		webObj.defaultText = shareText;

		return webObj;
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		// wechat_timeline shares to Qzone and weibo_button to QQ through shareWebpage, while the
		// Weibo SDK path is handled by weibo_share.
		case R.id.wechat_friend:
			downloadAndShare(0);
			break;
		case R.id.wechat_timeline:
			shareWebpage(true);
			break;
		case R.id.contacts_button:
			downloadAndShare(1);
			break;
		case R.id.weibo_button:
			shareWebpage(false);
			break;
		case R.id.weibo_share:
			// The Weibo client is rebuilt and registered on every press. When the app is missing,
			// a download listener is attached, but the picture load below starts regardless.
			weiboApi = WeiboShareSDK.createWeiboAPI(
					InviteFriendsActivity.this,
					"YOUR_WEIBO_APP_KEY");
			weiboApi.registerApp();
			boolean installed = weiboApi.isWeiboAppInstalled();
			weiboApi.getWeiboAppSupportAPI();
			if (!installed)
				weiboApi.registerWeiboDownloadListener(new InviteWeiboDownloadListener(this));
			String url = picUrl;
			ImageLoader.loadBitmapAsync(url, new InviteQrCallback(this),
					InviteFriendsActivity.this);
			break;
		case R.id.sms_share_button:
			intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
			// Text and link are joined with no separator, so "Join" and "x" make the body "Joinx".
			intent.putExtra("sms_body", shareText + shareLink);
			startActivity(intent);

			break;
		case R.id.back_button:
			finishWithTransition();
			break;
		}
	}

}
