package com.valnorix.meimiao.feature.order;

/** How the upload of one picture of a rating went, by its position. */
final class PicInfo {
	int index;
	boolean success;
}
