/*
 * On any click of its view, scrolls the MyAttentionListFrament given at construction back to its
 * top.
 */
package com.valnorix.meimiao.fragment;

import android.view.View;

final class MyAttentionClickListener implements View.OnClickListener {
    MyAttentionClickListener(MyAttentionListFrament frament) {
        super();
        this.fragment = frament;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.scrollToTop();
    }

    final MyAttentionListFrament fragment;
}
