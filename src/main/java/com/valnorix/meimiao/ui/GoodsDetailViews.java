/*
 * Holds and fills the goods detail screen's views for GoodsDetailActivity: init looks up the views
 * and makes the activity the click listener of the clickable ones, then the bind methods read the
 * activity's show and draw each part. The reset methods clear the comment and recommendation areas
 * so they can be bound again, and refresh redraws the bottom bar for the current user. init has to
 * run first, since every other method uses the views it finds. The bind methods expect
 * activity.show to be set; only refresh checks it.
 */
package com.valnorix.meimiao.ui;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.model.ContentItem;
import com.valnorix.meimiao.model.LikeInfo;
import com.valnorix.meimiao.model.Message;
import com.valnorix.meimiao.model.MessageList;
import com.valnorix.meimiao.model.Show;
import com.valnorix.meimiao.model.ShowInfo;
import com.valnorix.meimiao.utils.ImageLoader;
import com.valnorix.meimiao.utils.ImageUrlUtils;
import com.valnorix.meimiao.utils.MyApplication;
import com.valnorix.meimiao.utils.ScreenInfo;
import com.valnorix.meimiao.utils.TextFormatUtils;
import com.valnorix.meimiao.views.RoundImageView;

/**
 * The views of the goods detail screen and how the show fills them: the pictures, the goods (title,
 * price, brand), the words, the seller, likes, the first two comments, two more shows of the shop,
 * and the bar below (like, message the seller, buy).
 */
final class GoodsDetailViews {
	private final GoodsDetailActivity activity;

	/**
	 * Package-visible, so other classes of the ui package can use these directly; the rest stay
	 * private to the bind methods.
	 */
	ScrollView scrollContainer;
	View loadingView;
	ViewGroup commentContainer;
	ViewGroup recommendContainer;
	TextView commentCountView;
	private LinearLayout pictureContainer;
	private LinearLayout commentList;
	private ImageView likeButton;
	private TextView likeCountView;
	private View dmsView;
	private View buyView;

	GoodsDetailViews(GoodsDetailActivity activity) {
		this.activity = activity;
	}

	GoodsDetailActivity activity() {
		return activity;
	}

	void init() {
		scrollContainer = (ScrollView) activity.findViewById(R.id.goods_detail_scroll);
		loadingView = activity.findViewById(R.id.goods_detail_loading);
		commentContainer = (ViewGroup) activity.findViewById(R.id.goods_detail_comments);
		recommendContainer = (ViewGroup) activity.findViewById(R.id.goods_detail_recommend);
		commentCountView = (TextView) activity.findViewById(R.id.goods_detail_comment_count);
		pictureContainer = (LinearLayout) activity.findViewById(R.id.goods_detail_pictures);
		commentList = (LinearLayout) activity.findViewById(R.id.goods_detail_comment_list);
		likeButton = (ImageView) activity.findViewById(R.id.goods_detail_like);
		likeCountView = (TextView) activity.findViewById(R.id.goods_detail_like_count);
		dmsView = activity.findViewById(R.id.goods_detail_dms);
		buyView = activity.findViewById(R.id.goods_detail_buy_container);
		// The activity itself listens to all six, so its onClick has to handle each of these ids.
		int[] clickable = {R.id.base_top_title_back_container, R.id.goods_detail_like, R.id.goods_detail_dms,
				R.id.goods_detail_share, R.id.goods_detail_buy_container, R.id.goods_detail_header_show_shop_container};
		for (int id : clickable) {
			activity.findViewById(id).setOnClickListener(activity);
		}
		// The count starts at 0 until the show or its comments arrive.
		activity.setCommentCount(0);
	}

	/** The show's pictures, one under the other, the width of the screen. */
	void bindHeader() {
		// Cleared first so binding twice does not stack the pictures.
		pictureContainer.removeAllViews();
		int width = ScreenInfo.getInstance().getWidth();
		if (activity.show.content == null || activity.show.content.content == null) {
			return;
		}
		for (ContentItem item : activity.show.content.content) {
			if (item.image == null) {
				continue;
			}
			ImageView picture = new ImageView(activity);
			picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// The height keeps the picture's aspect at full width: a 1080 wide screen and an 800
			// by 600 image give 1080*600/800 = 810; with no known image width the slot is square.
			int height = item.image.imageWidth > 0 ? width * item.image.imageHeight / item.image.imageWidth : width;
			pictureContainer.addView(picture, new LinearLayout.LayoutParams(width, height));
			// The laid-out size is passed to buildImageUrl along with the URL, so the loaded image
			// matches the slot.
			ImageLoader.getInstance(activity).display(ImageUrlUtils.buildImageUrl(item.image.originalUrl, width, height),
					picture);
		}
	}

	/** The seller: avatar, name and shop. */
	void bindShopInfo() {
		ShowInfo show = activity.show;
		RoundImageView avatar = (RoundImageView) activity.findViewById(R.id.goods_detail_avatar);
		if (show.userInfo != null && show.userInfo.portrait != null) {
			avatar.loadUrl(show.userInfo.portrait.originalUrl);
		}
		// A missing user or shop sets an empty name rather than leaving the old text.
		setText(R.id.goods_detail_user_name, show.userInfo == null ? "" : show.userInfo.userName);
		setText(R.id.goods_detail_shop_name, show.shopInfo == null ? "" : show.shopInfo.shopName);
	}

