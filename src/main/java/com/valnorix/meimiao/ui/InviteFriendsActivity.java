/*
 * Invite screen: onCreate binds six share targets and the back view to onClick, then starts the
 * invite-info request with InviteInfoCallback. Every share action reads imageUrl, shareTitle,
 * shareText and shareUrl, which start as empty strings. WeChat shares (0 for friend, 1 for
 * moments) first load imageUrl through ImageLoader and pass the type to ShareImageLoadCallback. QQ
 * and Qzone shares build ShareParams directly, copy link goes through ShareHelper, and SMS goes
 * through the messaging app.
 */
package com.valnorix.meimiao.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.api.BaseRequest;
import com.valnorix.meimiao.dialog.CommonDialog;
import com.valnorix.meimiao.feature.base.BaseActivity;
import com.valnorix.meimiao.share.QqShareHelper;
import com.valnorix.meimiao.utils.ImageLoader;
import com.valnorix.meimiao.utils.ShareHelper;
import com.valnorix.meimiao.wxapi.WxShareHelper;

import java.util.HashMap;
import java.util.Map;

import lib.share.model.ShareParams;

/**
 * 邀请好友
 */
public class InviteFriendsActivity extends BaseActivity implements View.OnClickListener {

    public TextView wechatFriendView;
    public TextView qqView;
    public TextView qqZoneView;
    public TextView wechatMomentsView;
    public TextView copyLinkView;
    public TextView smsView;
    ImageView qrCodeView;

    /**
     * All four start empty; until they are set, shares carry empty values and the WeChat share
     * does nothing.
     */
    String imageUrl = "";
    String shareTitle = "";
    String shareText = "";
    String shareUrl = "";

    // Asks the user to set up the account link before sharing.
    static void showBindDialog(InviteFriendsActivity activity) {

        // A two-button dialog whose cancel and confirm listeners each receive the dialog so they
        // can act on it; button style 2 is passed as given.
        final CommonDialog dialog = new CommonDialog(activity);
        dialog.setTitle(R.string.tip);
        dialog.setContent("\u4f60\u8fd8\u6ca1\u6709\u4e92\u8054\uff0c\u73b0\u5728\u53bb\u8bbe\u7f6e\u5417\uff1f");
        dialog.setLeftButton(activity.getString(R.string.cancel), new BindDialogLeftListener(activity, dialog));
        dialog.setRightButton(activity.getString(R.string.confirm), new BindDialogRightListener(activity, dialog));
        dialog.setButtonStyle(2);
        dialog.show();
    }

    static void showLoading(InviteFriendsActivity activity, boolean show) {

        // Shows or hides the default loading indicator inherited from BaseActivity.
        if (activity instanceof BaseActivity) {
            if (show) {
                activity.showDefaultLoading();
            } else {
                activity.hideDefaultLoading();
            }
        }
    }

    @Override
    protected void onCreate(final Bundle bundle) {

        super.onCreate(bundle);
        setContentView(R.layout.activity_invite_friends);

        wechatFriendView = (TextView)findViewById(R.id.wx_friend);
        qqView = (TextView)findViewById(R.id.qq);
        qqZoneView = (TextView)findViewById(R.id.qq_zone);
        wechatMomentsView = (TextView)findViewById(R.id.wx_friend_cycle);
        copyLinkView = (TextView)findViewById(R.id.wx_link);
        smsView = (TextView)findViewById(R.id.sms);

        final TextView titleView = (TextView)findViewById(R.id.nick_name);
        titleView.setText(getString(R.string.invite_friends));

        wechatFriendView.setOnClickListener(this);
        qqView.setOnClickListener(this);
        wechatMomentsView.setOnClickListener(this);
        qqZoneView.setOnClickListener(this);
        copyLinkView.setOnClickListener(this);
        smsView.setOnClickListener(this);

        qrCodeView = (ImageView)findViewById(R.id.qr_code_image);

        findViewById(R.id.back).setOnClickListener(this);

        BaseRequest.loadInviteInfo(new InviteInfoCallback(this));
    }

    /**
     * Built when the activity object is constructed and given the activity through its
     * constructor.
     */
    Handler qrCodeHandler = new QrCodeHandler(this);

    private void shareToWechat(final int type) {

        // Does nothing when WeChat is not installed or imageUrl is empty. Otherwise the share
        // continues in ShareImageLoadCallback once the image loads, with type 0 from the friend
        // entry and 1 from moments.
        if (WxShareHelper.isInstalled(this)) {

            final String imageUrl = this.imageUrl;

            if (!TextUtils.isEmpty(imageUrl)) {
                ImageLoader.load(imageUrl, new ShareImageLoadCallback(this, type), this);
            }
        }
    }

    private void shareToQq(final boolean qqOnly) {

        // Skipped when QQ is not installed. qqOnly true shares to QQ and false to Qzone, both with
        // message_type "image" and the same title, text and link.
        if (QqShareHelper.isInstalled(this)) {

            final Map<String, String> result = new HashMap<String, String>();
            result.put("", imageUrl);
            result.put("title", shareTitle);
            result.put("text", shareText);
            result.put("url", shareUrl);
            result.put("message_type", "image");

            final ShareParams shareParams = new ShareParams();
            shareParams.putAll(result);

            if (qqOnly) {
                QqShareHelper.shareToQq(this, shareParams);
            } else {
                QqShareHelper.shareToQzone(this, shareParams);
            }
        }
    }

    @Override
    public void onClick(final View v) {

        switch (v.getId()) {
        case R.id.wx_friend:
            shareToWechat(0);

            break;
        case R.id.wx_friend_cycle:
            shareToWechat(1);

            break;
        case R.id.wx_link:

            ShareHelper.getInstance().share(this, shareText, imageUrl, shareUrl);

            break;
        case R.id.sms:

            // smsto: carries no number, so the messaging app opens with no recipient; the body is
            // shareText followed directly by shareUrl, with no separator.
            final Intent smsIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
            smsIntent.putExtra("sms_body", shareText + shareUrl);
            startActivity(smsIntent);

            break;
        case R.id.qq:
            shareToQq(true);

            break;
        case R.id.qq_zone:
            shareToQq(false);

            break;
        case R.id.back:
            // Back closes the screen through finishWithAnimation.
            finishWithAnimation();

            break;
        default:
            break;
        }
    }
}
