package com.valnorix.meidian;

import android.view.View;

import com.valnorix.meidian.dialog.ExpressEditDialog;

/**
 * The "new category" row: asks for the new category's name.
 */
final class CommentCountCallback implements View.OnClickListener {

    final GoodsSelecteTypeActivity activity;

    CommentCountCallback(GoodsSelecteTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        new ExpressEditDialog(activity, 2, activity).show();
    }
}
