package com.valnorix.meimiao.feature.home;

import com.valnorix.meimiao.model.MapPoiGroup;
import com.valnorix.meimiao.model.MapPoiResponse;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.Logger;
import com.valnorix.meimiao.utils.ResponseCallback;

/**
 * The points of the box the map shows replace its markers: one marker per place, a picture marker
 * for one BA, a count marker for several.
 */
final class PoiRequestListener extends ResponseCallback {
    final MapFragment fragment;

    PoiRequestListener(MapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onException(ApiException e) {
        Logger.debug("map points failed");
    }

    @Override
    public void onComplete(String response) {
        MapPoiResponse result = fragment.jsonParser.fromJson(response, MapPoiResponse.class);
        if (fragment.getView() == null || result == null || result.code != 0 || result.data == null) {
            return;
        }
        MapFragment.clearMarkers(fragment);
        for (MapPoiGroup group : result.data) {
            if (group.pois == null || group.pois.isEmpty()) {
                continue;
            }
            if (group.pois.size() > 1) {
                MapFragment.addClusterMarker(fragment, group);
            } else {
                MapFragment.addPhotoMarker(fragment, group);
            }
        }
    }
}
