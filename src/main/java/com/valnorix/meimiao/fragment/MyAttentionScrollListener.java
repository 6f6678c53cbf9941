/*
 * Keeps the back-to-top button of a MyAttentionListFrament in step with scrolling. It hides the
 * button when LoadMoreListView.isFirstItem accepts the first visible position and shows it
 * otherwise, but only while the fragment's loadMoreEnabled flag is set.
 */
package com.valnorix.meimiao.fragment;

import android.view.View;
import android.widget.AbsListView;

import com.valnorix.meimiao.views.LoadMoreListView;

final class MyAttentionScrollListener implements android.widget.AbsListView.OnScrollListener {

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // With the flag off, the button keeps whatever visibility it last had.
        if (fragment.loadMoreEnabled) {
            boolean firstItem = LoadMoreListView.isFirstItem(firstVisibleItem);
            if (firstItem) {
                fragment.backTopButton.setVisibility(View.GONE);
            } else {
                fragment.backTopButton.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public final void onScrollStateChanged(AbsListView absListView, int i) {
    }

    final MyAttentionListFrament fragment;

    MyAttentionScrollListener(MyAttentionListFrament fragment) {
        super();
        this.fragment = fragment;
    }
}
