package com.valnorix.meidian.views.slidemenuscroll;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.valnorix.meimiao.R;

/**
 * A row of a SwipeMenuListView: its content over a delete menu at its right end. Swiping the
 * content left uncovers the menu (open), swiping it right covers it again.
 */
final class SwipeMenuView extends FrameLayout {

    final View contentView;
    final TextView menuView;
    int position;
    private float downX;
    private boolean open;

    SwipeMenuView(Context context, View contentView, View.OnClickListener menuListener) {
        super(context);
        menuView = new TextView(context);
        menuView.setText(R.string.delete);
        menuView.setGravity(Gravity.CENTER);
        menuView.setBackgroundColor(context.getResources().getColor(R.color.red));
        menuView.setTextColor(context.getResources().getColor(R.color.common_font_white));
        menuView.setOnClickListener(menuListener);
        addView(menuView, new LayoutParams(menuWidth(), LayoutParams.MATCH_PARENT, Gravity.RIGHT));
        this.contentView = contentView;
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private int menuWidth() {
        return (int) (80 * getResources().getDisplayMetrics().density);
    }

    final boolean isOpen() {
        return open;
    }

    /** Follows a touch of a swipe: the content moves with the finger and rests open or closed. */
    final void onSwipe(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX() - contentView.getTranslationX();
                break;
            case MotionEvent.ACTION_MOVE:
                contentView.setTranslationX(Math.max(-menuWidth(), Math.min(0, ev.getX() - downX)));
                break;
            default:
                open = contentView.getTranslationX() < -menuWidth() / 2;
                contentView.setTranslationX(open ? -menuWidth() : 0);
                break;
        }
    }

    final void closeMenu() {
        open = false;
        contentView.setTranslationX(0);
    }
}
