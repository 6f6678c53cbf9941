package com.valnorix.meimiao;

import com.valnorix.meimiao.dialog.DialogState;

/**
 * Holds the adapter for the dialog's setListener and declares no methods of its own.
 */
final class  SaveImageDialogCallback implements DialogState {
    final ImagePagerAdapter adapter;
    SaveImageDialogCallback(final ImagePagerAdapter adapter) {
        this.adapter = adapter;
    }
}
