/*
 * Opens AddDescActivity to edit a description. The item index goes into the static selectedIndex,
 * where it stays after this call returns, and the current text goes into the create_desc extra;
 * request code 3003 tags the reply.
 */
package com.valnorix.meimiao;

import android.content.Intent;

import com.valnorix.meimiao.adapter.TextChangeListener;

final class DescEditListener
    implements TextChangeListener {
    final TwiterPublicNewActivity activity;

    DescEditListener(TwiterPublicNewActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onTextChanged(int i, String desc)
    {
        TwiterPublicNewActivity.selectedIndex = i;
        Intent intent = new Intent(activity, AddDescActivity.class);
        intent.putExtra("create_desc", desc);
        activity.startActivityForResult(intent, 3003);
    }
}
