/*
 * Request outcome: onComplete receives the raw response text, and onException receives failures.
 */
package com.valnorix.meimiao.utils;

public abstract class ResponseCallback extends ResultCallback {
    public abstract void onException(ApiException e);

    public abstract void onComplete(String response);

}
