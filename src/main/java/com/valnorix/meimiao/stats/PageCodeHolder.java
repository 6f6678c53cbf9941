/*
 * Holds the single PageCodeMap, created when this class is first loaded.
 */
package com.valnorix.meimiao.stats;

final class PageCodeHolder {
    
    static final PageCodeMap instance = new PageCodeMap((byte) 0);
}
