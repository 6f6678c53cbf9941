/*
 * Links a progress-update event to the message base fragment, calling requestData(true) each time
 * onUpdate fires.
 */
package com.valnorix.meimiao.fragment;

import com.valnorix.meimiao.views.ProgressUpdateListener;

final class MessageRefreshListener implements ProgressUpdateListener {

    final MessageBaseFragment messageBaseFragment;

    MessageRefreshListener(MessageBaseFragment messageBaseFragment) {
        this.messageBaseFragment = messageBaseFragment;
    }

    @Override
    public final void onUpdate() {
        this.messageBaseFragment.requestData(true);
    }
}
