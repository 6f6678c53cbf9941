package com.valnorix.meimiao.data;

/**
 * The data package's event bus, released when the main screen closes. No screen of this build
 * registers on it, so there is nothing to release.
 */
public final class EventBus {
    private static EventBus instance;

    public static synchronized EventBus getInstance() {
        if (instance == null) {
            instance = new EventBus();
        }
        return instance;
    }

    public void release() {
    }
}
