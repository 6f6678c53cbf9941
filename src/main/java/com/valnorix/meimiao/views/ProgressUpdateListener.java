/*
 * Callback interface with a single no-argument onUpdate notification.
 */
package com.valnorix.meimiao.views;

public interface ProgressUpdateListener {
    void onUpdate();
}
