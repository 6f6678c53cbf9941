/*
 * Pages through full-size images for MoreImageActivity. Page views come from the activity's
 * imageViews list and image data from the shared AppDataHolder.imageList at the same index, so the
 * two lists must stay aligned, and imageList must hold at least as many entries as imageViews.
 * Each instantiated page shows its loading view and requests its image through ImageLoader. It
 * also gets a tap listener that closes the activity and a long-press listener that offers to save
 * the image.
 */
package com.valnorix.meimiao;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valnorix.meimiao.model.ImageInfo;
import com.valnorix.meimiao.utils.AppDataHolder;
import com.valnorix.meimiao.utils.ImageLoader;
import com.valnorix.meimiao.utils.ImageUrlUtils;

// 图片item适配类
final class  ImagePagerAdapter extends PagerAdapter {
    private Context context;
    final MoreImageActivity activity;
    public ImagePagerAdapter(final MoreImageActivity activity, final Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public final void destroyItem(final ViewGroup container, final int position, final Object object) {
        container.removeView((View) activity.imageViews.get(position));
    }

    @Override
    public final Object instantiateItem(final ViewGroup container, final int position) {
        // The view is taken from the activity's list rather than inflated, so destroyItem only
        // detaches it and a later instantiateItem for the same position adds the same object
        // again.
        View imageLayout = (View) activity.imageViews.get(position);
        ImageInfo image = AppDataHolder.imageList.get(position);
        final ImageView imageView = (ImageView) imageLayout.findViewById(R.id.sub_image);
        final View loadingView = imageLayout.findViewById(R.id.loading_view);

        loadingView.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(image.orig)) {
            ImageLoader loader = ImageLoader.getInstance(context);
            String url = image.orig;
            if (imageView != null) {
                // The size is read before the layout is added to the container; on a view not yet
                // laid out both values are 0, and they go into buildImageUrl unchanged.
                int measuredWidth = imageView.getWidth();
                int measuredHeight = imageView.getHeight();
                url = ImageUrlUtils.buildImageUrl(image.orig, measuredWidth, measuredHeight, 1);
            }

            ImageLoadCallback callback = new ImageLoadCallback(this, loadingView);
            if (!TextUtils.isEmpty(url)) {
                loader.createRequest(url, -1, -1, null).into(imageView, callback);
            }
        }
        container.addView(imageLayout);
        imageLayout.setOnClickListener(new FinishClickListener(this));

        // 长按保存图片
        imageLayout.setOnLongClickListener(new SaveImageLongClickListener(this, imageView));
        return imageLayout;
    }

    @Override
    public final int getCount() {
        // A null imageViews list gives an empty pager instead of a NullPointerException.
        return activity.imageViews == null ? 0 : activity.imageViews.size();
    }

    @Override
    public final boolean isViewFromObject(final View view, final Object obj) {
        // Pages are keyed by the layout view itself, which is the object instantiateItem returns.
        return view == obj;
    }
}
