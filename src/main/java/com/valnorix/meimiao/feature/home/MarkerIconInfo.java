package com.valnorix.meimiao.feature.home;

/**
 * What a marker's icon shows besides the picture: the category's background and the mark of a
 * followed BA.
 */
final class MarkerIconInfo {
    int category;
    boolean marked;
}
