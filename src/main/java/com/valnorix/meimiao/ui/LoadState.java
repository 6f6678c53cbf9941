package com.valnorix.meimiao.ui;

/**
 * History load states. HistoryCallback moves historyState from STATE_INITIAL to STATE_LOADED once,
 * after the first non-empty page.
 */
final class LoadState {
    public static final int STATE_INITIAL = 1;
    public static final int STATE_LOADED = 2;
    private static final int[] STATES = {STATE_INITIAL, STATE_LOADED};

    protected LoadState() {
    }
}
