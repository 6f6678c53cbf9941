package com.valnorix.meimiao.feature.question;

import android.os.Handler;
import android.os.Looper;

import com.valnorix.json.JsonParser;
import com.valnorix.meimiao.R;
import com.valnorix.meimiao.model.Category;
import com.valnorix.meimiao.model.CategoryItem;
import com.valnorix.meimiao.model.CategoryResponse;
import com.valnorix.meimiao.utils.MyApplication;
import com.valnorix.meimiao.utils.PrefsManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the app's categories (skin care and makeup, kept by a login or AddCategoryActivity) off the
 * main thread and hands them to the form's picker as one tree; when none are kept yet they are asked
 * for on the main thread, where the HTTP client takes requests, and kept for the next tap.
 */
final class PublishBackgroundTask implements Runnable {
    final PublishQuestionActivity activity;

    PublishBackgroundTask(PublishQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        final Category root = new Category();
        root.list = new ArrayList<Category>();
        CategoryResponse cached = new JsonParser().fromJson(
                PrefsManager.getInstance().getString("category_info", ""), CategoryResponse.class);
        if (cached != null && cached.data != null) {
            add(root, activity.getString(R.string.qa_category_skin_care), cached.data.skinCare);
            add(root, activity.getString(R.string.qa_category_makeup), cached.data.makeup);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (root.list.isEmpty()) {
                    MyApplication.getInstance().loadCategoryInfo();
                }
                activity.imagePicker.onCategoryLoaded(root);
            }
        });
    }

    private static void add(Category root, String name, List<CategoryItem> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        Category group = new Category();
        group.categoryName = name;
        group.list = new ArrayList<Category>();
        for (CategoryItem item : items) {
            Category category = new Category();
            category.categoryId = item.categoryId;
            category.categoryName = item.name;
            group.list.add(category);
        }
        root.list.add(group);
    }
}
