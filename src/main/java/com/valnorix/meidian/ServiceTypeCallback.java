/*
 * Handles the service type answer: the request marks are updated, the loading dialog hides, and
 * code 0 passes the parsed types to showServiceTypes.
 */
package com.valnorix.meidian;

import com.valnorix.json.JsonParser;
import com.valnorix.meidian.model.ServiceTypeResponse;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResponseCallback;

/**
 * The service types arrived: the page lists them.
 */
final class ServiceTypeCallback extends ResponseCallback {

    final ServiceTypeActivity activity;

    ServiceTypeCallback(ServiceTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onException(ApiException e) {
        ServiceTypeActivity.markRequestFailed(activity);
        activity.showNetworkErrorToast();
    }

    @Override
    public final void onComplete(String result) {
        // The finished mark is set before the body is read, whatever the body turns out to hold.
        ServiceTypeActivity.markRequestFinished(activity);
        activity.dismissLoadingDialog();
        ServiceTypeResponse response = new JsonParser().fromJson(result, ServiceTypeResponse.class);
        // Any other code, or a body that parses to null, shows nothing and leaves the list as it
        // was.
        if (response != null && response.code == 0) {
            ServiceTypeActivity.showServiceTypes(activity, response.types);
        }
    }
}
