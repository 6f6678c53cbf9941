package com.valnorix.meimiao.views;

/**
 * Type of the optional listener field in LoadingWrapperFrame and LoadingWrapperLinear. Nothing
 * sets that field and no call on it is made, so it declares no methods.
 */
interface OnRetryListener {
}
