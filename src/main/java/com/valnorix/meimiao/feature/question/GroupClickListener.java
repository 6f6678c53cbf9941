package com.valnorix.meimiao.feature.question;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * The answers stay open: a tapped answer does not fold its replies away.
 */
final class GroupClickListener implements ExpandableListView.OnGroupClickListener {
    final QuestionDetailActivity activity;

    GroupClickListener(QuestionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return true;
    }
}
