package com.valnorix.meimiao.feature.home;

/**
 * The map's point load as a queued request.
 */
final class PoiLoadListenerWrapper implements Runnable {
    final PoiLoadListener listener;

    PoiLoadListenerWrapper(PoiLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.load();
    }
}
