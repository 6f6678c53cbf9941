/*
 * Request parameter named "brand_id" whose value is read from the fragment's brandId on each
 * getValue call, so later changes to brandId are sent.
 */
package com.valnorix.meimiao.fragment;

import org.apache.http.NameValuePair;

final class BrandIdParam implements NameValuePair {
    final BrandListFragment fragment;

    BrandIdParam(BrandListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final String getName() {
        return "brand_id";
    }

    @Override
    public final String getValue() {
        return fragment.brandId;
    }
}
