/*
 * Two int constants for an indicator state: on is 1 and off is 2.
 */
package com.valnorix.meimiao.views;

public final class IndicatorState {
    public static final int STATE_OFF = 2;
    public static final int STATE_ON = 1;
    private static final int[] VALUES = {STATE_ON, STATE_OFF};

    protected IndicatorState() {
    }
}
