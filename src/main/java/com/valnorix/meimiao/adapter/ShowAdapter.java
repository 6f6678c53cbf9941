/*
 * Builds the rows of a show list from the single layout show_list_item. getView inflates and wires
 * a ShowViewHolder only for a new row. On every bind it sets the position tag, cover size and
 * image, text, category and brand line, liking-users grid and shop line, then calls bindUser and
 * bindTitle. Subclasses can change the holder through createHolder and initHolder. The loading
 * flag is shared with LikeClickListener and LikeCallback to keep one follow request in flight.
 */
package com.valnorix.meimiao.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.model.Show;
import com.valnorix.meimiao.utils.DensityUtils;
import com.valnorix.meimiao.utils.ImageLoader;
import com.valnorix.meimiao.utils.ImageSize;
import com.valnorix.meimiao.utils.ImageUrlUtils;
import com.valnorix.meimiao.utils.ScreenInfo;
import com.valnorix.meimiao.utils.TypefaceUtils;

public class ShowAdapter extends BaseArrayAdapter<Show> {
	/**
	 * Used to load images, start screens and build dialogs from the listeners.
	 */
	protected Activity activity;
	/**
	 * True while a follow request is pending; set by LikeClickListener and cleared by
	 * LikeCallback.
	 */
	protected boolean loading = false;
	
	public ShowAdapter(Activity activity) {
		super(activity);
	
		this.activity = activity;
	}
	
	/**
	 * Called once per inflated row; subclasses may return their own ShowViewHolder subclass.
	 */
	protected ShowViewHolder createHolder() {
		return new ShowViewHolder();
	}
	
	/**
	 * 子类可以覆盖对不同区域进行不同的样式设置
	 */
	protected void initHolder(ShowViewHolder holder, View resultView, ViewGroup parent) {
		holder.avatar = (ImageView) resultView.findViewById(R.id.show_avatar);
		holder.userName = (TextView) resultView.findViewById(R.id.show_name);
		holder.extraText = (TextView) resultView.findViewById(R.id.show_list_item_extra);
		holder.avatarPanel = resultView.findViewById(R.id.show_avatar_area);
		holder.contentPanel = (ViewGroup) resultView.findViewById(R.id.show_entry_area);
		holder.content = (TextView) resultView.findViewById(R.id.show_content);
		holder.meta = (TextView) resultView.findViewById(R.id.show_meta_info);
		holder.badge = (ImageView) resultView.findViewById(R.id.show_verification);
		
		holder.cover = (ImageView) resultView.findViewById(R.id.show_entry_image);
		holder.imageContainer = (RelativeLayout) resultView.findViewById(R.id.show_cover_area);
		holder.imageGrid = (GridView) resultView.findViewById(R.id.show_comment_list);
		ScreenInfo screenInfo = ScreenInfo.getInstance();

		// Each row gets its own GridAdapter sized to the screen width minus 21dp per side; a
		// 1080px screen at 3x density gives 1080 − 63 × 2 = 954px.
		holder.imageAdapter = new GridAdapter(activity, screenInfo.getWidth() - DensityUtils.dpToPx(21f) * 2);
		holder.imageGrid.setAdapter(holder.imageAdapter);
		
		holder.positionTag = resultView.findViewById(R.id.show_item_container);
		holder.title = (TextView) resultView.findViewById(R.id.show_entry_title);
		holder.userInfo = (TextView) resultView.findViewById(R.id.show_buyer_info);
		holder.likeMark = (ImageView) resultView.findViewById(R.id.show_favorite);
	}
	
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		Show item = getItem(position);
		View resultView;
		ShowViewHolder holder;
		if (view == null) {
			final int layout = R.layout.show_list_item;
			resultView = inflater.inflate(layout, null);
			// 设置字体
			TypefaceUtils.applyTypeface(resultView);
			
			holder = createHolder();
			initHolder(holder, resultView, parent);

			// Keeping the holder as the tag lets recycled rows skip the view lookups.
			resultView.setTag(holder);
		} else {
			resultView = view;
			holder = (ShowViewHolder) view.getTag();
		}

