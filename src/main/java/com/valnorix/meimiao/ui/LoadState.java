package com.valnorix.meimiao.ui;

/**
 * How far the chat screens have loaded: their first messages, their history.
 */
final class LoadState {
    static final int NOT_LOADED = 0;
    static final int LOADING = 1;
    static final int LOADED = 2;

    private LoadState() {
    }
}
