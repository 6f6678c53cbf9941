/*
 * Shows each Category's name in a HighlightListAdapter row, and writes empty text for a null item
 * so a recycled row drops its old name.
 */
package com.valnorix.meimiao.adapter;

import android.content.Context;

import com.valnorix.meimiao.model.Category;

public final class CategoryAdapter extends HighlightListAdapter {
    public CategoryAdapter(Context paramContext) {
        super(paramContext);
    }

    @Override
    protected final void bindView(Object item, TextHolder paramTextHolder) {
        Category localCategory = (Category) item;
        if (localCategory != null) {
            paramTextHolder.text.setText(localCategory.categoryName);
            return;
        }
        paramTextHolder.text.setText("");
    }
}
