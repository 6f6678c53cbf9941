/*
 * Passes service list responses to the fragment's handler: a body is wrapped as message 10003 with
 * the response as its obj, and a failure resets loading and sends 10001.
 */
package com.valnorix.meimiao.fragment;

import android.os.Message;

import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResponseCallback;

/**
 * A page of the service list, handed to the fragment's handler (10003); a failure as 10001.
 */
final class ServiceListCallback extends ResponseCallback {
    final ServiceShopListFrament fragment;

    ServiceListCallback(ServiceShopListFrament fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onException(ApiException e) {
        // Loading is reset here before 10001 is sent; onComplete does not reset it itself.
        ServiceShopListFrament.resetLoading(fragment);
        fragment.handler.sendEmptyMessage(10001);
    }

    @Override
    public void onComplete(String response) {
        // obtainMessage takes a Message from the pool and sets its what and obj in one call.
        Message msg = fragment.handler.obtainMessage(10003, response);
        fragment.handler.sendMessage(msg);
    }
}
