/*
 * Closes AddCategoryActivity with RESULT_OK and an intent holding an empty extras bundle, so the
 * caller receives a success result but no data from this click.
 */
package com.valnorix.meimiao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {
    final AddCategoryActivity activity;

    ConfirmClickListener(AddCategoryActivity addCategoryActivity) {
        this.activity = addCategoryActivity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent();
        intent.putExtras(new Bundle());
        this.activity.setResult(Activity.RESULT_OK, intent);
        this.activity.finish();
    }
}
