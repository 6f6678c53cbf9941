/*
 * Saves the image shown on a long-pressed page once the user confirms the dialog. It turns on the
 * ImageView's drawing cache and passes the cached bitmap to ImageUtils.saveBitmap. When a path
 * comes back, it broadcasts a media-scanner request for that file. It then turns the cache off and
 * tells the user the save folder.
 */
package com.valnorix.meimiao;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.valnorix.meimiao.dialog.ActionListener;
import com.valnorix.meimiao.utils.ImageUtils;
import com.valnorix.meimiao.utils.ToastHelper;

// 确认保存图片
final class  SaveImageCallback implements ActionListener {
    final SaveImageLongClickListener parent;
    SaveImageCallback(final SaveImageLongClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onAction() {
        parent.imageView.setDrawingCacheEnabled(true);
        String path = ImageUtils.saveBitmap(parent.imageView.getDrawingCache());
        if (path != null && !TextUtils.isEmpty(path)) {
            Uri data = Uri.parse("file:///" + path);
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, data);
            parent.adapter.activity.sendBroadcast(intent);
        }
        // The cache is turned off whether or not the save succeeded, so the view does not keep
        // holding it.
        parent.imageView.setDrawingCacheEnabled(false);

        if (!TextUtils.isEmpty(path)) {
            ToastHelper.showLongToast(String.format(parent.adapter.activity.getString(R.string.photo_save_dir), ImageUtils.photoDir));
        }
    }
}
