package com.valnorix.meimiao.stat;

import com.b.a.a.g;

/**
 * Holds the caller's listener for one upload. A null listener is allowed, and both callbacks skip
 * it.
 */
final class ReportCallback extends g {
    private ReportListener listener;

    public ReportCallback(ReportListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public final void a(byte[] response) {
        if (listener != null) {
            String json = String.valueOf(response);
        }
    }

    @Override
    public final void a(int status, byte[] response) {
        if (listener != null) {
            String json = String.valueOf(response);
        }
    }
}
