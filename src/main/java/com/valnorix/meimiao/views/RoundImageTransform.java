/*
 * Lets Picasso apply RoundImageView's circular crop: transform delegates to the owner's toCircle,
 * which recycles the source, and key returns one fixed cache key.
 */
package com.valnorix.meimiao.views;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

final class RoundImageTransform implements Transformation {
	final RoundImageView owner;

	RoundImageTransform(RoundImageView rl) {
		owner = rl;
	}

	@Override
	public final Bitmap transform(Bitmap bp) {
		return owner.toCircle(bp);
	}

	@Override
	public final String key() {
		return "RoundImageView";
	}
}
