/*
 * Link destinations, matched against the upper-cased host prefix of meimiao URIs.
 */
package com.valnorix.meimiao.utils;

enum ActivityTarget {
    OPEN,
    SHOW_DETAIL,
    SHOP,
    BA_HOMEPAGE,
    DAREN_HOMEPAGE,
    OPEN_URL,
    CATEGORY,
    BRAND,
    AREA,
    SEARCH,
    MY_MESSAGE,
    CHAT_1V1,
    CHAT_GROUP,
}
