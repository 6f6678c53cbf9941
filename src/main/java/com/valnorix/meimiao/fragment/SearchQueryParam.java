/*
 * Request parameter "queryKeyWord". Its value is read from the search fragment's keyword on every
 * getValue call, so it follows later keyword changes.
 */
package com.valnorix.meimiao.fragment;

import org.apache.http.NameValuePair;

final class SearchQueryParam
	implements NameValuePair
{

	SearchQueryParam(SearchListFragment searchlistfragment)
	{
		fragment = searchlistfragment;
	}

	@Override
	public final String getName()
	{
		return "queryKeyWord";
	}

	@Override
	public final String getValue()
	{
		return fragment.keyword;
	}

	final SearchListFragment fragment;
}
