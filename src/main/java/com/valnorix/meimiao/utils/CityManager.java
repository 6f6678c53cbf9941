/*
 * Keeps the user-chosen city code and name, loaded from and saved to preferences as CityInfo JSON
 * under meimiao_city. It tells weakly held CityListeners when the name changes. setCity updates
 * the fields, posts CityNotifyTask to the main looper if the name differs ignoring case, then
 * saves. getCityCode falls back to the located city and then to a fixed code.
 */
package com.valnorix.meimiao.utils;

import android.os.Handler;
import android.text.TextUtils;

import com.valnorix.gson.Gson;
import com.valnorix.meimiao.model.CityInfo;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

public final class CityManager {

	private String cityCode;
	private String cityName;
	
	/**
	 * Weak references let listeners be collected without removing themselves; cleared entries stay
	 * in the list and are skipped.
	 */
	private List<WeakReference<CityListener>> listeners;
	
	CityManager() {
		String cityInfoStr = PrefsManager.getInstance().getString("meimiao_city", "");
		CityInfo cityInfo = new Gson().fromJsonWithNoException(
				cityInfoStr, CityInfo.class);
		if (cityInfo != null) {
			this.cityCode = TextUtils.isEmpty(cityInfo.cityId) ? "" : cityInfo.cityId;
			this.cityName = TextUtils.isEmpty(cityInfo.cityName) ? "" : cityInfo.cityName;
		} else {
			this.cityCode = "";
			this.cityName = "";
		}
		
		listeners = new LinkedList<WeakReference<CityListener>>();
	}
	
	/**
	 * Creates the single instance on the first call and keeps it in CityManagerHolder.
	 */
	public static CityManager getInstance() {
		if (CityManagerHolder.instance == null) {
			CityManagerHolder.instance = new CityManager();
		}
		return CityManagerHolder.instance;
	}
	
	public final void setCity(String cityCode, String cityName) {
		String oldCityName = this.cityName;
		// Empty or null arguments keep the current value, so setCity(null, "X") changes only the
		// name.
		if (!TextUtils.isEmpty(cityCode)) {
			this.cityCode = cityCode;
		}
		if (!TextUtils.isEmpty(cityName)) {
			this.cityName = cityName;
		}
		// Only a name change notifies, so "Abc" to "ABC" or a code-only change does not; listeners
		// are reached through a post to the main looper, not from inside this method.
		if (oldCityName == null || !oldCityName.equalsIgnoreCase(this.cityName)) {
			Handler handler = new Handler(MyApplication.getInstance().getMainLooper());
			handler.post(new CityNotifyTask(this));
		}
		
		CityInfo cityInfo = new CityInfo();
		cityInfo.cityId = this.cityCode;
		cityInfo.cityName = this.cityName;
		PrefsManager.getInstance().putString("meimiao_city", 
				new Gson().toJson(cityInfo));
	}
	/**
	 * Returns a copy of the stored code, or an empty string, with none of getCityCode's fallbacks.
	 */
	public final String getCityCodeSafe() {
		return new String(cityCode != null ? cityCode : "");
	}
	/**
	 * GeolocationManager.getCityCode returns the business city id matched by name; with no chosen
	 * city and no match, the result is 1001.
	 */
	public final String getCityCode() {
		//未设置城市时使用定位城市，再没有则使用默认城市
		if (!TextUtils.isEmpty(cityCode)) {
			return cityCode;
		} else if (!TextUtils.isEmpty(GeolocationManager.getInstance().getCityCode())) {
			return GeolocationManager.getInstance().getCityCode();
		} else {
			return "1001";
		}
	}
	
	/* 
	 * 以下为Listener相关
	 */
	
	public final void addListener(CityListener listener) {
		// Adding the same object twice is ignored, because indexOfListener compares by identity.
		int index = indexOfListener(listener);
		if (index < 0) {
			listeners.add(new WeakReference<CityListener>(listener));
		}
	}
	public final void removeListener(CityListener listener) {
		int index = indexOfListener(listener);
		if (index >= 0) {
			listeners.remove(index);
		}
	}
	/**
	 * Calls the live listeners in insertion order on the caller's thread.
	 */
	public final void notifyListeners() {
		if (listeners != null && listeners.size() > 0) {
			CityInfo cityInfo = new CityInfo();//copy value
			cityInfo.cityId = getCityCodeSafe();
			cityInfo.cityName = new String(cityName != null ? cityName : "");
			for (WeakReference<CityListener> weakRef : listeners) {
				if (weakRef.get() != null)
					weakRef.get().onCityChanged();
			}
		}
	}
	/**
	 * Scans the whole list and returns the position of the last live identity match, or -1.
	 */
	private int indexOfListener(CityListener listener) {
		int index = -1;
		for (WeakReference<CityListener> weakRef : listeners) {
			if (weakRef.get() != null && weakRef.get() == listener) {
				index = listeners.indexOf(weakRef);
			}
		}
		return index;
	}
	
}
