/*
 * Confirm handler for the update dialog. It starts downloading the APK at the stored URL through
 * ApkDownloadNotification, then dismisses the dialog through MainActivity.dismissUpdateDialog.
 */
package com.valnorix.meimiao;

import android.content.DialogInterface;

import com.valnorix.meimiao.utils.ApkDownloadNotification;

final class MainDialogConfirmListener
  implements DialogInterface.OnClickListener
{
  final MainActivity activity;
  final String content;

  MainDialogConfirmListener(MainActivity paramMainActivity, String downloadUrl)
  {
    this.activity = paramMainActivity;
    this.content = downloadUrl;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int which)
  {
    new ApkDownloadNotification(this.activity).startDownload(this.content);
    this.activity.dismissUpdateDialog();
  }
}
