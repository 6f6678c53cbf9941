package com.valnorix.meimiao.utils;

import android.content.Context;
import android.content.Intent;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.model.ActivityLauncher;
import com.valnorix.meimiao.model.MainTab;
import com.valnorix.meimiao.ui.MyFavoriteListActivity;

final class FavoriteMenuItem extends ActivityLauncher {
    final EventDispatcher dispatcher;

    public FavoriteMenuItem(EventDispatcher dispatcher, Context context) {
        super(context);

        this.dispatcher = dispatcher;

        setTab(MainTab.LIKE);
        setRequestCode(R.drawable.tab_like_selector);
        setResultCode(R.string.menu_item_like);
        setIntent(new Intent(context, MyFavoriteListActivity.class));
        setEnabled(true);
    }
}
