/*
 * Save action for the image long-press dialog. It enables the drawing cache of the listener's
 * ImageView, writes that bitmap out through ImageFileUtils, then disables the cache again. A
 * non-empty saved path is broadcast for a media scan and reported in a long toast naming
 * ImageFileUtils.photoDir.
 */
package com.valnorix.meimiao;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.valnorix.meimiao.dialog.ActionListener;
import com.valnorix.meimiao.utils.ImageFileUtils;
import com.valnorix.meimiao.utils.ToastUtil;

final class ImageSaveAction
  implements ActionListener
{
  final MoreImageLongClickListener listener;

  ImageSaveAction(MoreImageLongClickListener paramListener)
  {
    this.listener = paramListener;
  }

  @Override
  public final void onAction()
  {
    // getDrawingCache returns the rendered bitmap only while the cache is enabled, so this must
    // come first.
    this.listener.imageView.setDrawingCacheEnabled(true);
    String str = ImageFileUtils.saveBitmapToPhotoDir(this.listener.imageView.getDrawingCache());
    // A null or empty path skips the scan broadcast and the saved toast.
    if ((str != null) && (!TextUtils.isEmpty(str)))
    {
      // Let the media scanner pick up the saved file
      Uri localUri = Uri.parse("file:///" + str);
      Intent localIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", localUri);
      this.listener.adapter.activity.sendBroadcast(localIntent);
    }
    // Disabling the cache after the save releases the cached bitmap held by the view.
    this.listener.imageView.setDrawingCacheEnabled(false);
    if (!TextUtils.isEmpty(str))
      ToastUtil.showLongToast(String.format(this.listener.adapter.activity.getString(R.string.save_image_succ), ImageFileUtils.photoDir));
  }
}
