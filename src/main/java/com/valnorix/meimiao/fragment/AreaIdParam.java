/*
 * Supplies the fragment's area id as the area_id request parameter, read from the fragment on each
 * getValue call.
 */
package com.valnorix.meimiao.fragment;

import org.apache.http.NameValuePair;

final class AreaIdParam implements NameValuePair {

	final AreaListFragment f;

	AreaIdParam(AreaListFragment f) {
		this.f = f;
	}

	@Override
	public final String getValue() {
		return f.areaId;
	}

	@Override
	public final String getName() {
		return "area_id";
	}
}
