package com.valnorix.meimiao.utils;

public abstract class ResponseCallback {
    public abstract void onException(ApiException e);

    public abstract void onComplete(String response);

}
