/*
 * A FrameLayout that can swap its own children for a loading layout. The loading view is added in
 * the constructor; showLoading hides every other child after storing its visibility in a view tag
 * and shows the loading view, and hideLoading reverses that from the stored tags. The loading flag
 * makes repeated calls to either method no-ops, so only a show followed by a hide changes
 * anything.
 */
package com.valnorix.meimiao.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valnorix.meimiao.R;

class LoadingWrapperFrame extends FrameLayout implements View.OnClickListener, LoadingDialog {
    private View loadingView;
    private ProgressBar progressBar;
    private TextView messageText;
    private TextView retryButton;
    private OnRetryListener retryListener;

    private boolean loading = false;

    public LoadingWrapperFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LoadingWrapperFrame(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        // Inflated without a parent and added here, before any XML children, so it is the first
        // child; the findViewById calls below find the progress bar, message and retry views
        // inside it.
        this.loadingView = inflate(getContext(), R.layout.loading, null);
        this.loadingView.setVisibility(GONE);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        this.addView(this.loadingView, layoutParams);
        this.progressBar = (ProgressBar) findViewById(R.id.loading_view_progress_bar);
        this.messageText = (TextView) findViewById(R.id.loading_view_message);
        this.retryButton = (TextView) findViewById(R.id.loading_view_retry);
        this.retryButton.setOnClickListener(this);
    }

    @Override
	public final void showLoading() {
        // Without this guard a second showLoading would record GONE as every child's saved
        // visibility.
        if (!loading) {
            loading = true;
            for (int i = 0; i < getChildCount(); i++) {
                View child = this.getChildAt(i);
                if (child == loadingView) {
                    loadingView.setVisibility(VISIBLE);
                } else {
                    // The tag keeps the visibility as an Integer so hideLoading can put back GONE
                    // or INVISIBLE children as they were rather than making them visible.
                    child.setTag(R.id.view_visibility_key, child.getVisibility());
                    child.setVisibility(GONE);
                }
            }
        }
    }

    @Override
	public final void hideLoading() {
        if (loading) {
            loading = false;
            for (int i = 0; i < getChildCount(); i++) {
                View child = this.getChildAt(i);
                if (child == loadingView) {
                    loadingView.setVisibility(GONE);
                } else {
                    Object tagObject = child.getTag(R.id.view_visibility_key);
                    // A child that never went through showLoading has no tag and keeps its current
                    // visibility.
                    if (tagObject != null) {
                        child.setVisibility((Integer) tagObject);
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (retryListener != null && retryButton.isShown()) {
                OnRetryListener listener = retryListener;
        }
    }
}
