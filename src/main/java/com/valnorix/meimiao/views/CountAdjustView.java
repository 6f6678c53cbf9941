/*
 * A quantity stepper: the add and subtract buttons change count, and update clamps it into the
 * range min to max, marks which buttons can still act and notifies an optional
 * CountChangeListener. Every change runs through update, whether it comes from a click, setCount
 * or setMax, so the shown count stays within range.
 */
package com.valnorix.meimiao.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.valnorix.meimiao.R;

public class CountAdjustView extends FrameLayout implements View.OnClickListener {

    private TextView countView;

    /**
     * Both bounds start at 1, so the count stays fixed at 1 until setMax raises the upper bound.
     */
    private int max = 1;

    private int min = 1;

    private int count = min;

    private CountChangeListener listener;

    public CountAdjustView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public CountAdjustView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.count_adjust_layout, this);
        findViewById(R.id.subtract_tv).setOnClickListener(this);
        findViewById(R.id.add_tv).setOnClickListener(this);
        countView = (TextView) findViewById(R.id.count_tv);
        countView.setText(String.valueOf(min));
        update();
    }

    public final void setListener(CountChangeListener listener) {
        this.listener = listener;
    }

    public final void setMax(int max) {
        this.max = max;
        update();
    }

    public final void reset() {
        // Only sets the lower bound back to 1 and re-clamps; the count keeps its value unless it
        // was below 1.
        min = 1;
        update();
    }

    public final void setCount(int count) {
        this.count = count;
        update();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_tv:
                count++;
                break;
            case R.id.subtract_tv:
                count--;
                break;
        }
        update();
    }

    // Clamps the count to [min, max] and reports whether it had to be clamped.
    private void update() {
        // Both buttons start selected and lose that state at the bound they can no longer move
        // past; when min equals max, both end unselected.
        findViewById(R.id.add_tv).setSelected(true);
        findViewById(R.id.subtract_tv).setSelected(true);
        boolean overMax = false;
        boolean underMin = false;
        if (count < min) {
            underMin = true;
            count = min;
        }
        // Example: with max 5 and count 5, tapping add gives 6, which is clamped to 5 with overMax
        // true and the add button unselected. The max check runs after the min check, so max wins
        // if it is below min.
        if (count > max) {
            overMax = true;
            count = max;
        }
        if (count == max) {
            findViewById(R.id.add_tv).setSelected(false);
        }
        if (count == min) {
            findViewById(R.id.subtract_tv).setSelected(false);
        }
        countView.setText(String.valueOf(count));
        if (listener != null) {
            // Called on every update, including when the count ends up unchanged, as with add
            // tapped at max, so listeners can see repeated values.
            listener.onCountChanged(count, overMax, underMin);
        }
    }
}
