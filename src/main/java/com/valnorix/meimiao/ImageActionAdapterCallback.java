/*
 * Keeps a MoreImageAdapter as a DialogState; MoreImageAdapter.attachListener sets one on each
 * long-press ActionDialog.
 */
package com.valnorix.meimiao;

import com.valnorix.meimiao.dialog.DialogState;

final class ImageActionAdapterCallback
  implements DialogState
{
  final MoreImageAdapter adapter;

  ImageActionAdapterCallback(MoreImageAdapter paramMoreImageAdapter)
  {
    this.adapter = paramMoreImageAdapter;
  }
}
