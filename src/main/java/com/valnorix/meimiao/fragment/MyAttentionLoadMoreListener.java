/*
 * Runs when the list asks for more rows: logs a "drag_loadmore" statistics event, then asks the
 * MyAttentionListFrament to load its next page.
 */
package com.valnorix.meimiao.fragment;

import com.valnorix.meimiao.stat.StatisticsManager;
import com.valnorix.meimiao.views.OnLoadMoreListener;

import java.util.Properties;

final class MyAttentionLoadMoreListener implements OnLoadMoreListener {

    @Override
    public final void onLoadMore() {
        // Without an activity the event is skipped, but loading still runs.
        if (fragment.activity != null) {
            Properties props = new Properties();
            // Logged as page minus one, so page 3 is sent as "2".
            props.put("pg", String.valueOf(fragment.page - 1));
            StatisticsManager.getInstance().logValueEvent(fragment.activity, "drag_loadmore", -1F, props);
        }
        fragment.loadData(false);
    }

    final MyAttentionListFrament fragment;

    MyAttentionLoadMoreListener(MyAttentionListFrament fragment) {
        super();
        this.fragment = fragment;
    }
}