	/** The goods: title, price and brand; the buy bar shows only for a show with goods. */
	void bindGoodsInfo() {
		// A show has goods only when goodsInfo has a non-empty goodsId; bindFooter uses the same
		// test for the buy bar.
		boolean goods = activity.show.goodsInfo != null && !TextUtils.isEmpty(activity.show.goodsInfo.goodsId);
		activity.findViewById(R.id.goods_detail_goods).setVisibility(goods ? View.VISIBLE : View.GONE);
		if (goods) {
			setText(R.id.goods_detail_title, activity.show.goodsInfo.goodsTitle);
			// The price is shown as the stored value after a yen sign, with no formatting.
			setText(R.id.goods_detail_price, "¥" + activity.show.goodsInfo.goodsPrice);
			setText(R.id.goods_detail_brand, activity.show.goodsInfo.brand);
		}
	}

	/** What the author wrote under the pictures. */
	void bindDescription() {
		StringBuilder text = new StringBuilder();
		if (activity.show.content != null && activity.show.content.content != null) {
			for (ContentItem item : activity.show.content.content) {
				if (!TextUtils.isEmpty(item.desc)) {
					// Descriptions are joined by line breaks and empty ones are skipped: items a,
					// empty and b give a, a line break, then b.
					text.append(text.length() > 0 ? "\n" : "").append(item.desc);
				}
			}
		}
		setText(R.id.goods_detail_desc, text.toString());
	}

	void bindLike(LikeInfo like) {
		// With no like info the button and count keep what they showed.
		if (like == null) {
			return;
		}
		// isLike is a number, and any nonzero value shows the button selected.
		likeButton.setSelected(like.isLike != 0);
		likeCountView.setText(activity.getString(R.string.goods_detail_like_count, like.count));
	}

	/** The bar below as the user now stands: no message button on one's own show. */
	void refresh() {
		if (activity.show == null) {
			return;
		}
		// Mine only when both users are known and their ids are equal; then the message button
		// hides.
		boolean mine = MyApplication.userInfo != null && activity.show.userInfo != null
				&& MyApplication.userInfo.userId.equals(activity.show.userInfo.userId);
		dmsView.setVisibility(mine ? View.GONE : View.VISIBLE);
		bindLike(activity.show.likeInfo);
	}

	void bindFooter() {
		// Here the count comes from the show; CommentsCallback can later set it from the comment
		// list's count.
		activity.setCommentCount(activity.show.commentCount);
		boolean goods = activity.show.goodsInfo != null && !TextUtils.isEmpty(activity.show.goodsInfo.goodsId);
		buyView.setVisibility(goods ? View.VISIBLE : View.GONE);
	}

	void resetComments() {
		commentList.removeAllViews();
		// Both are hidden so neither shows until the comments are bound again.
		commentContainer.findViewById(R.id.goods_detail_comment_more).setVisibility(View.GONE);
		commentContainer.findViewById(R.id.goods_detail_comment_empty).setVisibility(View.GONE);
	}

	/** The first two comments. */
	void bindComments(MessageList comments) {
		LayoutInflater inflater = LayoutInflater.from(activity);
		// At most two rows are bound: a body of 5 comments binds the first 2 and a body of 1 binds
		// 1; comments.body must not be null.
		for (Message comment : comments.body.subList(0, Math.min(2, comments.body.size()))) {
			// Inflated with the list as parent but not attached, so the row gets the list's layout
			// params before addView.
			View row = inflater.inflate(R.layout.goods_detail_comment_item, commentList, false);
			RoundImageView avatar = (RoundImageView) row.findViewById(R.id.comment_avatar);
			if (comment.sender != null && !TextUtils.isEmpty(comment.sender.avatar)) {
				avatar.loadUrl(comment.sender.avatar);
			}
			((TextView) row.findViewById(R.id.comment_name)).setText(comment.sender == null ? "" : comment.sender.nickname);
			((TextView) row.findViewById(R.id.comment_content)).setText(comment.content);
			((TextView) row.findViewById(R.id.comment_time)).setText(TextFormatUtils.formatTime(comment.createTime));
			commentList.addView(row);
		}
	}

	void resetRecommendations() {
		// These spots and dividers stay hidden until recommendations are bound.
		int[] hidden = {R.id.goods_detail_recommend_spot_top, R.id.goods_detail_recommend_spot_mid,
				R.id.goods_detail_recommend_line_top, R.id.goods_detail_recommend_line_mid};
		for (int id : hidden) {
			recommendContainer.findViewById(id).setVisibility(View.GONE);
		}
	}

	/** A show of the same shop: its first picture and words; a tap opens its goods detail. */
	void bindRecommendItem(final Show show, ViewGroup spot) {
		ImageView image = (ImageView) spot.findViewById(R.id.recommend_image);
		TextView text = (TextView) spot.findViewById(R.id.recommend_text);
		ContentItem first = show.content == null ? null : show.content.content;
		if (first != null && first.image != null) {
			ImageLoader.getInstance(activity).display(first.image.originalUrl, image);
		}
		// The goods title comes first; without one the first content's words are shown, or
		// nothing.
		text.setText(show.goodsInfo != null && !TextUtils.isEmpty(show.goodsInfo.goodsTitle) ? show.goodsInfo.goodsTitle
				: first == null ? "" : first.desc);
		// show is final, so the listener opens the goods detail of this recommended show, not the
		// current one.
		spot.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.startActivity(new android.content.Intent(activity, GoodsDetailActivity.class)
						.putExtra("show_id", show.showId));
			}
		});
	}

	/**
	 * Expects the id to name a TextView in the activity's layout.
	 */
	private void setText(int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}
}
