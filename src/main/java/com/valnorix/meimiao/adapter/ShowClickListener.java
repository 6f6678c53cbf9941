/*
 * When a feed item that has a meimiaoUrl is tapped, logs a "show_click" event and then opens that
 * URL. The event carries a page number and the item's acId.
 */
package com.valnorix.meimiao.adapter;

import android.text.TextUtils;
import android.view.View;

import com.valnorix.meimiao.model.ActivityItem;
import com.valnorix.meimiao.stat.StatisticsManager;
import com.valnorix.meimiao.utils.WebProtocolParser;

import java.util.Properties;

final class ShowClickListener implements View.OnClickListener {
    final FeedImageAdapter          owner;
    final ActivityItem                 show;
    final FeedImageHolder           holder;

    ShowClickListener(FeedImageAdapter _owner, ActivityItem _show, FeedImageHolder _holder) {
        this.owner = _owner;
        this.show = _show;
        this.holder = _holder;
    }

    @Override
    public final void onClick(View v) {
        if (show != null && !TextUtils.isEmpty(show.meimiaoUrl)) {
            // The divider's tag must hold the row position as an Integer. Dividing by 20 gives the
            // page, so position 45 becomes "2".
            int i = (Integer) holder.divider.getTag();
            Properties properties = new Properties();
            properties.put("pg", String.valueOf(i / 20));
            properties.put("sid", show.acId);
            StatisticsManager.getInstance().logValueEvent(owner.activity, "show_click", -1f, properties);
            WebProtocolParser.getInstance().parse(show.meimiaoUrl, owner.activity);
        }
    }
}
