/*
 * Shows each Brand's name in a HighlightListAdapter row, and writes empty text for a null item so
 * a recycled row drops its old text.
 */
package com.valnorix.meimiao.adapter;

import android.content.Context;

import com.valnorix.meimiao.model.Brand;

public final class TextItemAdapter extends HighlightListAdapter {

    public TextItemAdapter(Context paramContext) {
        super(paramContext);
    }

    @Override
    protected final void bindView(Object item, TextHolder paramTextHolder) {
        Brand localBrand = (Brand) item;
        if (localBrand != null) {
            paramTextHolder.text.setText(localBrand.brandName);
            return;
        }
        paramTextHolder.text.setText("");
    }
}
