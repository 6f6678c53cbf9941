package com.valnorix.meimiao.utils;

final class GeolocationManagerHolder {
	
	final static GeolocationManager instance = new GeolocationManager();
	
}
