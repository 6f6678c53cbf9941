/*
 * Stand-in for the Sina Weibo SDK: helpers; generateGUID gives a fresh random id (32 hex digits).
 */
package com.sina.weibo.sdk.utils;

import java.util.UUID;

public final class Utility {

    private Utility() {
    }

    public static String generateGUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
