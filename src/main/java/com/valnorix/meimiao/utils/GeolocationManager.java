/*
 * Tracks the device location and city. It loads the last state from preferences and asks
 * LocationHelper for fixes. On each result it updates address, point and city, posts
 * GeolocationNotifyTask to the main looper and saves a snapshot back. Business cities fetched
 * through CityApi let a located city name map to a city id. setScanInterval and scanAgain repeat
 * refresh on the main looper, and listeners, held weakly, get snapshots built for each call.
 */
package com.valnorix.meimiao.utils;

import android.os.Handler;
import android.text.TextUtils;

import com.valnorix.gson.Gson;
import com.valnorix.meimiao.api.CityApi;
import com.valnorix.meimiao.model.CityInfo;
import com.valnorix.meimiao.model.LocationCallback;
import com.valnorix.meimiao.model.LocationHelper;
import com.valnorix.meimiao.model.LocationResult;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

/**
 * 位置信息管理类
 */
public final class GeolocationManager implements LocationCallback {
	
	//地址信息
	private String cityCode;
	private String cityName;
	private String address;
	private GeoPoint point;
	
	//上次更新时间
	private long updateTime;
	
	/**
	 * Stays null until BusCityListCallback stores a successful reply.
	 */
	List<CityInfo> businessCities;
	
	private List<WeakReference<GeolocationListener>> listeners;
	private LocationHelper locationFetcher;
	
	//定时定位间隔(毫秒), 0为不定时
	int scanInterval;
	private Handler scanHandler;
	private GeolocationScanTask scanTask;
	
	/**
	 * Without stored state, the city is empty, the address is a placeholder and the point is a
	 * fixed default; updateTime stays 0, so isLocated is false until a result arrives.
	 */
	GeolocationManager() {
		String geolocationStr = PrefsManager.getInstance().getString(
				"meimiao_geolocation", "");
		GeolocationInfo geo = new Gson().fromJsonWithNoException(
				geolocationStr, GeolocationInfo.class);
		if (geo == null) {
			this.cityCode = "";
			this.cityName = "";
			this.address = "定位中...";
			this.point = new GeoPoint(39.984530, 116.321650);
		} else {
			this.cityCode = TextUtils.isEmpty(geo.cityCode) ? "" : geo.cityCode;
			this.cityName = TextUtils.isEmpty(geo.cityName) ? "" : geo.cityName;
			this.address = TextUtils.isEmpty(geo.address) ? "定位中..." : geo.address;
			this.point = geo.point == null ? new GeoPoint(39.984530, 116.321650) : geo.point;
			this.updateTime = geo.updateTime;
		}
		listeners = new LinkedList<WeakReference<GeolocationListener>>();
		// LocationHelper receives this manager as its LocationCallback.
		locationFetcher = new LocationHelper(MyApplication.getInstance(), this);
		
		// The list is requested at creation so it may be ready before the first result; refresh
		// asks again while it is still empty.
		fetchBusinessCities();
	}
	
	public static GeolocationManager getInstance() {
		if (GeolocationManagerHolder.instance == null) {
			GeolocationManagerHolder.instance = new GeolocationManager();
		}
		return GeolocationManagerHolder.instance;
	}

	/**
	 * @return the cityCode
	 */
	public final String getCityName() {
		// Returns a copy of the cityCode field, which onLocationResult sets to the located city
		// name.
		return new String(cityCode != null ? cityCode : "");
	}

	/**
	 * @return the cityName
	 */
	public final String getCityCode() {
		// Returns a copy of the cityName field, which onLocationResult sets to the matched
		// business city id, or empty when none matched.
		return new String(cityName != null ? cityName : "");
	}

	/**
	 * @return the address
	 */
	public final String getAddress() {
		return new String(address != null ? address : "");
	}

	/**
	 * @return the point
	 */
	public final GeoPoint getPoint() {
		// The fallback point is built anew on each call and is not stored.
		return point != null ? point :
			new GeoPoint(39.984530, 116.321650);
	}
	
	/**
	 * True once a location result came, in this run or stored from an earlier one.
	 */
	public final boolean isLocated() {
		return updateTime > 0;
	}

	/* 
	 * 以下为Action
	 * 
	 */
	
	public final void refresh() {
		// Retries the business city list only while it is missing or empty, then starts a new
		// location request.
		if (businessCities == null || businessCities.size() <= 0) {
			fetchBusinessCities();
		}
		locationFetcher.start();
	}
	
