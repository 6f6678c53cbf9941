/*
 * Confirms the category picker: rebuilds selectedCategories from the ids toggled in selectedIds,
 * returns RESULT_OK and closes AddCategoryActivity.
 */
package com.valnorix.meimiao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valnorix.meimiao.model.CategoryItem;

final class CategoryConfirmListener implements View.OnClickListener {
	final AddCategoryActivity activity;

	CategoryConfirmListener(AddCategoryActivity addCategoryActivity) {
		this.activity = addCategoryActivity;
	}

	@Override
	public final void onClick(View view) {
        Intent intent = new Intent();
        // Cleared first so repeated confirms don't duplicate entries; the loop keeps the order of
        // categories, not the order of selection.
        this.activity.selectedCategories.clear();
        for (CategoryItem categoryItem : this.activity.categories) {
        	if (this.activity.selectedIds.contains(categoryItem.categoryId)) {
        		this.activity.selectedCategories.add(categoryItem);
        	}
        }
        // The result Intent carries only an empty Bundle, so no selection data travels in it.
        intent.putExtras(new Bundle());
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
	}
}
