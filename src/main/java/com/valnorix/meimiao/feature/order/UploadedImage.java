package com.valnorix.meimiao.feature.order;

import com.valnorix.json.annotation.JsonField;

/**
 * A picture of a rating once uploaded, as the rating's content sends it: the url image/upload gave
 * and what the user wrote under it; index is its position, to keep the order.
 */
final class UploadedImage {
	@JsonField(value = "image_id")
	String imageId;
	@JsonField(value = "desc")
	String desc;
	transient int index;

	UploadedImage(int index, String imageId, String desc) {
		this.index = index;
		this.imageId = imageId;
		this.desc = desc;
	}
}
