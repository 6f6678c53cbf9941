/*
 * Picasso callback that MoreImageAdapter creates for each page to end that page's loading
 * indicator. INVISIBLE rather than GONE keeps the indicator's layout space, so the page layout
 * does not shift when loading ends.
 */
package com.valnorix.meimiao;

import android.view.View;

import com.valnorix.meimiao.utils.ToastUtil;
import com.squareup.picasso.Callback;

/**
 * Hides the loading view when loading ends. An error also shows a toast.
 */
final class ImageLoadCallback
  implements Callback
{
  final MoreImageAdapter adapter;
  final View loadingView;

  ImageLoadCallback(MoreImageAdapter paramMoreImageAdapter, View paramView)
  {
    this.adapter = paramMoreImageAdapter;
    this.loadingView = paramView;
  }

  @Override
  public final void onError()
  {
    this.loadingView.setVisibility(View.INVISIBLE);
    ToastUtil.showToastResId(R.string.error_show_image);
  }

  @Override
  public final void onSuccess()
  {
    this.loadingView.setVisibility(View.INVISIBLE);
  }
}
