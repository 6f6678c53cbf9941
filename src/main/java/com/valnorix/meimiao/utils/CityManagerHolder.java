package com.valnorix.meimiao.utils;

final class CityManagerHolder {
	
	final static CityManager instance = new CityManager();
	
}
