package com.valnorix.meimiao.model;

import com.valnorix.gson.annotations.SerializedName;

/**
 * A filter choice with a status, e.g. a working-time slot (0 idle, 1 busy).
 */
public class StatusFilterItem extends FilterItem {
	@SerializedName("status") public int status;
	/** A working-time slot's hour, as the work time is saved. */
	@SerializedName("time") public String time;
}
