package com.valnorix.meimiao.feature.home;

/**
 * A marker of one point (its picture) or of several at one place (a picture and their count).
 */
enum MarkerType {
    PHOTO, CLUSTER
}