	/**
	 * Repeats refresh() every interval milliseconds; an interval of 0 or less stops the repeats.
	 */
	public final void setScanInterval(int interval) {
		// The handler and task are created once on the main looper, so later calls reuse one task.
		if (scanHandler == null) {
			scanHandler = new Handler(MyApplication.getInstance().getMainLooper());
			scanTask = new GeolocationScanTask(this);
		}
		scanInterval = interval;
		// Clearing pending runs first leaves at most one scheduled scan; setScanInterval(60000)
		// followed by setScanInterval(0) leaves none.
		scanHandler.removeCallbacks(scanTask);
		if (interval > 0) {
			scanHandler.postDelayed(scanTask, interval);
		}
	}
	
	/**
	 * Refreshes, then reposts scanTask after the current interval; the chain stops once the
	 * interval is 0 or less.
	 */
	final void scanAgain() {
		refresh();
		if (scanInterval > 0) {
			scanHandler.postDelayed(scanTask, scanInterval);
		}
	}
	
	/*
	 * 以下为Listener相关
	 * 
	 */
	
	@Override
	public final void onLocationResult(LocationResult result) {
		// A null result is ignored: nothing is updated, notified or saved.
		if (result != null) {
			Logger.d(result.address);
			if (!TextUtils.isEmpty(result.address)) {
				address = result.address;
			}
			// point is changed in place; both constructor paths set it, so it is not null here.
			point.latitude = result.latitude;
			point.longitude = result.longitude;
			// Any result counts for isLocated, even one without detailAddress.
			updateTime = System.currentTimeMillis();
			
			if (result.detailAddress != null) {
				this.cityCode = result.detailAddress.city;
				String locatedCity = this.cityCode;
				String matchedCityId = "";
				//在商圈城市列表中按城市名查找对应的城市id
				if (businessCities != null && businessCities.size() > 0) {
					// Every entry is checked and the last case-insensitive name match wins.
					// Located "Abc" with entries ("ABC", id 1) and ("abc", id 2) gives 2; no list
					// or no match leaves it empty.
					for (CityInfo city : businessCities) {
						matchedCityId = !TextUtils.isEmpty(city.cityName) && city.cityName.equalsIgnoreCase(locatedCity)
								? city.cityId : matchedCityId;
					}
				}
				cityName = matchedCityId;
			}
			
			//通知监听者
			Handler handler = new Handler(MyApplication.getInstance().getMainLooper());
			handler.post(new GeolocationNotifyTask(this));
			
			GeolocationInfo geo = snapshot();
			PrefsManager.getInstance().putString("meimiao_geolocation", 
					new Gson().toJson(geo));
		}
	}
	/**
	 * Iterates a copy of the list, so a listener may add or remove listeners during its callback;
	 * every live listener receives the same snapshot object.
	 */
	public final void notifyListeners() {
		GeolocationInfo geo = snapshot();
		for (WeakReference<GeolocationListener> weakRef : new LinkedList<WeakReference<GeolocationListener>>(listeners)) {
			if (weakRef.get() != null) {
				weakRef.get().onGeolocationChanged(geo);
			}
		}
	}
	/**
	 * Copies the strings and the point so later updates don't change what listeners or preferences
	 * received.
	 */
	private GeolocationInfo snapshot() {
		GeolocationInfo geo = new GeolocationInfo();
		geo.address = new String(address != null ? address : "");
		geo.cityCode = new String(cityCode != null ? cityCode : "");
		geo.cityName = new String(cityName != null ? cityName : "");
		geo.point = new GeoPoint(point.latitude, point.longitude);
		geo.updateTime = updateTime;
		return geo;
	}
	
	public final void addListener(GeolocationListener listener) {
		// Adding the same object twice is ignored, because the search compares by identity.
		if (indexOfListener(listener) < 0) {
			listeners.add(new WeakReference<GeolocationListener>(listener));
		}
	}
	public final void removeListener(GeolocationListener listener) {
		int index = indexOfListener(listener);
		if (index >= 0) {
			listeners.remove(index);
		}
	}
	/**
	 * Returns the position of the last live identity match, or -1.
	 */
	private int indexOfListener(GeolocationListener listener) {
		int index = -1;
		for (WeakReference<GeolocationListener> weakRef : listeners) {
			if (weakRef.get() != null && weakRef.get() == listener) {
				index = listeners.indexOf(weakRef);
			}
		}
		return index;
	}
	
	private void fetchBusinessCities() {
		CityApi.getCityList(new BusCityListCallback(this));
	}
	
}
