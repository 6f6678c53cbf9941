/*
 * On any click of its view, scrolls the ActivityListFrament given at construction back to its top.
 */
package com.valnorix.meimiao.fragment;

import android.view.View;

final class ActivityListClickListener implements View.OnClickListener {
    ActivityListClickListener(ActivityListFrament frament) {
        super();
        this.fragment = frament;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.scrollToTop();
    }

    final ActivityListFrament fragment;
}
