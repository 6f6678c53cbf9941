package com.valnorix.meimiao.utils;

/**
 * Names the part of the app that uses ApiClient (ApiClient.setServiceTag).
 */
public enum ServiceTag {
    CONNECTION_SERVICE
}
