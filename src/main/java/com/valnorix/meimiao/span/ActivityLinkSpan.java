/*
 * A colored clickable text span. A tap opens the given activity class and passes the show id as
 * the "show_id" intent extra.
 */
package com.valnorix.meimiao.span;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

public final class ActivityLinkSpan extends ColoredClickSpan {

    /**
     * This activity is both the Intent's context and the caller of startActivity in onClick.
     */
    private Activity activity;

    private String showId;

    @SuppressWarnings("rawtypes")
    private Class<?> targetClass;

    public ActivityLinkSpan(Activity activity, @SuppressWarnings("rawtypes") Class<?> targetClass,
            int color, String showId) {
        super(color);
        this.activity = activity;
        this.targetClass = targetClass;
        this.showId = showId;
    }

    @Override
    public final void onClick(View widget) {
        Intent intent = new Intent(activity, targetClass);
        intent.putExtra("show_id", showId);
        activity.startActivity(intent);
    }
}
