package com.valnorix.meimiao;

import android.view.MotionEvent;
import android.view.View;

final class SplashTouchListener
    implements View.OnTouchListener {
    final SplashPagerAdapter adapter;
    final int position;

    SplashTouchListener(SplashPagerAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionevent)
    {
        SplashActivity splashactivity = adapter.activity;
        // On the last guide page a leftward swipe leaves the guide.
        if(position == -1 + splashactivity.guideImages.length)
            switch(motionevent.getAction())
            {
            default:
                break;

            // A press records the start X.
            case MotionEvent.ACTION_DOWN:
                splashactivity.pageOffset = motionevent.getX();
                break;

            case MotionEvent.ACTION_MOVE:
                // An offset of 0 counts as unset, so a touch that really
                // starts at x=0 is re-read on the first move.
                if(splashactivity.pageOffset == 0.0F)
                {
                    splashactivity.pageOffset = motionevent.getX();
                }
                break;

            // Leftward travel of more than 20 px goes home; for
            // example, down at 300 and up at 250 gives 50.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if(splashactivity.pageOffset - motionevent.getX() > 20F)
                    SplashActivity.finishGuide(splashactivity);
                break;
            }
        // Returns false so the pager still receives the event for scrolling and clicks.
        return false;
    }
}
