/*
 * Binds each RelatedShow to an inflated review row, reusing the row view passed in. A missing user
 * or show falls back to empty text, and the picture view is hidden when there are no pictures. The
 * click listener is replaced on every bind, so a recycled row opens the review it now shows,
 * passing its showId as show_id to ReviewDetailActivity.
 */
package com.valnorix.meimiao.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.model.RelatedShow;
import com.valnorix.meimiao.ui.ReviewDetailActivity;
import com.valnorix.meimiao.utils.ImageLoader;
import com.valnorix.meimiao.utils.TextFormatUtils;
import com.valnorix.meimiao.views.MyRatingBar;
import com.valnorix.meimiao.views.RoundImageView;

import java.util.List;

/**
 * Reviews, one a row: who wrote it, its stars, the goods and the words, its first picture and when.
 * A tap opens the review.
 */
public final class ReviewListAdapter extends BaseArrayAdapter<RelatedShow> {
	/**
	 * Kept as an Activity rather than a plain Context because it starts the detail screen and
	 * feeds the image loader.
	 */
	private final Activity activity;

	public ReviewListAdapter(Activity activity) {
		super(activity);
		this.activity = activity;
	}

	public void addItems(List<RelatedShow> reviews) {
		addAll(reviews);
	}

	public void clearItems() {
		clear();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_review, parent, false);
		}
		final RelatedShow review = getItem(position);
		RoundImageView avatar = (RoundImageView) convertView.findViewById(R.id.review_avatar);
		// The default avatar is set before the URL check so a recycled row doesn't keep another
		// user's face when this one has none.
		avatar.setImageResource(R.drawable.default_avatar);
		if (review.user != null && review.user.avatar != null && !TextUtils.isEmpty(review.user.avatar.url)) {
			avatar.loadUrl(review.user.avatar.url);
		}
		((TextView) convertView.findViewById(R.id.review_name)).setText(review.user == null ? "" : review.user.nickname);
		((MyRatingBar) convertView.findViewById(R.id.review_stars)).setScore(review.score);
		((TextView) convertView.findViewById(R.id.review_goods)).setText(review.show == null ? "" : review.show.title);
		((TextView) convertView.findViewById(R.id.review_text)).setText(review.show == null ? "" : review.show.content);
		((TextView) convertView.findViewById(R.id.review_time)).setText(TextFormatUtils.formatTime(review.createTime));
		ImageView picture = (ImageView) convertView.findViewById(R.id.review_picture);
		boolean hasPicture = review.pictures != null && !review.pictures.isEmpty();
		// GONE rather than INVISIBLE, so a review without pictures takes no space; only the first
		// picture is ever loaded.
		picture.setVisibility(hasPicture ? View.VISIBLE : View.GONE);
		if (hasPicture) {
			ImageLoader.getInstance(activity).display(review.pictures.get(0).url, picture);
		}
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.startActivity(new Intent(activity, ReviewDetailActivity.class).putExtra("show_id", review.showId));
			}
		});
		return convertView;
	}
}
