/*
 * Lets the user pick a question category from the category tree held by the activity, and shows
 * the chosen name and picture on the form. show flattens every group in activity.category into one
 * list, so a dialog item index maps straight to a category. The chosen id is kept for
 * getCategoryId. activity.category has to be set before show, or the dialog opens with no items.
 */
package com.valnorix.meimiao.feature.question;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.model.Category;
import com.valnorix.meimiao.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The question's category, chosen from the app's categories, and its picture, as the form shows
 * them.
 */
final class CategoryPicker {
    final PublishQuestionActivity activity;
    /**
     * Null until the user taps an item in the dialog; each later pick replaces it.
     */
    private String categoryId;

    CategoryPicker(PublishQuestionActivity activity) {
        this.activity = activity;
    }

    String getCategoryId() {
        return categoryId;
    }

    /** The categories of every group of activity.category, one to choose. */
    void show() {
        // Final so the click listener can index into it. Its order matches names, so which picks
        // the same category in both.
        final List<Category> choices = new ArrayList<Category>();
        if (activity.category != null && activity.category.list != null) {
            for (Category group : activity.category.list) {
                if (group.list != null) {
                    choices.addAll(group.list);
                }
            }
        }
        String[] names = new String[choices.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = choices.get(i).categoryName;
        }
        new AlertDialog.Builder(activity).setTitle(R.string.qa_choose_category)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // With groups [A: a1, a2] and [B: b1], which = 2 is b1, and its id and
                        // name are taken.
                        categoryId = choices.get(which).categoryId;
                        ((TextView) activity.findViewById(R.id.category_name)).setText(choices.get(which).categoryName);
                    }
                }).show();
    }

    /** The picture taken for the question. */
    void setImagePath(String path) {
        ImageLoader.getInstance(activity).display(path, (ImageView) activity.findViewById(R.id.image_view));
    }
}
