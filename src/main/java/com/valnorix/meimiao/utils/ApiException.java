/*
 * Carries a failure to ResultCallback.onException; RequestCallbackHandler sets the HTTP status as
 * errorCode, while the constructors without a code leave it at -1.
 */
package com.valnorix.meimiao.utils;

public final class ApiException extends Exception {
    private String errorMessage;
    public int errorCode = -1;

    public ApiException() {
    }

    public ApiException(String message) {
        super(message);
        errorMessage = message;
    }

    public ApiException(String message, int errorCode) {
        super(message);
        errorMessage = message;
        this.errorCode = errorCode;
    }

    public final int getErrorCode() {
        return errorCode;
    }

    public final String getErrorMessage() {
        return errorMessage;
    }
}
