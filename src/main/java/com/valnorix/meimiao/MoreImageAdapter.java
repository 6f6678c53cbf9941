/*
 * Pages through full-size images for MoreImageActivity. Each page view comes from the activity's
 * prepared list; it is added to the pager when instantiated and removed on destroy. The view
 * itself is therefore the page key that isViewFromObject compares. Instantiation shows the page's
 * loading view, starts the image load and attaches listeners: a tap closes the activity and a long
 * press offers saving.
 */
package com.valnorix.meimiao;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valnorix.meimiao.dialog.ActionDialog;
import com.valnorix.meimiao.model.ImageInfo;
import com.valnorix.meimiao.utils.AppCache;
import com.valnorix.meimiao.utils.ImageLoader;
import com.valnorix.meimiao.utils.ImageUrlUtils;

/**
 * Pager over activity.pageViews. Page i shows AppCache.imageInfos entry i, so both lists must stay
 * index-aligned.
 */
final class MoreImageAdapter
  extends PagerAdapter
{
  final MoreImageActivity activity;
  private Context context;

  /**
   * Sets an ImageActionAdapterCallback on the dialog; MoreImageLongClickListener calls this for
   * each dialog it builds.
   */
  static void attachListener(MoreImageAdapter paramAdapter, ActionDialog paramActionDialog)
  {
    paramActionDialog.setListener(new ImageActionAdapterCallback(paramAdapter));
  }

  public MoreImageAdapter(MoreImageActivity paramMoreImageActivity, Context paramContext)
  {
    this.activity = paramMoreImageActivity;
    this.context = paramContext;
  }

  @Override
  public final void destroyItem(ViewGroup paramViewGroup, int position, Object pageKey)
  {
    // The view removed is the same list entry instantiateItem added, so a page can be instantiated
    // again with the same view.
    paramViewGroup.removeView(this.activity.pageViews.get(position));
  }

  @Override
  public final Object instantiateItem(ViewGroup paramViewGroup, int position)
  {
    View localView = this.activity.pageViews.get(position);
    // Throws if AppCache.imageInfos has fewer entries than pageViews.
    ImageInfo localImageInfo = AppCache.imageInfos.get(position);
    ImageView localImageView = (ImageView) localView.findViewById(R.id.imageview);
    View loadingView = localView.findViewById(R.id.pb);
    // ImageLoadCallback hides it again.
    loadingView.setVisibility(View.VISIBLE);
    // With an empty originalUrl no load starts, so the loading view stays visible.
    if (!TextUtils.isEmpty(localImageInfo.originalUrl))
    {
      ImageLoader localImageLoader = ImageLoader.getInstance(this.context);
      String url = localImageInfo.originalUrl;
      // When the ImageView is found, the URL is rebuilt by ImageUrlUtils.buildImageUrl with the
      // view's current width, height and 1; before layout both sizes are 0.
      localImageLoader.displayWithCallback(localImageView != null ? ImageUrlUtils.buildImageUrl(url, localImageView.getWidth(), localImageView.getHeight(), 1) : url, localImageView,
          new ImageLoadCallback(this, loadingView));
    }
    paramViewGroup.addView(localView);
    // New listeners are created on every instantiation and replace any set earlier on the reused
    // view.
    localView.setOnClickListener(new MoreImageClickListener(this));
    localView.setOnLongClickListener(new MoreImageLongClickListener(this, localImageView));
    return localView;
  }

  @Override
  public final int getCount()
  {
    // A null list counts as zero pages.
    return this.activity.pageViews == null ? 0 : this.activity.pageViews.size();
  }

  @Override
  public final boolean isViewFromObject(View paramView, Object pageKey)
  {
    return paramView == pageKey;
  }
}
