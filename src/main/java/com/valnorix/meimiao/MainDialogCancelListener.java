/*
 * Dialog button handler whose onClick does nothing and never reads the stored MainActivity.
 */
package com.valnorix.meimiao;

import android.content.DialogInterface;

final class MainDialogCancelListener
  implements DialogInterface.OnClickListener
{
  final MainActivity activity;

  MainDialogCancelListener(MainActivity paramMainActivity)
  {
    this.activity = paramMainActivity;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int which) {}
}
