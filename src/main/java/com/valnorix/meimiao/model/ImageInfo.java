package com.valnorix.meimiao.model;

import com.valnorix.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 图片URL信息
 */
public final class ImageInfo implements Serializable {
	/**
	 * 原图
	 */
	@SerializedName("orig")
	public String originalUrl;
	/**
	 * 缩略图
	 */
	@SerializedName("thumb")
	public String thumbUrl;
	/**
	 * 图片宽度
	 */
	@SerializedName("image_width")
	public int imageWidth;
	/**
	 * 图片高度
	 */
	@SerializedName("image_height")
	public int imageHeight;
	/**
	 * 图片ID
	 */
	@SerializedName("image_id")
	public String imageId;
	/**
	 * A picture of this device still to be uploaded (a chat picture being sent); not sent as JSON.
	 */
	public transient String localPath;
}
