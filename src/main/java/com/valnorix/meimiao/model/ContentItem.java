/*
 * A description with its image; Serializable, so its image must be serializable too.
 */
package com.valnorix.meimiao.model;

import com.valnorix.gson.annotations.SerializedName;

import java.io.Serializable;

public final class ContentItem implements Serializable {
	@SerializedName("desc") public String desc;
	@SerializedName("image") public ImageInfo image;
}
