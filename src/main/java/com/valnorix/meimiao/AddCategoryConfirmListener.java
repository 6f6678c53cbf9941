/*
 * Closes AddCategoryActivity on click and returns RESULT_OK with an Intent that carries only an
 * empty extras bundle, so the caller sees success but gets no data.
 */
package com.valnorix.meimiao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class AddCategoryConfirmListener
    implements View.OnClickListener {
    final AddCategoryActivity activity;

    AddCategoryConfirmListener(AddCategoryActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        Intent intent = new Intent();
        intent.putExtras(new Bundle());
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
