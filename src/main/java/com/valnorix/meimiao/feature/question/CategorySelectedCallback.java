package com.valnorix.meimiao.feature.question;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.model.Category;
import com.valnorix.meimiao.utils.ToastUtil;

/**
 * The categories are read: the picker shows them; without any yet, the user is asked to try again.
 */
final class CategorySelectedCallback {
    final PublishQuestionActivity activity;

    CategorySelectedCallback(PublishQuestionActivity activity) {
        this.activity = activity;
    }

    void onCategoryLoaded(Category root) {
        activity.requestInFlight = false;
        activity.dismissLoadingDialog();
        if (root.list == null || root.list.isEmpty()) {
            ToastUtil.showToastResId(R.string.qa_category_loading);
            return;
        }
        activity.category = root;
        activity.categoryPicker.show();
    }
}
