package com.valnorix.meimiao.views;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;
import com.valnorix.meimiao.R;

/**
 * EditText that shows a clear icon on the right while it holds text. Tapping the right edge
 * empties it.
 */
public class DeletableEditText extends EditText {

    private Context context;

    Drawable clearIcon;

    // Shows the clear icon only while there is text to clear.
    static void updateClearIcon(DeletableEditText text) {
        // Runs from the text watcher, so the icon follows every text change.
        if (text.length() > 0) {
            text.setCompoundDrawablesWithIntrinsicBounds(null, null, text.clearIcon, null);
        } else {
            text.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    public DeletableEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();

    }

    public DeletableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init() {
        clearIcon = context.getResources().getDrawable(R.drawable.edittext_icon);
        addTextChangedListener(new ClearTextWatcher(this));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (clearIcon != null) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // The visible rect is in the window's coordinates, so the raw screen point is
                // moved by the window's place on the screen.
                int[] window = new int[2];
                getRootView().getLocationOnScreen(window);
                int x = (int) event.getRawX() - window[0];
                int y = (int) event.getRawY() - window[1];
                Rect rect = new Rect();
                getGlobalVisibleRect(rect);
                // The hit area is the rightmost 50 pixels of the visible rect. A right edge of 700
                // gives 650–700.
                rect.left = rect.right - 50;
                if (rect.contains(x, y)) {
                    // Clearing fires the watcher, which hides the icon. The event still reaches
                    // super.
                    setText("");
                }
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }
}
