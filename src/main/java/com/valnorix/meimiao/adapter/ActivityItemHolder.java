/*
 * An empty ViewHolder subclass returned by ActivityItemAdapter.createViewHolder.
 */
package com.valnorix.meimiao.adapter;

/**
 * 活动界面的item
 */
final class ActivityItemHolder extends ViewHolder {
	ActivityItemHolder() {
	}
}
