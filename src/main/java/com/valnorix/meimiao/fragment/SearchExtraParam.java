package com.valnorix.meimiao.fragment;

import org.apache.http.message.BasicNameValuePair;

/** The API version the goods search is asked in, sent ahead of the search fields. */
final class SearchExtraParam extends BasicNameValuePair {
	SearchExtraParam(GoodsGridFragment fragment) {
		super("version", "1.7.0");
	}
}
