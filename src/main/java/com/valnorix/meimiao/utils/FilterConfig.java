package com.valnorix.meimiao.utils;

/**
 * Goods types: a normal goods shows its price; a special goods has a special price for VIP users.
 * A goods without a type reads as normal.
 */
public final class FilterConfig {
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_SPECIAL = 1;
}
