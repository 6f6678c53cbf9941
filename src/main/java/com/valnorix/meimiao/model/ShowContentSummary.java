package com.valnorix.meimiao.model;

import com.valnorix.gson.annotations.SerializedName;

/**
 * 拇指秀内容汇总信息
 */
public final class ShowContentSummary {
	/**
	 * 商品数量
	 */
	@SerializedName("count")
	public int count;
	/**
	 * 拇指秀内容
	 */
	@SerializedName("content")
	public ContentItem content;
}
