package com.valnorix.meimiao.ui;

import com.valnorix.meimiao.model.VersionResponse;
import com.valnorix.meimiao.zoom.ModelListener;

/**
 * The app's configuration is there: a chat's first visit starts with the hint line.
 */
final class ChatQueryCallback implements ModelListener {
    final IMo2oActivity activity;

    ChatQueryCallback(IMo2oActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onModel(VersionResponse config) {
        if (activity.firstVisit && activity.messageAdapter != null) {
            IMo2oActivity.addHintMessage(activity);
            IMo2oActivity.resetFirstVisit(activity);
        }
    }
}
