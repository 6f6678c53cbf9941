/*
 * Single-method callback for message text, implemented by ChatLogger.
 */
package com.valnorix.meimiao.utils;

public interface MessageListener {

    void onMessage(String message);
}
