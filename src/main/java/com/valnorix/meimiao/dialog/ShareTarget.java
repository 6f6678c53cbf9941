/*
 * Interface declaring no methods, used as the type of the callback that ShareOptionDialog stores.
 */
package com.valnorix.meimiao.dialog;

public interface ShareTarget {
}
