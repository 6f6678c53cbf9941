package com.valnorix.meimiao.model;

import com.valnorix.gson.annotations.SerializedName;

/**
 * 图片响应包
 */
public class ImageResponse {
	/**
	 * 返回码
	 */
	@SerializedName("code")
	public int code;
	/**
	 * 图片URL信息
	*/
	@SerializedName("data")
	public ImageInfo data;
}
