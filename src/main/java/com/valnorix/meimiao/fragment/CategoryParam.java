package com.valnorix.meimiao.fragment;

import org.apache.http.NameValuePair;

/**
 * Request parameter whose value is read from fragment.categoryName on each getValue call, not fixed
 * at construction.
 */
final class CategoryParam implements NameValuePair {
    final CategoryListFragment fragment;

    CategoryParam(CategoryListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final String getName() {
        return "goods_category";
    }

    @Override
    public final String getValue() {
        return fragment.categoryName;
    }
}
