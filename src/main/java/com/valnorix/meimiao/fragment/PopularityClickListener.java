/*
 * On any click of its view, scrolls the PopularityListFrament given at construction back to its
 * top.
 */
package com.valnorix.meimiao.fragment;

import android.view.View;

final class PopularityClickListener implements View.OnClickListener {
    PopularityClickListener(PopularityListFrament frament) {
        super();
        this.fragment = frament;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.scrollToTop();
    }

    final PopularityListFrament fragment;
}
