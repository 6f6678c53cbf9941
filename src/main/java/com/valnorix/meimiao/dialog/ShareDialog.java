/*
 * Bottom sheet that offers five share targets and a cancel button. Any tap dismisses the dialog.
 * For a target, the dialog either shares content set by setShareData right away, or first posts a
 * share record to the server (share/share_show, or share/share_banner with banner_id when the
 * source is FRM_BANNER). The server's answer then supplies the title, text, link and picture.
 * ShareResponseCallback fills those fields and dispatches on the clicked view id, and ShareHandler
 * runs the UI feedback that the loaders post. Setters must be called before a tap, because
 * postShare reads showId, bannerId, source and contentGiven at that moment.
 */
package com.valnorix.meimiao.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.utils.ApiClient;
import com.valnorix.meimiao.utils.TypefaceUtils;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.utils.Utility;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public final class ShareDialog extends Dialog
        implements View.OnClickListener
{
    public TextView qqView;
    public TextView weixinFriendView;
    public TextView qzoneView;
    public TextView weixinCircleView;
    public TextView sinaView;
    public View cancelView;
    ResultListener resultListener;
    Activity activity;
    /**
     * These defaults stay until setShareData or a server answer replaces them.
     */
    String shareText = "context";
    String shareUrl = "";
    String shareTitle = "title";
    String picUrl = "";
    /**
     * Created as a field, so it uses the Looper of the thread that constructs the dialog, and the
     * loader callbacks post their UI work to it.
     */
    Handler handler = new ShareHandler(this);
    /**
     * Created only when Weibo is chosen, in ShareResponseCallback.share, and read later by
     * ImageLoadCallback.
     */
    IWeiboShareAPI weiboApi;
    private String bannerId = "";
    private DismissListener dismissListener;
    /**
     * Defaults to a show, so without setSource the record goes to share/share_show with no
     * banner_id.
     */
    private ShareSource source = ShareSource.FRM_SHOW;
    private String showId = "";
    /**
     * Set when the content to share is given (setShareData): no share record is posted.
     */
    private boolean contentGiven;

    public ShareDialog(Activity activity)
    {
        super(activity, R.style.Theme_at_her);
        this.activity = activity;
    }

    public final void setDismissListener(DismissListener dismissListener)
    {
        this.dismissListener = dismissListener;
    }


    public final void setBannerId(String bannerId)
    {
        this.bannerId = bannerId;
    }


    public final void setShowId(String showId)
    {
        this.showId = showId;
    }


    /**
     * Shares this content as it is, in place of what the server answers for a show or banner.
     */
    public final void setShareData(String picUrl, String link, String title, String text)
    {
        this.picUrl = picUrl;
        this.shareUrl = link;
        this.shareTitle = title;
        this.shareText = text;
        this.contentGiven = true;
    }

    public final void setResultListener(ResultListener resultListener)
    {
        this.resultListener = resultListener;
    }

    public final void setSource(ShareSource source)
    {
        this.source = source;
    }

    @Override
    protected final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.share_dialog_layout);
        Window window = getWindow();
        window.setWindowAnimations(R.style.Theme_animation);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        // -1 is MATCH_PARENT, so the sheet spans the full width.
        layoutParams.width = -1;
        window.setAttributes(layoutParams);
        cancelView = findViewById(R.id.cancel);
        TypefaceUtils.applyTypeface(cancelView.getRootView());
        weixinFriendView = ((TextView) findViewById(R.id.weixin_friend));
        qzoneView = ((TextView) findViewById(R.id.qzone));
        qqView = ((TextView) findViewById(R.id.qq));
        weixinCircleView = ((TextView) findViewById(R.id.weixin_friend_circle));
        sinaView = ((TextView) findViewById(R.id.sina));
        weixinFriendView.setOnClickListener(this);
        qzoneView.setOnClickListener(this);
        weixinCircleView.setOnClickListener(this);
        qqView.setOnClickListener(this);
        sinaView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        if (this.dismissListener != null);
    }

    /**
     * Builds the text part of a Weibo share from the current shareText.
     */
    final TextObject buildTextObject()
    {
        TextObject textObject = new TextObject();
        textObject.text = this.shareText;
        return textObject;
    }

    /**
     * Static because it uses only the bitmap and none of the dialog's fields.
     */
    static ImageObject buildImageObject(Bitmap bitmap)
    {
        ImageObject imageObject = new ImageObject();
        imageObject.setImageObject(bitmap);
        return imageObject;
    }

    /**
     * Builds a Weibo webpage card. A fresh GUID identifies it, shareTitle and shareText fill the
     * title, description and default text, the bitmap becomes the thumbnail, and shareUrl is the
     * link it opens.
     */
    WebpageObject buildWebpageObject(Bitmap bitmap)
    {
        WebpageObject webpageObject = new WebpageObject();
        webpageObject.identify = Utility.generateGUID();
        webpageObject.title = this.shareTitle;
        webpageObject.description = this.shareText;
        webpageObject.setThumbImage(bitmap);
        webpageObject.actionUrl = this.shareUrl;
        webpageObject.defaultText = this.shareText;
        return webpageObject;
    }

    @Override
    public final void onClick(View view)
    {
        // Dismissed before dispatch, so every tap closes the sheet. The share goes on through
        // callbacks that hold the dialog and its activity.
        dismiss();
        boolean flag = false;
        switch (view.getId())
        {
            // Channel ids by view: weixin_friend 1, weixin_friend_circle 2, sina 3, qzone 4, qq 5.
            case R.id.qzone:
                flag = true;
                postShare(this.showId, "4", view.getId());
                break;
            case R.id.qq:
                flag = true;
                postShare(this.showId, "5", view.getId());
                break;
            case R.id.cancel:
                if (this.dismissListener != null);
                dismiss();
                break;
            case R.id.weixin_friend:
                flag = true;
                postShare(this.showId, "1", view.getId());
                break;
            case R.id.weixin_friend_circle:
                flag = true;
                postShare(this.showId, "2", view.getId());
                break;
            case R.id.sina:
                flag = true;
                postShare(this.showId, "3", view.getId());
                break;
        }
        if ((flag) && (this.dismissListener != null));
    }

    /**
     * The clicked view id travels with the callback, so share() can pick the target after the
     * server answers.
     */
    private void postShare(String showId, String channelId, int clickedId)
    {
        // Given content skips the server: share() runs at once with the current fields.
        if (this.contentGiven)
        {
            new ShareResponseCallback(this, channelId, clickedId).share();
            return;
        }
        // Raw list of name/value pairs, the form ApiClient.request takes.
        List params = new ArrayList();
        params.add(new BasicNameValuePair("show_id", showId));
        params.add(new BasicNameValuePair("channel_id", channelId));
        String path = "share/share_show";
        // Example: with source FRM_BANNER and bannerId "7", show_id, channel_id and banner_id=7
        // are posted to share/share_banner.
        if (this.source == ShareSource.FRM_BANNER)
        {
            path = "share/share_banner";
            params.add(new BasicNameValuePair("banner_id", this.bannerId));
        }
        // The server's answer goes to ShareResponseCallback.onComplete, and network failures go to
        // onException.
        ApiClient.request(params, path, "post", new ShareResponseCallback(this, channelId, clickedId));
    }
}
