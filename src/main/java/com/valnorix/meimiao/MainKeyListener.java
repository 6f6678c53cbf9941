/*
 * Dialog key listener that returns true, consuming the event, only for Back events with repeat
 * count 0. Other keys and repeated Back events go to the dialog's default handling.
 */
package com.valnorix.meimiao;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class MainKeyListener
  implements DialogInterface.OnKeyListener
{
  final MainActivity activity;

  MainKeyListener(MainActivity paramMainActivity)
  {
    this.activity = paramMainActivity;
  }

  @Override
  public final boolean onKey(DialogInterface paramDialogInterface, int keyCode, KeyEvent paramKeyEvent)
  {
    return (keyCode == KeyEvent.KEYCODE_BACK) && (paramKeyEvent.getRepeatCount() == 0);
  }
}
