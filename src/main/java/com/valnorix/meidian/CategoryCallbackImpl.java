package com.valnorix.meidian;

import android.app.Activity;
import android.content.Intent;

import com.valnorix.json.JsonParser;
import com.valnorix.meimiao.feature.home.CategoryCallback;
import com.valnorix.meimiao.feature.home.CategoryItem;

/**
 * A tap in the category picker: a top-level category becomes the selected one and its children
 * fill the second list; a child is the choice, handed back as JSON under "category".
 */
final class CategoryCallbackImpl implements CategoryCallback {

    final CategoryActivity activity;

    CategoryCallbackImpl(CategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCategoryClick(CategoryItem item) {
        if (item.level == 0) {
            activity.categoryAdapter.setSelected(item);
            activity.categoryAdapter.getSubAdapter().setData(item.children);
        } else {
            Intent data = new Intent();
            data.putExtra("category", new JsonParser().toJson(item));
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
        }
    }
}