		// Reset at every bind, because AvatarClickListener, NicknameClickListener and
		// LikeGridItemClickListener read the position from this tag when clicked.
		holder.positionTag.setTag(position);
		// Listeners are created anew at each bind so they hold the current show, not the one a
		// recycled row showed before.
		holder.contentPanel.setOnClickListener(new ShowContainerClickListener(this, item));

		/* 设置缩略图显示逻辑 */
		if (item != null && item.content != null && item.content.content != null) {
			// With no image, or a count of zero or less, the container wraps its content and the
			// drawable is cleared so no earlier picture lingers.
			if (item.content.count <= 0 || item.content.content.image == null) {
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)holder.imageContainer.getLayoutParams();
				layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
				holder.imageContainer.setLayoutParams(layoutParams);
				holder.cover.setLayoutParams(new RelativeLayout.LayoutParams(-1, RelativeLayout.LayoutParams.WRAP_CONTENT));
				holder.cover.setImageDrawable(null);
			} else {
				// Otherwise the container and the cover both take the computed height, and the
				// image URL is built for that width and height.
				ImageSize size = computeImageSize(item);
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)holder.imageContainer.getLayoutParams();
				layoutParams.height = size.height;
				holder.imageContainer.setLayoutParams(layoutParams);
				holder.cover.setLayoutParams(new RelativeLayout.LayoutParams(-1, size.height));
				ImageLoader.getInstance(activity).displayWithPlaceholder(
						ImageUrlUtils.buildImageUrl(item.content.content.image.originalUrl, size.width, size.height),
						holder.cover,
						R.drawable.bg_white_rounded,
						R.drawable.bg_white_rounded);
			}
		}
		/* 内容和评论逻辑 */
		if (item == null || item.content == null || item.content.content == null || TextUtils.isEmpty(item.content.content.desc)) {
			holder.content.setVisibility(View.GONE);
		} else {
			holder.content.setVisibility(View.VISIBLE);
			holder.content.setText(item.content.content.desc);
		}
		holder.content.setOnClickListener(new ShowCommentClickListener(this, item));
		holder.content.setOnLongClickListener(new ShowTextLongClickListener(this, holder));

		/* 品类与品牌的逻辑 */
		StringBuilder sb = new StringBuilder();
		// Category name and brand are joined with "/" only when both exist: category "Lipstick"
		// and brand "X" give "Lipstick/X", and a line with neither is hidden.
		if (item != null && item.categoryInfo != null && !TextUtils.isEmpty(item.categoryInfo.name)) {
			sb.append(item.categoryInfo.name);
		}
		if (item.goodsInfo != null && !TextUtils.isEmpty(item.goodsInfo.brand)) {
			if (sb.length() > 0) {
				sb.append("/");
			}
			sb.append(item.goodsInfo.brand);
		}
		if (sb.length() > 0) {
			holder.meta.setVisibility(View.VISIBLE);
			holder.meta.setText(sb.toString());
		} else {
			holder.meta.setVisibility(View.GONE);
		}

		/* 喜欢头像的逻辑 */
		if (item != null && item.likeInfo != null && item.likeInfo.userInfos != null && item.likeInfo.userInfos.size() > 0) {
			holder.imageGrid.setVisibility(View.VISIBLE);
			// Column count and spacing come from the row's GridAdapter, whose getRowHeight value
			// serves as the horizontal spacing.
			holder.imageGrid.setNumColumns(holder.imageAdapter.getColumnCount());
			holder.imageGrid.setHorizontalSpacing(holder.imageAdapter.getRowHeight());
			holder.imageAdapter.setItemsWithSelection(item.likeInfo.userInfos, item.likeInfo.count);
			holder.imageAdapter.notifyDataSetChanged();
		} else {
			holder.imageGrid.setVisibility(View.GONE);
		}
		holder.imageGrid.setOnItemClickListener(new LikeGridItemClickListener(this, holder));
		
		/* 店铺信息的逻辑 */
		if (item != null && item.shopInfo != null && item.userInfo != null && (1 == item.userInfo.userType || 3 == item.userInfo.userType)) {
			holder.userInfo.setVisibility(View.VISIBLE);
			String shopInfo = "";
			
			if (!TextUtils.isEmpty(item.shopInfo.shopName)) {
				shopInfo = item.shopInfo.shopName;
			}
			if (!TextUtils.isEmpty(item.shopInfo.distanceWord)) {
				shopInfo += item.shopInfo.distanceWord;
			}
			holder.userInfo.setText(shopInfo);
		} else {
			holder.userInfo.setVisibility(View.GONE);
		}

		bindUser(holder, item);
		bindTitle(holder, item);
		return resultView;
	}
	
	/**
	 * Fits the image's own width and height to the screen width minus 4dp per side; a show without
	 * image data gives 0 by 0.
	 */
	protected static ImageSize computeImageSize(Show show) {
		ImageSize size = new ImageSize(0, 0);
		if (show != null && show.content != null && show.content.content != null && show.content.content.image != null) {
			int displayWidth = ScreenInfo.getInstance().getWidth() - DensityUtils.dpToPx(4f) * 2; // 4dp * 2
			size = ImageUrlUtils.computeFitSize(
					show.content.content.image.imageWidth,
					show.content.content.image.imageHeight,
					displayWidth);
		}
		return size;
	}
	
	protected void bindTitle(ShowViewHolder holder, Show show) {
		if (show != null && show.goodsInfo != null && !TextUtils.isEmpty(show.goodsInfo.goodsTitle)) {
			holder.title.setVisibility(View.VISIBLE);
			holder.title.setText(show.goodsInfo.goodsTitle);
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)holder.title.getLayoutParams();
			// The title sits 51dp plus its own height above the bottom of the computed image: a
			// 900px image, 51dp = 153px at 3x and a fixed 120px title height give 900 − 153 − 120
			// = 627px.
			layoutParams.topMargin = computeImageSize(show).height - DensityUtils.dpToPx(51f) - layoutParams.height;
			holder.title.setLayoutParams(layoutParams);
		} else {
			holder.title.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Shows the avatar area only when the show has user info. userType 1 or 3 picks the circle
	 * default avatar and other types the plain one. That default is used when no portrait URL
	 * exists, and as placeholder and error image while loading one.
	 */
	protected final void bindUser(ShowViewHolder holder, final Show show) {
		if (show != null && show.userInfo != null) {
			holder.avatarPanel.setVisibility(View.VISIBLE);
			holder.userName.setText(show.userInfo.userName);
			int defaultResId = R.drawable.default_avatar_boy;
			if(1 == show.userInfo.userType || 3 == show.userInfo.userType){
				defaultResId = R.drawable.default_circle_avatar_boy;
			}
			if (show.userInfo.portrait == null || TextUtils.isEmpty(show.userInfo.portrait.originalUrl)) {
				holder.avatar.setImageResource(defaultResId);
			} else {
				ImageLoader.getInstance(activity).displayWithAnimation(
						show.userInfo.portrait.originalUrl,
						holder.avatar,
						defaultResId,
						defaultResId,
						ImageLoader.getInstance(activity).circleTransformation(),
						null);
			}
			if (show.userInfo.level > 0) {
				holder.likeMark.setVisibility(View.VISIBLE);
			} else {
				holder.likeMark.setVisibility(View.GONE);
			}
		} else {
			holder.avatarPanel.setVisibility(View.GONE);
		}

		// The listeners are attached even when the avatar area is hidden; each checks the show and
		// user id itself before opening a page.
		holder.avatar.setOnClickListener(new AvatarClickListener(this, holder, show));
		holder.userName.setOnClickListener(new NicknameClickListener(this, holder, show));
	}
}
