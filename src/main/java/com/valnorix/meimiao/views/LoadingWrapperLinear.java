/*
 * A LinearLayout that temporarily replaces its children with a loading layout. The loading view is
 * added first during construction with fill-parent size; showLoading hides every other child,
 * recording each one's previous visibility under a view tag, and hideLoading restores those values
 * and hides the loading view again. Because the hidden children are GONE they take no space, so
 * the loading view gets the whole layout while shown.
 */
package com.valnorix.meimiao.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valnorix.meimiao.R;

class LoadingWrapperLinear extends LinearLayout implements View.OnClickListener, LoadingDialog {
    private View loadingView;
    private ProgressBar progressBar;
    private TextView messageText;
    private TextView retryButton;

    private OnRetryListener retryListener;

    private boolean loading = false;

    public LoadingWrapperLinear(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LoadingWrapperLinear(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        // Inflated with no parent, then added with fill-parent params; the ids looked up below
        // come from this loading layout.
        this.loadingView = inflate(getContext(), R.layout.loading, null);
        this.loadingView.setVisibility(GONE);
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        this.addView(this.loadingView, layoutParams);
        this.progressBar = (ProgressBar) findViewById(R.id.loading_view_progress_bar);
        this.messageText = (TextView) findViewById(R.id.loading_view_message);
        this.retryButton = (TextView) findViewById(R.id.loading_view_retry);
        this.retryButton.setOnClickListener(this);
    }

    @Override
	public final void showLoading() {
        // The flag guards both directions, so two showLoading calls in a row do not overwrite the
        // saved visibilities with GONE.
        if (loading==false) {
            loading = true;
            for (int i = 0; i < getChildCount(); i++) {
                View child = this.getChildAt(i);
                if (child == loadingView) {
                    loadingView.setVisibility(VISIBLE);
                } else {
                    // Stored as an autoboxed Integer, which hideLoading casts back.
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
                    // Children without the tag are left as they are.
                    Object tagObject = child.getTag(R.id.view_visibility_key);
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
