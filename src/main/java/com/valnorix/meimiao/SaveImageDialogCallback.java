package com.valnorix.meimiao;

import com.valnorix.meimiao.dialog.ShareTarget;

/**
 * Holds the adapter for the dialog's setCallback and declares no methods of its own.
 */
final class  SaveImageDialogCallback implements ShareTarget {
    final ImagePagerAdapter adapter;
    SaveImageDialogCallback(final ImagePagerAdapter adapter) {
        this.adapter = adapter;
    }
}
