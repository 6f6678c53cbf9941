/*
 * Shows one show post: its author, text, image items, liking users and up to two comments, plus
 * share and like actions. onCreate reads show_id from the intent and hides the like list and the
 * comment rows. It then starts two requests: the show detail, sent with the current latitude and
 * longitude, and the first comment page. Each request gets a callback object that holds this
 * activity. onShowDetailLoaded parses the detail JSON into the views and keeps it in showData.
 * updateLikeIcon, the like toggle and sharing all read that showData, so they do nothing useful
 * until it is set.
 */
package com.valnorix.meimiao.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnorix.json.JsonParser;
import com.valnorix.meimiao.LoginActivity;
import com.valnorix.meimiao.R;
import com.valnorix.meimiao.adapter.ReviewGridAdapter;
import com.valnorix.meimiao.api.CommentApi;
import com.valnorix.meimiao.api.MessageApi;
import com.valnorix.meimiao.api.ShowApi;
import com.valnorix.meimiao.dialog.ShareConfirmDialog;
import com.valnorix.meimiao.dialog.DialogStyle;
import com.valnorix.meimiao.feature.base.BaseActivity;
import com.valnorix.meimiao.utils.MyApplication;
import com.valnorix.meimiao.model.ContentItem;
import com.valnorix.meimiao.model.ImageInfo;
import com.valnorix.meimiao.model.LikeInfo;
import com.valnorix.meimiao.model.Message;
import com.valnorix.meimiao.model.MessageList;
import com.valnorix.meimiao.model.MessageUser;
import com.valnorix.meimiao.model.ShowContentList;
import com.valnorix.meimiao.model.ShowInfo;
import com.valnorix.meimiao.model.ShowInfoResponse;
import com.valnorix.meimiao.stat.StatisticsManager;
import com.valnorix.meimiao.utils.ApiClient;
import com.valnorix.meimiao.utils.GeolocationManager;
import com.valnorix.meimiao.utils.ImageLoader;
import com.valnorix.meimiao.utils.ImageSize;
import com.valnorix.meimiao.utils.Logger;
import com.valnorix.meimiao.utils.ImageUrlUtils;
import com.valnorix.meimiao.utils.ScreenInfo;
import com.valnorix.meimiao.utils.TextFormatUtils;
import com.valnorix.meimiao.utils.ToastUtil;
import com.valnorix.meimiao.utils.TypefaceUtils;
import com.valnorix.meimiao.utils.UserSession;
import com.valnorix.meimiao.views.RoundImageView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ShowDetailActivity extends BaseActivity implements View.OnClickListener {

	String showId;
	View loadingView;
	View contentView;
	ImageView likeButton;
	ShowInfo showData;
	GridView gridView;
	TextView likeCountView;
	ViewGroup listContainer;
	ReviewGridAdapter adapter;
	private LinearLayout tagContainer;
	View recommendContainer;

	JsonParser jsonParser = new JsonParser();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.showdetail);

		// show_id is the extra that start() puts in the intent; it may be replaced later by the
		// showId the server returns.
		this.showId = getIntent().getStringExtra("show_id");

		TextView title = (TextView) this.findViewById(R.id.actionbar_back);
		title.setText(R.string.show_detail_title);
		title.setOnClickListener(this);

		ImageView sharePageBtn = (ImageView) this.findViewById(R.id.actionbar_btn_icon);
		sharePageBtn.setVisibility(View.VISIBLE);
		sharePageBtn.setImageResource(R.drawable.sharedetail);
		sharePageBtn.setOnClickListener(this);

		listContainer = (ViewGroup) findViewById(R.id.list_showitems);
		gridView = (GridView) findViewById(R.id.grid);
		hideListContainer();

		recommendContainer = findViewById(R.id.sd_user_layout);
		likeCountView = (TextView) recommendContainer.findViewById(R.id.sd_like_name);
		// The comment rows stay hidden until showComments runs, so nothing empty shows while the
		// comments load.
		hideAllItems();

		loadingView = findViewById(R.id.loading);
		contentView = findViewById(R.id.scrollview);

		tagContainer = (LinearLayout) contentView.findViewById(R.id.tagcontainer);

		likeButton = (ImageView) findViewById(R.id.actionbar_like_icon);
		likeButton.setOnClickListener(this);
		likeButton.setVisibility(View.VISIBLE);

		ShowDetailCallback handler = new ShowDetailCallback(this);
		// Latitude and longitude are sent as strings taken from GeolocationManager's current
		// point; "1.7.0" is passed unchanged as an API argument.
		ShowApi.getShowById(showId, "1.7.0", String.valueOf(GeolocationManager.getInstance().getPoint().latitude),
				String.valueOf(GeolocationManager.getInstance().getPoint().longitude), handler);
		loadComments(showId);
	}

	/**
	 * Hides every direct child of sm_show_detail_root; if that view is not in the layout, nothing
	 * changes.
	 */
	final void hideAllItems() {
		ViewGroup parent = (ViewGroup) findViewById(R.id.sm_show_detail_root);
		if (parent != null) {
			int icount = parent.getChildCount();
			for (int i = 0; i < icount; i++) {
				View view = parent.getChildAt(i);
				if (view != null) {
					view.setVisibility(View.GONE);
				}
			}
		}
	}

	final void hideListContainer() {
		listContainer.setVisibility(View.GONE);
	}

	/**
	 * Comment page index sent as a string; it starts at 0, so loadComments fetches the first page.
	 */
	private int page = 0;

	void loadComments(String id) {
		CommentApi.getCommentList(id, String.valueOf(page), new CommentListCallback(this));
	}

	/**
	 * Fills the like-count text from the show_like_count format string with count as its argument.
	 */
	void setLikeCount(int count) {
		likeCountView.setText(getString(R.string.show_like_count, count));
	}

	void deleteComment(String commentId) {
		MessageApi.deleteComment(commentId, new CommentDeleteCallback(this));
	}

	// 最多显示两条评论
	void showComments(MessageList commentList) {
		hideAllItems();
		List<ViewGroup> items = new LinkedList<ViewGroup>();
		ViewGroup firstItem = (ViewGroup) recommendContainer.findViewById(R.id.comment_item1);
		firstItem.setVisibility(View.GONE);
		items.add(firstItem);
		ViewGroup secondItem = (ViewGroup) recommendContainer.findViewById(R.id.comment_item2);
		secondItem.setVisibility(View.GONE);
		items.add(secondItem);

		int moreText = commentList != null && commentList.body != null && commentList.body.size() > 2
				? R.string.comment_view_all : R.string.comment_write;
		TextView moreView = (TextView) recommendContainer.findViewById(R.id.comment_more);
		moreView.setVisibility(View.VISIBLE);
		moreView.setText(moreText);
		moreView.setOnClickListener(new CommentMoreClickListener(this));

		// count caps at 2 because only two row views exist; items.get(i) would fail past them.
		if (commentList != null && commentList.body != null && commentList.body.size() > 0) {
			int count = commentList.body.size() > 2 ? 2 : commentList.body.size();
			for (int i = 0; i < count; i++) {
				Message comment = commentList.body.get(i);
				ViewGroup item = items.get(i);
				item.setVisibility(View.VISIBLE);
				// The divider is shown only when a second row is filled, so a single comment has
				// no trailing divider.
				if (1 == i) {
					recommendContainer.findViewById(R.id.comment_divider).setVisibility(View.VISIBLE);
				}
				RoundImageView avatarView = (RoundImageView) item.findViewById(R.id.comment_avatar);
				TextView nameView = (TextView) item.findViewById(R.id.comment_name);
				TextView commentText = (TextView) item.findViewById(R.id.comment_content);
				TextView timeView = (TextView) item.findViewById(R.id.comment_time);
				TextView deleteView = (TextView) item.findViewById(R.id.comment_delete);

				if (comment.sender != null && !TextUtils.isEmpty(comment.sender.avatar)) {
					avatarView.loadUrl(comment.sender.avatar);
				} else {
					avatarView.setImageResource(R.drawable.default_avatar);
				}
				avatarView.setOnClickListener(new CommentAvatarClickListener(this, comment));
				nameView.setText(comment.sender != null ? comment.sender.nickname : "");
				timeView.setText(TextFormatUtils.formatTime(comment.createTime));

				// 回复他人时在内容前加上被回复者的名字
				MessageUser replyTo = comment.receiver;
				String content = comment.content;
				SpannableStringBuilder builder = new SpannableStringBuilder();
				// A receiver with userId "0" or an empty nickname gets no prefix. Otherwise the
				// text reads reply-label, nickname in the reply_name color, then ":" and the
				// content. start and end mark the nickname's span.
				if (replyTo != null && !replyTo.userId.equals("0") && !TextUtils.isEmpty(replyTo.nickname)) {
					builder.append(getResources().getString(R.string.comment_reply));
					int start = builder.length();
					builder.append(replyTo.nickname);
					int end = builder.length();
					builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.reply_name)), start,
							end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					builder.append(":");
				}
				if (!TextUtils.isEmpty(content)) {
					builder.append(content);
				}
				commentText.setText(builder);

				// Delete is offered only on comments whose sender id equals the logged-in user's
				// id.
				if (comment.sender != null && comment.sender.userId.equals(UserSession.getUserId())) {
					deleteView.setVisibility(View.VISIBLE);
					deleteView.setOnClickListener(new CommentDeleteClickListener(this, comment));
				} else {
					deleteView.setVisibility(View.GONE);
				}
			}
		} else {
			recommendContainer.findViewById(R.id.comment_empty).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Does nothing when parsing gives null, and the loading view stays up. A non-zero code or
	 * missing data shows the server message as a toast. Only on success is the loading view
	 * hidden, after all sections are bound.
	 */
	void onShowDetailLoaded(String response) {
		Logger.debug("show detail:" + response);
		ShowInfoResponse result = jsonParser.parse(response, ShowInfoResponse.class);
		if (result != null) {
			if (result.code == 0 && result.data != null) {
				showData = result.data;
				// From here on, showId is the server's value, so later comment reloads and sharing
				// use that id.
				showId = showData.showId;
				if (showData != null && showData.userInfo != null && !TextUtils.isEmpty(showData.userInfo.userName)) {
					((TextView) findViewById(R.id.actionbar_title))
							.setText(showData.userInfo.userName + getResources().getString(R.string.show_title_suffix));
				}
				updateLikeIcon();

				if (showData.userInfo != null) {
					TextView nameView = (TextView) contentView.findViewById(R.id.sd_user_name);
					if (!TextUtils.isEmpty(showData.userInfo.userName)) {
						nameView.setText(showData.userInfo.userName);
					}
					TextView introView = (TextView) contentView.findViewById(R.id.sd_user_desc);
					if (!TextUtils.isEmpty(showData.userInfo.shopName)) {
						introView.setText(showData.userInfo.shopName);
						introView.setVisibility(View.VISIBLE);
					} else {
						introView.setVisibility(View.GONE);
					}
					ImageView avatarView = (ImageView) contentView.findViewById(R.id.sd_user_avatar);
					if (showData.userInfo.portrait != null && !TextUtils.isEmpty(showData.userInfo.portrait.originalUrl)) {
						ImageLoader.getInstance(this).displayWithPlaceholder(showData.userInfo.portrait.originalUrl, avatarView,
								R.drawable.default_avatar, R.drawable.default_avatar);
					} else {
						avatarView.setImageResource(R.drawable.default_avatar);
					}
					avatarView.setOnClickListener(new ShowUserClickListener(this));
				}

				TextView descriptionView = (TextView) contentView.findViewById(R.id.sd_description);
				if (showData != null && !TextUtils.isEmpty(showData.description)) {
					descriptionView.setText(showData.description);
					descriptionView.setVisibility(View.VISIBLE);
				} else {
					descriptionView.setVisibility(View.GONE);
				}

				bindItems(result.data.content);

				LikeInfo likeInfo = showData.likeInfo;
				hideListContainer();
				// The adapter is built once, for the screen width minus grid_padding, and its
				// column count and spacing are copied to the grid. Later loads reuse it and only
				// pass new data.
				if (adapter == null) {
					adapter = new ReviewGridAdapter(this, ScreenInfo.getInstance().getWidth()
							- (int) getResources().getDimension(R.dimen.grid_padding));
					gridView.setNumColumns(adapter.getNumColumns());
					gridView.setHorizontalSpacing(adapter.getHorizontalSpacing());
					gridView.setAdapter(adapter);
					gridView.setOnItemClickListener(new ReviewItemClickListener(this));
				}
				// The like list becomes visible only when at least one liking user is present;
				// otherwise it stays hidden from hideListContainer.
				if (likeInfo != null && likeInfo.userInfos != null && likeInfo.userInfos.size() > 0) {
					findViewById(R.id.list_showitems).setVisibility(View.VISIBLE);
					adapter.setData(likeInfo.userInfos, likeInfo.count, likeInfo.isLike);
				}
				loadingView.setVisibility(View.GONE);
			} else {
				ToastUtil.showToast(result.message);
			}
		}
	}

	/**
	 * Copies the content list; null data leaves it empty, which hides tagContainer. Each entry
	 * inflates an item_tags view that is appended to tagContainer. The item's picture shows only
	 * when it has an image with an originalUrl, and its text shows only when desc is non-empty.
	 */
	private void bindItems(ShowContentList data) {
		List<ContentItem> lst = new ArrayList<ContentItem>();
		if (data != null) {
			lst.addAll(data.content);
		}
		if (lst.size() > 0) {
			tagContainer.setVisibility(View.VISIBLE);
			for (int i = 0; i < lst.size(); ++i) {
				View item = getLayoutInflater().inflate(R.layout.item_tags, null);
				ImageView pic = (ImageView) item.findViewById(R.id.showitem_pic);

				if (lst.get(i) != null && lst.get(i).image != null && !TextUtils.isEmpty(lst.get(i).image.originalUrl)) {
					ImageInfo image = lst.get(i).image;

					ImageSize size;
					if (image == null)
						size = new ImageSize(0, 0);
					else {
						int screenWidth = ScreenInfo.getInstance().getWidth();
						// computeFitSize gets the image's own width and height plus the screen
						// width; only the height it returns is applied, and the picture keeps its
						// layout width.
						size = ImageUrlUtils.computeFitSize(image.imageWidth, image.imageHeight, screenWidth);
					}

					LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) pic.getLayoutParams();

					layoutParams.height = size.height;
					pic.setLayoutParams(layoutParams);

					// image configure
					String url = ImageUrlUtils.buildImageUrl(showData.content.content.get(i).image.originalUrl,
							ScreenInfo.getInstance().getWidth(), ScreenInfo.getInstance().getWidth());
					ImageLoader.getInstance(this).displayWithPlaceholder(url, pic, R.drawable.pic_bg, R.drawable.pic_bg);
					pic.setVisibility(View.VISIBLE);
				} else {
					pic.setVisibility(View.GONE);
				}

				TextView title = (TextView) item.findViewById(R.id.showitem_text);
				if (!TextUtils.isEmpty(lst.get(i).desc)) {
					title.setText(lst.get(i).desc);
					title.setVisibility(View.VISIBLE);
				} else {
					title.setVisibility(View.GONE);
				}

				// Typeface is applied before the view is added, so the item never appears with the
				// default font.
				TypefaceUtils.applyTypeface(item);
				tagContainer.addView(item);
			}
		} else {
			tagContainer.setVisibility(View.GONE);
		}
	}

	/**
	 * isLike 0 shows detail_icon02. Any other value, or missing showData or likeInfo, shows
	 * detail_like_icon02.
	 */
	final void updateLikeIcon() {
		int image = R.drawable.detail_like_icon02;
		if (showData != null && showData.likeInfo != null && showData.likeInfo.isLike == 0) {
			image = R.drawable.detail_icon02;
		}

		likeButton.setImageResource(image);
	}

	private void toggleLike(int like, String objectId) {
		// While a like request is running, a new tap only shows the loading indicator again and
		// sends nothing.
		if (requestInFlight) {
			showDefaultLoading();
			return;
		}

		requestInFlight = true;
		showDefaultLoading();
		String action = "like/like_add";
		// like 0 selects like_delete and any other value like_add. Only show_id is posted, and
		// LikeCallback receives like so it knows which action was sent.
		if (like == 0) {
			action = "like/like_delete";
		}
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("show_id", objectId));

		ApiClient.request(params, action, "post", new LikeCallback(this, like));

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionbar_back:
			finish();
			break;
		case R.id.actionbar_btn_icon:
			StatisticsManager.getInstance().logEvent(this, "share_click");

			if (showData != null && !TextUtils.isEmpty(showData.showId)) {
				ShareConfirmDialog dialog = new ShareConfirmDialog(this);

				dialog.setShareListener(new ShareClickListener(this));
				dialog.setShowId(showData.showId);
				dialog.setStyle(DialogStyle.SHARE);
				dialog.show();
			}
			break;
		case R.id.actionbar_like_icon:
			StatisticsManager.getInstance().logEvent(this, "like_click");

			// Logged-out users are sent to login and no like request starts.
			if (!UserSession.isLoggedIn()) {
				Intent loginIntent = new Intent(ShowDetailActivity.this, LoginActivity.class);
				startActivity(loginIntent);
			} else {
				if (showData == null || showData.likeInfo == null) {
					break;
				}
				// Flips the current state: isLike 0 gives (0+1)%2 = 1 (add), and isLike 1 gives
				// 2%2 = 0 (delete). The button is marked selected before the request returns.
				int likeInt = (showData.likeInfo.isLike + 1) % 2;
				boolean like = likeInt != 0;

				v.setSelected(like);
				toggleLike(likeInt, showData.showId);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Only request code 99 with RESULT_OK reloads comments, using the current showId.
		case 99:
			if (RESULT_OK == resultCode) {
				loadComments(showId);
			}
		}
	}

	public final String getShowId() {
		return showId;
	}

	/**
	 * A null activity is ignored. The show id travels as the show_id extra that onCreate reads.
	 */
	public static void start(Activity activity, String showId) {
		if (activity == null) {
			return;
		}

		Intent intent = new Intent(activity, ShowDetailActivity.class);
		intent.putExtra("show_id", showId);
		activity.startActivity(intent);
	}
}
