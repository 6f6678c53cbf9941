/*
 * Request parameter named "goods_category". Its value is read from
 * CategoryListFragment.categoryName on each getValue call, so it reflects the category at that
 * moment.
 */
package com.valnorix.meimiao.fragment;

import org.apache.http.NameValuePair;

final class GoodsCategoryParam implements NameValuePair {
    
    final CategoryListFragment fragment;

    GoodsCategoryParam(CategoryListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final String getValue() {
        return fragment.categoryName;
    }
    
    @Override
    public final String getName() {
        return "goods_category";
    }
}
