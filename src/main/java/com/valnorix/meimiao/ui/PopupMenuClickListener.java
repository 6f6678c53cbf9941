/*
 * Dispatches a tap on the group chat's pop-up menu to the activity: the entry's third value picks
 * a private chat, the owner's homepage or the group settings.
 */
package com.valnorix.meimiao.ui;

import android.view.View;
import android.widget.AdapterView;

import com.valnorix.meimiao.model.IntTriple;
import com.valnorix.meimiao.model.PopupMenuAction;

/**
 * An item of the group chat's menu, which closes once tapped.
 */
final class PopupMenuClickListener implements AdapterView.OnItemClickListener {
    final IMGroupActivity activity;

    PopupMenuClickListener(IMGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        IntTriple item = activity.menuAdapter.getItem(position);
        // The menu is hidden before acting, and also for an entry that matches none of the three
        // actions.
        activity.hideMenu();
        if (item.third == PopupMenuAction.NEW_MESSAGE) {
            activity.openPrivateChat();
        } else if (item.third == PopupMenuAction.HOMEPAGE) {
            activity.openHomepage();
        } else if (item.third == PopupMenuAction.SETTINGS) {
            activity.openGroupSettings();
        }
    }
}
