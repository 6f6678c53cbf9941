package com.valnorix.meimiao.model;

import com.valnorix.gson.annotations.SerializedName;

import java.util.List;

/**
 * 拇指秀事件流
 */
public final class ShowFeed {
	/**
	 * 下一页分页标识
	*/
	@SerializedName("timestamp")
	public String		timestamp;
	/**
	 * 拇指秀列表
	 */
	@SerializedName("shows")
	public List<Show>	shows;
}
