/*
 * Opens an ActionDialog on a long press of a gallery page; confirming runs SaveImageCallback,
 * which reaches imageView and the adapter through this listener.
 */
package com.valnorix.meimiao;

import android.view.View;
import android.widget.ImageView;

import com.valnorix.meimiao.dialog.ActionDialog;

// 长按保存图片
final class  SaveImageLongClickListener implements View.OnLongClickListener {
    final ImagePagerAdapter adapter;
    final ImageView imageView;
    SaveImageLongClickListener(final ImagePagerAdapter adapter, final ImageView imageView) {
        this.adapter = adapter;
        this.imageView = imageView;
    }

    @Override
    public final boolean onLongClick(final View v) {
        ActionDialog dialog = new ActionDialog(adapter.activity, new SaveImageCallback(this));
        dialog.setListener(new SaveImageDialogCallback(adapter));
        dialog.show();
        // Returning false reports the long click as not consumed.
        return false;
    }
}
