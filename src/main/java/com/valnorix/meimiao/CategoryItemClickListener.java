/*
 * Toggles one category chip in AddCategoryActivity, keeping selectedIds in step with the chip's
 * colour and selected state; each listener is bound to one fixed position in categories.
 */
package com.valnorix.meimiao;

import android.view.View;
import android.widget.TextView;

import com.valnorix.meimiao.utils.ToastUtil;

final class CategoryItemClickListener implements View.OnClickListener {
	final AddCategoryActivity activity;
    private int position = 0;

    public CategoryItemClickListener(AddCategoryActivity addCategoryActivity, int i) {
		this.activity = addCategoryActivity;
        this.position = i;
	}

	@Override
	public final void onClick(View view) {
        // Deselecting is always allowed; only new selections are limited.
        if (this.activity.selectedIds.contains(activity.categories.get(position).categoryId)) {
            this.activity.selectedIds.remove(activity.categories.get(position).categoryId);
            ((TextView)view).setTextColor(this.activity.getResources().getColor(R.color.category_text_n));
        	view.setSelected(false);
        } else {
        	// at most 3 categories can be selected
        	if (this.activity.selectedIds.size() == 3) {
        		// Returning here leaves the chip unselected and its colour unchanged.
        		ToastUtil.showToastResId(R.string.category_select_max);
        		return;
        	}
            this.activity.selectedIds.add(activity.categories.get(position).categoryId);
            ((TextView)view).setTextColor(this.activity.getResources().getColor(R.color.normal_green));
        	view.setSelected(true);
        }
	}
}
