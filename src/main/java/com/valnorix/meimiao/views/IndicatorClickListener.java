/*
 * Click handler for one tab of a MyIndicatorView. It reads the tab's index from that tab view's
 * tag, selects the index on the indicator, and then tells the indicator's listener, if one is set.
 */
package com.valnorix.meimiao.views;

import android.view.View;

final class IndicatorClickListener implements View.OnClickListener {
    final MyIndicatorView indicatorView;
    final View tabView;

    IndicatorClickListener(MyIndicatorView myIndicatorView, View view) {
        this.indicatorView = myIndicatorView;
        this.tabView = view;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The tag must be a decimal integer string. A null tag or non-numeric text throws here,
        // before anything is selected.
        int parseInt = Integer.parseInt(this.tabView.getTag().toString());
        this.indicatorView.setSelectedIndex(parseInt);
        if (this.indicatorView.listener != null) {
            this.indicatorView.listener.onIndex(parseInt);
        }
    }
}
