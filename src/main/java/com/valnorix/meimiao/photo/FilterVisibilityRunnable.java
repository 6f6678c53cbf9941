/*
 * Toggles the activity's loading state: true sets busy and shows loadingView, while false clears
 * busy and hides the view with GONE, so it takes no layout space.
 */
package com.valnorix.meimiao.photo;

import android.view.View;

final class FilterVisibilityRunnable
    implements Runnable
{

    final ImageFilterActivity activity;
    final boolean visible;

    FilterVisibilityRunnable(ImageFilterActivity imagefilteractivity, boolean flag)
    {
        activity = imagefilteractivity;
        visible = flag;
    }

    public final void run()
    {
        if (visible)
        {
            activity.busy = true;
            activity.loadingView.setVisibility(View.VISIBLE);
            return;
        } else
        {
            activity.busy = false;
            activity.loadingView.setVisibility(View.GONE);
            return;
        }
    }
}
