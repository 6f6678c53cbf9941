/*
 * Receives the outcome of an ApiClient call: the raw response text on success, or an ApiException
 * on failure.
 */
package com.valnorix.meimiao.utils;

public abstract class ResultCallback {

    public abstract void onException(ApiException e);

    public abstract void onComplete(String result);

}
