/*
 * Stand-in for the Tencent XG push SDK: the outcome of a registration (the device token).
 */
package com.tencent.android.tpush;

public final class XGPushRegisterResult {
    private final String token;

    XGPushRegisterResult(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        return "XGPushRegisterResult [token=" + token + "]";
    }
}
