/*
 * Supplies the fragment's area name as the city request parameter, read from the fragment on each
 * getValue call.
 */
package com.valnorix.meimiao.fragment;

import org.apache.http.NameValuePair;

final class CityParam implements NameValuePair {

	final AreaListFragment f;

	CityParam(AreaListFragment f) {
		this.f = f;
	}

	@Override
	public final String getValue() {
		return f.areaName;
	}

	@Override
	public final String getName() {
		return "city";
	}
}
