/*
 * Interface declaring no methods.
 */
package com.valnorix.meimiao.dialog;

public interface ShareStyleCallback {

}
