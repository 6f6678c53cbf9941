/*
 * Turns each location callback into a LocationResult and hands it to the owner's callback, if one
 * is set. Both callbacks copy the same code, radius, coordinates and time. Only the first also
 * builds a detailed address.
 */
package com.valnorix.meimiao.model;

import com.baidu.location.BDLocation;
import com.baidu.location.d;

public final class LocationListenerImpl implements d {
	final LocationHelper owner;

	public LocationListenerImpl(LocationHelper owner) {
		this.owner = owner;
	}

	@Override
	public final void a(BDLocation location) {
		// A null location is dropped and never reaches the callback.
		if (location != null) {
			LocationResult result = new LocationResult(owner);

			result.errorCode = location.e();

			result.radius = location.d();
			// Address data is copied only when the code equals 161; otherwise address and
			// detailAddress keep the initial values from LocationResult.
			if (location.e() == 161) {
				result.address = location.h();
				result.detailAddress = new AddressDetail(owner);
				result.detailAddress.province = location.i();
				result.detailAddress.city = location.j();
				result.detailAddress.cityCode = location.k();
				result.detailAddress.district = location.l();
				result.detailAddress.street = location.m();
				result.detailAddress.streetNum = location.n();
				result.detailAddress.floor = location.o();
			}
			result.latitude = location.b();
			result.longitude = location.c();

			result.locTime = location.a();

			// With no callback registered, the built result is discarded.
			if (owner.callback != null) {
				owner.callback.onLocationResult(result);
			}
		}
	}

	@Override
	public final void b(BDLocation location) {
		if (location != null) {
			LocationResult result = new LocationResult(owner);

			result.errorCode = location.e();

			result.radius = location.d();
			// Same 161 check as above, but only the single-line address is filled, with no
			// detailed parts.
			if (location.e() == 161) {
				result.address = location.h();
			}
			result.latitude = location.b();
			result.longitude = location.c();

			result.locTime = location.a();

			if (owner.callback != null) {
				owner.callback.onLocationResult(result);
			}
		}
	}
}
