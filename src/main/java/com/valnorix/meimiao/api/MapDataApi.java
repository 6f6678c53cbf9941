/*
 * Both requests are GETs through ApiClient using the shared params, cleared first. map/init sends
 * nothing, while map/poi_list sends the map's visible box as its two corners.
 */
package com.valnorix.meimiao.api;

import com.baidu.mapapi.model.LatLng;
import com.valnorix.meimiao.utils.ApiClient;
import com.valnorix.meimiao.utils.ResultCallback;

/**
 * The map tab: its quick entrances, and the points in the box the map shows.
 */
public final class MapDataApi extends ApiBase {

    public static void loadInitialData(ResultCallback callback) {
        params.clear();
        ApiClient.request(params, "map/init", "get", callback);
    }

    public static void requestPois(LatLng northeast, LatLng southwest, String categoryId, ResultCallback callback) {
        params.clear();
        // Each coordinate goes as String.valueOf of a double, so 31.2 becomes "31.2".
        addParam("ne_lat", String.valueOf(northeast.latitude));
        addParam("ne_lng", String.valueOf(northeast.longitude));
        addParam("sw_lat", String.valueOf(southwest.latitude));
        addParam("sw_lng", String.valueOf(southwest.longitude));
        addParam("category_id", categoryId);
        ApiClient.request(params, "map/poi_list", "get", callback);
    }
}
