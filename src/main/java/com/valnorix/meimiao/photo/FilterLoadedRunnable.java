/*
 * UI-thread step posted when the request fails. It still calls showFilterItems, so the list shows
 * whatever labelItems holds.
 */
package com.valnorix.meimiao.photo;

final class FilterLoadedRunnable implements Runnable {
    final FilterDataLoader loader;

    FilterLoadedRunnable(final FilterDataLoader loader) {
        this.loader = loader;
    }

    @Override
    public final void run() {
        this.loader.activity.showFilterItems();
    }
}
