/*
 * Parses the map init reply with the fragment's parser and, on success, rebuilds the category bar
 * with one view per category, each added with its index. Failures are only logged, so the bar
 * keeps whatever it already showed.
 */
package com.valnorix.meimiao.feature.home;

import com.valnorix.meimiao.model.MapInitResponse;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.Logger;
import com.valnorix.meimiao.utils.ResponseCallback;

/**
 * The map's quick entrances (its categories) fill the category bar.
 */
final class MapDataRefreshListener extends ResponseCallback {
    final MapFragment fragment;

    MapDataRefreshListener(MapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onException(ApiException e) {
        Logger.debug("map init failed");
    }

    @Override
    public void onComplete(String response) {
        MapInitResponse result = fragment.jsonParser.fromJson(response, MapInitResponse.class);
        // A fragment with no activity, or any missing level of the reply, leaves the bar
        // untouched.
        if (fragment.getActivity() == null || result == null || result.code != 0 || result.data == null
                || result.data.categories == null) {
            return;
        }
        // Cleared first so a repeated init does not add the entrances twice.
        fragment.categoryContainer.removeAllViews();
        for (int i = 0; i < result.data.categories.size(); i++) {
            MapFragment.addCategoryView(fragment, result.data.categories.get(i), i);
        }
    }
}
