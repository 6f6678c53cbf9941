/*
 * A list footer that switches between hidden, a tap-for-more prompt and a loading spinner.
 * Construction inflates the footer layout into this view, caches the spinner and message text,
 * then shows the prompt state; afterwards callers drive it through setState and attach their tap
 * handler with setMoreClickListener.
 */
package com.valnorix.meimiao.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.utils.TypefaceUtils;

@TargetApi(11)
public class LoadMoreFooterView extends LinearLayout {
    private ProgressBar progressBar;
    private TextView messageView;

    {
        // Runs after the superclass constructor but before initView, so state is HIDE only until
        // initView moves it to MORE; the later field declaration has no initializer and does not
        // reset it.
        state = LoadMoreState.HIDE;
    }

    private LoadMoreState state;

    public LoadMoreFooterView(Context context) {
        super(context);
        initView(context);
    }

    public LoadMoreFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LoadMoreFooterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater from = LayoutInflater.from(context);
        from.inflate(R.layout.footer_view, this, true);
        TypefaceUtils.applyTypeface(this);

        this.progressBar = (ProgressBar) findViewById(R.id.footer_progress_bar);
        this.messageView = (TextView) findViewById(R.id.footer_message);
        setState(LoadMoreState.MORE);

    }

    /**
     * Switching on a null state throws NullPointerException. NETWORK_ERROR shows exactly what MORE
     * shows: the more text with the spinner hidden.
     */
    public final void setState(LoadMoreState state) {
        this.state = state;

        switch (this.state) {
            case HIDE:
                setVisibility(View.GONE);
                break;

            case MORE:
            case NETWORK_ERROR:
                setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                messageView.setText(R.string.listview_more);
                break;

            case LOADING:
                setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                messageView.setText(R.string.listview_loading);
                break;
        }
    }

    /**
     * The listener goes on the message text only, so taps elsewhere in the footer are not routed
     * to it; the guard skips the call when the layout had no footer_message view.
     */
    public final void setMoreClickListener(OnClickListener mOnMoreClickListener) {
        if (this.messageView != null) this.messageView.setOnClickListener(mOnMoreClickListener);
    }


}
