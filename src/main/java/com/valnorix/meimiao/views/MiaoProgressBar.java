/*
 * An ImageView that shows the first of seven frame drawables and starts a 430 ms
 * RotateFadeAnimation as soon as it is constructed. It hands itself to a ProgressFrameListener
 * attached to that animation.
 */
package com.valnorix.meimiao.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.views.animation.RotateFadeAnimation;

public class MiaoProgressBar extends ImageView {

    /**
     * Package-visible together with frameIndex, so classes in this package, such as the listener
     * given this view, can read the frame list and the current index.
     */
    int[] frameResIds = {
            R.drawable.m1,
            R.drawable.m2,
            R.drawable.m3,
            R.drawable.m4,
            R.drawable.m5,
            R.drawable.m6,
            R.drawable.m7
    };
    int frameIndex = 0;

    private RotateFadeAnimation animation;

    public MiaoProgressBar(Context context) {
        super(context);
        initAnimation();
    }

    public MiaoProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAnimation();
    }

    public MiaoProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAnimation();
    }

    private void initAnimation()
    {
        setImageResource(frameResIds[0]);

        animation = new RotateFadeAnimation();
        animation.setDuration(430L);
        startAnimation(animation);

        animation.setAnimationListener(new ProgressFrameListener(this));
    }


}
