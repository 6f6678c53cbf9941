package com.valnorix.meidian;

/**
 * A field of the goods form that can't be read; errorMessage says which.
 */
final class ParamException extends Exception {

    final String errorMessage;

    ParamException(String errorMessage) {
        super(errorMessage);
        this.errorMessage = errorMessage;
    }
}
