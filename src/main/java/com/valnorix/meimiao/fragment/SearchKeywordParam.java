/*
 * Supplies the search fragment's keyword as the queryKeyWord request parameter, read from the
 * fragment on each getValue call.
 */
package com.valnorix.meimiao.fragment;

import org.apache.http.NameValuePair;

final class SearchKeywordParam implements NameValuePair {

	final SearchListFragment f;

	SearchKeywordParam(SearchListFragment f) {
		this.f = f;
	}

	@Override
	public final String getValue() {
		return f.keyword;
	}

	@Override
	public final String getName() {
		return "queryKeyWord";
	}
}
