package com.valnorix.meimiao.feature.home;

import android.content.Context;

/**
 * The rows of the shop list screen's shops (the map's list mode): a tap opens the shop's BAs.
 */
final class CommentEventListener extends ShopListAdapter {

    CommentEventListener(Context context) {
        super(context);
    }
}
