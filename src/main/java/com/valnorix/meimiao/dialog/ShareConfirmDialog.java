package com.valnorix.meimiao.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.valnorix.meimiao.R;

/**
 * The other version's share sheet in front of ShareDialog, which does the sharing: a show (also a
 * goods or review show) by its id, a banner or activity page by its banner id, or given content.
 * Style CONFIRM asks first and hands the dialog's data to the confirm listener.
 */
public final class ShareConfirmDialog {

    /** Told the dialog's data once the user confirms. */
    public interface OnConfirmListener {
        void onConfirm(String data);
    }

    private final Activity activity;
    private final ShareDialog shareDialog;
    private DialogStyle style = DialogStyle.DEFAULT;
    private String headline;
    private String data;
    private OnConfirmListener onConfirmListener;

    public ShareConfirmDialog(Activity activity) {
        this.activity = activity;
        this.shareDialog = new ShareDialog(activity);
    }

    public final void setStyle(DialogStyle style) {
        this.style = style;
        // Activity pages are banners (WebProtocolParser): both take the banner path.
        boolean banner = style == DialogStyle.BANNER || style == DialogStyle.ACTIVITY;
        shareDialog.setSource(banner ? ShareSource.FRM_BANNER : ShareSource.FRM_SHOW);
    }

    public final void setShareType(DialogStyle style) {
        setStyle(style);
    }

    public final void setShowId(String showId) {
        shareDialog.setShowId(showId);
    }

    public final void setShowContent(String showId) {
        shareDialog.setShowId(showId);
    }

    public final void setBannerId(String bannerId) {
        shareDialog.setBannerId(bannerId);
    }

    public final void setBannerContent(String bannerId) {
        shareDialog.setBannerId(bannerId);
    }

    public final void setActivityContent(String bannerId) {
        shareDialog.setBannerId(bannerId);
    }

    /**
     * The server shares shows and banners only, so a user's share has no content: the sheet's
     * share of it fails like that of a missing show.
     */
    public final void setUserContent(String userId) {
    }

    public final void setShareData(String picUrl, String link, String title, String text) {
        shareDialog.setShareData(picUrl, link, title, text);
    }

    public final void setHeadline(String headline) {
        this.headline = headline;
    }

    public final void setShareListener(ResultListener listener) {
        shareDialog.setResultListener(listener);
    }

    public final void setShareClickListener(ResultListener listener) {
        shareDialog.setResultListener(listener);
    }

    public final void setListener(ResultListener listener) {
        shareDialog.setResultListener(listener);
    }

    public final void setShareCallback(DismissListener listener) {
        shareDialog.setDismissListener(listener);
    }

    public final void setData(String data) {
        this.data = data;
    }

    public final void setOnConfirmListener(OnConfirmListener listener) {
        this.onConfirmListener = listener;
    }

    public final void show() {
        if (style == DialogStyle.CONFIRM) {
            new AlertDialog.Builder(activity)
                    .setMessage(R.string.confirm2_message)
                    .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (onConfirmListener != null) {
                                onConfirmListener.onConfirm(data);
                            }
                        }
                    })
                    .setNegativeButton(R.string.cancel, null)
                    .show();
            return;
        }
        shareDialog.show();
        if (headline != null) {
            TextView headlineView = (TextView) shareDialog.findViewById(R.id.headline);
            headlineView.setText(headline);
            headlineView.setVisibility(View.VISIBLE);
        }
    }
}
