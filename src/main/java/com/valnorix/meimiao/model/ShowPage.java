package com.valnorix.meimiao.model;

import com.valnorix.gson.annotations.SerializedName;

import java.util.List;

/**
 * 拇指秀分页信息
 */
public final class ShowPage {
	/**
	 * 拇指秀列表
	 */
	@SerializedName("shows")
	public List<ShowItem> shows;
	/**
	 * 分页时间戳
	 */
	@SerializedName("timestamp")
	public String timestamp;
}
