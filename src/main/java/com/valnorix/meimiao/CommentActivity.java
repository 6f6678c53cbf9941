/*
 * Shows a single post with its image pages, author and shop details, likers and comments, and lets
 * the user like, follow, buy, share and comment. onCreate builds a ListView with three header
 * views and a footer, then starts the show-detail request and the first comment-page request. The
 * detail response reaches handleMessage, which stores it in showDetail and fills the headers; the
 * click handlers and state updaters then read that shared showDetail. Like, follow and comment
 * requests share the base class's isLoading guard. The buy bar and the comment input panel swap
 * visibility, decided by whether the goods has an id.
 */
package com.valnorix.meimiao;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valnorix.gson.Gson;
import com.valnorix.meimiao.adapter.ImageGridAdapter;
import com.valnorix.meimiao.adapter.UserCommentAdapter;
import com.valnorix.meimiao.api.CommentApi;
import com.valnorix.meimiao.api.GoodsApi;
import com.valnorix.meimiao.api.ShowApi;
import com.valnorix.meimiao.api.UserApi;
import com.valnorix.meimiao.dialog.ShareDialog;
import com.valnorix.meimiao.model.ContentItem;
import com.valnorix.meimiao.model.GoodsInfo;
import com.valnorix.meimiao.model.LikeInfo;
import com.valnorix.meimiao.model.MessageUser;
import com.valnorix.meimiao.model.Shop;
import com.valnorix.meimiao.model.ShowContentList;
import com.valnorix.meimiao.model.ShowInfo;
import com.valnorix.meimiao.model.ShowInfoResponse;
import com.valnorix.meimiao.model.UserInfo;
import com.valnorix.meimiao.span.ParamLinkSpan;
import com.valnorix.meimiao.stat.StatisticsManager;
import com.valnorix.meimiao.ui.ShopShowListActivity;
import com.valnorix.meimiao.utils.ApiClient;
import com.valnorix.meimiao.utils.CommonUtils;
import com.valnorix.meimiao.utils.DensityUtils;
import com.valnorix.meimiao.utils.GeolocationManager;
import com.valnorix.meimiao.utils.ImageLoader;
import com.valnorix.meimiao.utils.ImageUrlUtils;
import com.valnorix.meimiao.utils.Logger;
import com.valnorix.meimiao.utils.MyApplication;
import com.valnorix.meimiao.utils.ScreenInfo;
import com.valnorix.meimiao.utils.TypefaceUtils;
import com.valnorix.meimiao.utils.WebProtocolParser;
import com.valnorix.meimiao.views.CustomViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Registers itself as the click listener for most views, so every such view is dispatched by its
 * id in onClick.
 */
public class CommentActivity extends BaseActivity implements View.OnClickListener {
	ListView commentList;
	UserCommentAdapter listAdapter;
	String showId;
	View imageHeader;
	ViewGroup footerContainer;

	private View userHeader;
	private View relatedHeader;

	CustomViewPager imagePager;
	private PagerAdapter pagerAdapter;
	TextView pageIndicator;
	GridView relatedGrid;
	private View loadingView;
	ProgressBar progressBar;

	ShowInfo showDetail;

	private View footerView;
	List<View> pageViews = new ArrayList<View>();
	private TextView commentCountView;

	int[] itemHeights = { 0, 0, 0, 0, 0, 0, 0, 0, 0 };
	/**
	 * Only index 0 is read here: while true, the first image page gets an ImagePreDrawListener
	 * when the pages are built.
	 */
	boolean[] itemVisible = { true, true, true, true, true, true, true, true,
			true };

	private TextView followView;
	ImageGridAdapter gridAdapter;
	View relatedContainer;
	TextView likeCount;
	ImageView likeIcon;
	EditText commentInput;
	Gson gson = new Gson();
	/**
	 * Set true just before the goods request is sent; while it stays true, further taps on the buy
	 * button are ignored.
	 */
	boolean buyInProgress = false;

	@Override
	protected final void handleMessage(Message msg) {
		switch (msg.what) {
		// show detail loaded
		case 10003:
			String jsonResult = msg.obj.toString();
			Logger.d(jsonResult);
			// A failed parse, a nonzero code or missing data skips the whole update, so
			// loadingView stays visible and showDetail stays as it was.
			ShowInfoResponse response = gson.fromJsonWithNoException(jsonResult,
					ShowInfoResponse.class);
			if (response != null && response.code == 0 && response.data != null) {
				// showDetail must be assigned before showBuyBar and updateLikeState, because both
				// read it rather than the response.
				showDetail = response.data;
				showBuyBar();
				updateLikeState();

				ShowContentList shows = response.data.content;
				GoodsInfo goodsInfo = response.data.goodsInfo;

				TextView pageTV = (TextView) imageHeader
						.findViewById(R.id.page_indicator);
				FrameLayout.LayoutParams plp = (FrameLayout.LayoutParams) pageTV
						.getLayoutParams();
				// The images are screen-width squares, so a top margin of width minus 33dp puts
				// the indicator near the bottom of the image; at 1080 px wide and density 3 that
				// is 1080 - 99 = 981 px, with a 10dp right margin.
				plp.setMargins(
						0,
						ScreenInfo.getInstance().getWidth()
								- DensityUtils.dpToPx(33.0F),
						DensityUtils.dpToPx(10.0F), 0);
				pageTV.setLayoutParams(plp);
				pageTV.setVisibility(View.VISIBLE);

				TextView priceTV = (TextView) imageHeader
						.findViewById(R.id.goods_price);
				if (goodsInfo != null
						&& !TextUtils.isEmpty(goodsInfo.goodsPrice)) {
					FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) priceTV
							.getLayoutParams();
					// Same placement rule as the indicator but higher up: at 1080 px and density 3
					// the top margin is 1080 - 330 = 750 px.
					lp.setMargins(
							0,
							ScreenInfo.getInstance().getWidth()
									- DensityUtils.dpToPx(110.0F), 0, 0);
					priceTV.setLayoutParams(lp);
					priceTV.setText(goodsInfo.goodsPrice);
					priceTV.setVisibility(View.VISIBLE);
				} else {
					priceTV.setVisibility(View.GONE);
				}
				// Copied into a fresh list; when the content list is null it stays empty, the
				// indicator reads "1/0" and no pages are built.
				List<ContentItem> contents = new ArrayList<ContentItem>();
				if (shows != null) {
					contents.addAll(shows.content);
				}
				pageIndicator = (TextView) imageHeader
						.findViewById(R.id.page_indicator);
				pageIndicator.setText("1/" + contents.size());

				imagePager = (CustomViewPager) imageHeader
						.findViewById(R.id.image_pager);

				if (contents.size() > 0) {
					for (int i = 0; i < contents.size(); i++) {
						View pageView = getLayoutInflater().inflate(
								R.layout.comment_show_item_layout, null);
						// Each page's listener gets the whole list and its own index, so a tap
						// knows which image was chosen.
						pageView.setOnClickListener(new ImageClickListener(
								this, contents, i));
						ImageView imageView = (ImageView) pageView
								.findViewById(R.id.image_item);
						imageView
								.setLayoutParams(new LinearLayout.LayoutParams(
										ScreenInfo.getInstance().getWidth(),
										ScreenInfo.getInstance().getWidth()));
						// The image is loaded only when its item, image and original URL are all
						// present; the screen width is passed twice, for a square size.
						if (contents.get(i) != null
								&& contents.get(i).image != null
								&& !TextUtils
										.isEmpty(contents.get(i).image.originalUrl)) {
							ImageLoader.getInstance(this)
									.displayWithPlaceholder(
											ImageUrlUtils
													.buildImageUrl(
															showDetail.content.content
																	.get(i).image.originalUrl,
															ScreenInfo
																	.getInstance()
																	.getWidth(),
															ScreenInfo
																	.getInstance()
																	.getWidth()),
											imageView,
											R.drawable.list_place_holder,
											R.drawable.list_place_holder);
						}

						TextView desView = (TextView) pageView
								.findViewById(R.id.item_des);

						// An empty description is hidden with GONE, which leaves it at zero lines
						// when measurePageHeight counts them.
						if (TextUtils.isEmpty(contents.get(i).desc)) {
							desView.setVisibility(View.GONE);
						} else {
							desView.setVisibility(View.VISIBLE);
							desView.setText(contents.get(i).desc);
						}

						TextView tv = (TextView) pageView
								.findViewById(R.id.item_goods_title);
						// The title is the category name plus the category_version string, then
						// the goods title; the category part needs name, id and category all
						// non-null.
						SpannableStringBuilder builder = new SpannableStringBuilder();
						if (goodsInfo != null) {
							if (goodsInfo.category != null
									&& goodsInfo.category.name != null
									&& goodsInfo.category.categoryId != null) {
								getString(R.string.category_version).length();
								Map<String, String> extras = new HashMap<String, String>();
								extras.put("category_id",
										goodsInfo.category.categoryId);
								extras.put("category_name",
										goodsInfo.category.name);
								builder.append(goodsInfo.category.name)
										.append(getString(R.string.category_version));
								ParamLinkSpan categorySpan = new ParamLinkSpan(
										goodsInfo.category.categoryId,
										this, CategoryListActivity.class);
								categorySpan.setExtras(extras);
								// The link span covers only the name's characters: a name of
								// length 3 gives the range 0 to 3, leaving the appended suffix and
								// title plain.
								builder.setSpan(categorySpan, 0,
										goodsInfo.category.name.length() + 0,
										Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
							}

							if (!TextUtils.isEmpty(goodsInfo.goodsTitle)) {
								builder.append(goodsInfo.goodsTitle);
							}
						}
						// An empty title is hidden. setMovementMethod is needed for the link span
						// to get taps but also makes the view focusable, so focusable is cleared
						// after it; swapping those two calls would leave it focusable.
						if (TextUtils.isEmpty(builder)) {
							tv.setVisibility(View.GONE);
						} else {

							tv.setText(builder);
							tv.setVisibility(View.VISIBLE);
							tv.setClickable(true);
							tv.setMovementMethod(LinkMovementMethod
									.getInstance());
							tv.setFocusable(false);

						}

						// Only the first page gets the pre-draw listener, and only while
						// itemVisible[0] is true.
						if (i == 0 && itemVisible[0]) {
							desView.getViewTreeObserver()
									.addOnPreDrawListener(
											new ImagePreDrawListener(this));
						}
						TypefaceUtils.applyTypeface(pageView);
						pageViews.add(pageView);

					}

					// The adapter is made only after every page is in pageViews, and the page
					// count goes to the page-change listener.
					pagerAdapter = new ViewPagerAdapter(this);

					imagePager.setAdapter(pagerAdapter);
					int count = contents.size();
					imagePager
							.setOnPageChangeListener(new ImagePageChangeListener(
									this, count));

				}

				Shop shopInfo = response.data.shopInfo;
				UserInfo user = response.data.userInfo;
				// showDetail is response.data, so showDetail.userInfo below is this same user
				// object, already checked for null.
				if (user != null) {
				ImageView userView = (ImageView) userHeader
						.findViewById(R.id.user_avatar);
				// User types 1 and 3 use the admin default avatar, which serves as both the
				// placeholder and the error image.
				int defaultAvatarResId = R.drawable.user_icon_default;
				if (showDetail.userInfo.userType == 1
						|| showDetail.userInfo.userType == 3) {
					defaultAvatarResId = R.drawable.admin_avatar_default;
				}
				if (showDetail.userInfo.portrait != null
						&& !TextUtils
								.isEmpty(showDetail.userInfo.portrait.originalUrl)) {
					ImageLoader.getInstance(this).displayWithAnimation(
							showDetail.userInfo.portrait.originalUrl, userView,
							defaultAvatarResId, defaultAvatarResId,
							ImageLoader.getInstance(this).circleTransformation(),
							null);
				} else {
					userView.setImageResource(defaultAvatarResId);
				}
				userView.setOnClickListener(this);

				ImageView levelImage = (ImageView) userHeader
						.findViewById(R.id.user_level);
				boolean isVisible = true;
				// Level 0 hides the level badge with INVISIBLE, so the layout keeps its space.
				if (showDetail.userInfo.level == 0) {
					isVisible = false;
				}
				if (isVisible)
					levelImage.setVisibility(View.VISIBLE);
				else
					levelImage.setVisibility(View.INVISIBLE);

				TextView userName = ((TextView) userHeader
						.findViewById(R.id.user_name));
				userName.setText(showDetail.userInfo.userName);

				followView = (TextView) userHeader
						.findViewById(R.id.follow_user);

				// The follow button is hidden for the viewer's own post (isMe 1) and only
				// otherwise gets a click listener.
				if (showDetail.userInfo.isMe == 1) {
					followView.setVisibility(View.GONE);
				} else {
					followView.setVisibility(View.VISIBLE);
					followView.setOnClickListener(this);
				}

				updateFollowState();

				// Type 3 users show the ba container, the ba_home link and a clickable agreement
				// text; other users get both hidden.
				boolean isBA = user.userType == 3;
				String wexin = user.weixin;
				TextView tv = (TextView) userHeader
						.findViewById(R.id.agreement);
				TextView ba_home = (TextView) userHeader
						.findViewById(R.id.ba_home);
				if (isBA) {
					ba_home.setVisibility(View.VISIBLE);
					userHeader.findViewById(R.id.ba_container).setVisibility(
							View.VISIBLE);
					tv.setTextColor(getResources()
							.getColor(R.color.list_item_title));
					tv.setOnClickListener(this);

					ba_home.setOnClickListener(this);
				} else {
					userHeader.findViewById(R.id.ba_container).setVisibility(
							View.GONE);
					ba_home.setVisibility(View.GONE);

				}

				// The weixin value is formatted into the ba_info string; when it is empty that
				// text is hidden instead.
				if (!TextUtils.isEmpty(wexin)) {

					TextView baInfoText = (TextView) userHeader
							.findViewById(R.id.ba_info);
					baInfoText.setText(getString(R.string.ba_info, wexin));
				} else {
					userHeader.findViewById(R.id.ba_info).setVisibility(
							View.GONE);
				}

				View shopContainer = userHeader.findViewById(R.id.shop_container);
				// Shops are shown only for user types 1 and 3 with shop info; the container then
				// appears only when the shop has a name.
				if ((user.userType == 1
						|| user.userType == 3) && shopInfo != null) {

					if (shopInfo != null
							&& !TextUtils.isEmpty(shopInfo.shopName)) {
						shopContainer.setVisibility(View.VISIBLE);
					} else {
						shopContainer.setVisibility(View.GONE);
					}

					TextView shopName = (TextView) userHeader
							.findViewById(R.id.shop_name);
					shopName.setText(shopInfo.shopName);

					ImageView shopIcon = (ImageView) userHeader
							.findViewById(R.id.shop_icon);
					// An empty shop id or "0" marks a shop without its own page: grey name, off
					// icon and no click listener, matching the check in onClick.
					if (!TextUtils.isEmpty(shopInfo.shopId)
							&& !"0".equals(shopInfo.shopId)) {
						shopName.setTextColor(getResources().getColor(
								R.color.list_item_title));
						shopIcon.setImageResource(R.drawable.shop_on);
						shopContainer.setOnClickListener(this);
					} else {
						shopName.setTextColor(getResources().getColor(
								R.color.list_item_sub_title));
						shopIcon.setImageResource(R.drawable.shop_off);
					}

					TextView shopShowCount = (TextView) userHeader
							.findViewById(R.id.shop_wx);
					// A negative distance or a missing shop id hides the distance text with
					// INVISIBLE; otherwise the preformatted distanceWord is shown.
					if (shopInfo.distance < 0
							|| TextUtils.isEmpty(shopInfo.shopId)
							|| "0".equals(shopInfo.shopId)) {
						shopShowCount.setVisibility(View.INVISIBLE);
					} else {
						shopShowCount.setVisibility(View.VISIBLE);
						shopShowCount.setText(shopInfo.distanceWord);
					}

				} else {
					shopContainer.setVisibility(View.GONE); // not support shop
															// for user
				}
				}

				// Outside the user block: with no user, or a type other than 3, the goods count is
				// hidden.
				TextView goodsTO = (TextView) userHeader
						.findViewById(R.id.goods_count);
				if (user != null && user.userType == 3) {
					goodsTO.setText(getString(R.string.goods_count,
							user.goodsTotal));
					goodsTO.setVisibility(View.VISIBLE);
				} else {
					goodsTO.setVisibility(View.GONE);
				}

				// Handle "People Also Like"

				if (response.data.likeInfo == null
						|| response.data.likeInfo.userInfos == null
						|| response.data.likeInfo.userInfos.size() == 0) {
					// Without any liker the grid and its container are hidden; otherwise
					// bindRelatedGrid fills them.
					relatedGrid.setVisibility(View.GONE);
					relatedContainer.setVisibility(View.GONE);
				} else {
					relatedGrid.setVisibility(View.VISIBLE);
					relatedContainer.setVisibility(View.VISIBLE);
					bindRelatedGrid(response.data.likeInfo);
				}

				// Runs after showDetail is set, so the count is the real one, then the pager and
				// the list return to the top and the loading view goes away.
				updateCommentCount();
				imagePager.setCurrentItem(0);

				commentList.setSelectionFromTop(0, 0);
				loadingView.setVisibility(View.GONE);

			}
			break;
		default:
			break;
		}

	}

	/**
	 * The buy bar replaces the input panel only when the goods has an id; otherwise hideBuyBar
	 * puts the input panel back.
	 */
	void showBuyBar() {
		if (showDetail.goodsInfo == null
				|| TextUtils.isEmpty(showDetail.goodsInfo.goodsId)) {
			hideBuyBar();
			return;
		}
		findViewById(R.id.buy_us_container).setVisibility(View.VISIBLE);
		findViewById(R.id.input_panel).setVisibility(View.GONE);

		if (showDetail.goodsInfo != null
				&& !TextUtils.isEmpty(showDetail.goodsInfo.goodsId)) {
			findViewById(R.id.buy).setOnClickListener(this);
			// Moving focus to the buy button takes it away from the comment input, which matters
			// when onKeyDown calls this on back.
			findViewById(R.id.buy).requestFocus();
		} else {
			findViewById(R.id.buy).setOnClickListener(null);
		}
	}

	void hideBuyBar() {
		findViewById(R.id.buy_us_container).setVisibility(View.GONE);
		findViewById(R.id.input_panel).setVisibility(View.VISIBLE);

	}

	/**
	 * Shows only the comment count as a number; tapping it leads to the comment input.
	 */
	private TextView commentEntryView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sub_activity);

		TextView back = (TextView) findViewById(R.id.caption_text);
		back.setText(R.string.comment);
		back.setOnClickListener(this);

		ImageView share = (ImageView) findViewById(R.id.caption_image);
		share.setVisibility(View.VISIBLE);
		share.setImageResource(R.drawable.share_icon);
		share.setOnClickListener(this);

		// Read once here and reused for both requests below.
		showId = getIntent().getStringExtra("show_id");

		loadingView = findViewById(R.id.loading_view);

		progressBar = ((ProgressBar) findViewById(R.id.progressbar));
		commentList = (ListView) findViewById(R.id.comment_list);
		commentList.setDivider(null);
		imageHeader = LayoutInflater.from(this).inflate(
				R.layout.comment_show_image_layout, null);
		// The three headers go in before setAdapter below, which older platform versions require;
		// list positions are offset by these headers.
		commentList.addHeaderView(imageHeader);

		userHeader = LayoutInflater.from(this).inflate(
				R.layout.user_info_item_layout, null);
		commentList.addHeaderView(userHeader);

		relatedHeader = LayoutInflater.from(this).inflate(
				R.layout.comment_list_header, null);
		commentList.addHeaderView(relatedHeader);

		commentCountView = ((TextView) relatedHeader
				.findViewById(R.id.comment_count));

		commentEntryView = (TextView) findViewById(R.id.comment_entry);
		commentEntryView.setOnClickListener(this);

		relatedGrid = (GridView) relatedHeader.findViewById(R.id.related_grid);
		relatedContainer = relatedHeader.findViewById(R.id.container);

		footerView = LayoutInflater
				.from(this)
				.inflate(R.layout.comment_show_image_footer_layout, null);

		// The headers and footer are inflated on their own, outside the content view, so each
		// needs the typeface applied separately.
		TypefaceUtils.applyTypeface(imageHeader);
		TypefaceUtils.applyTypeface(userHeader);
		TypefaceUtils.applyTypeface(relatedHeader);
		TypefaceUtils.applyTypeface(footerView);

		footerContainer = ((ViewGroup) footerView
				.findViewById(R.id.footer_container));
		commentList.addFooterView(footerView);
		footerView.setOnClickListener(this);

		listAdapter = new UserCommentAdapter(this);

		commentList.setAdapter(listAdapter);

		commentList.setOnItemClickListener(new CommentItemClickListener(this));

		commentList.setSmoothScrollbarEnabled(true);

		likeIcon = (ImageView) findViewById(R.id.like_icon);
		likeIcon.setOnClickListener(this);
		likeCount = (TextView) findViewById(R.id.like_desc);
		likeCount.setOnClickListener(this);
		commentInput = (EditText) findViewById(R.id.comment_input);
		commentInput.addTextChangedListener(new CommentTextWatcher(this));
		commentInput.setOnFocusChangeListener(new CommentFocusListener(this));

		commentInput.setOnEditorActionListener(new CommentEditorActionListener(this));

		String show_id = showId;
		String api_version = "1.7.0";
		String longi = String.valueOf(GeolocationManager.getInstance()
				.getPoint().longitude);
		String lati = String.valueOf(GeolocationManager.getInstance().getPoint().latitude);
		// The detail request and the first comment page are started together and are independent,
		// so comments may arrive before showDetail is set.
		ShowApi.getShowById(show_id, api_version, lati,
				longi, new TextMessageCallback(this));

		loadComments(showId);

	}

	/**
	 * Uses 0 while showDetail is null; a count of 0 switches the header icon to the no-comment
	 * drawable, any other count to the comment icon.
	 */
	final void updateCommentCount() {
		int cnt = showDetail == null ? 0 : showDetail.commentCount;
		commentCountView.setText(getString(R.string.comment_count, cnt));
		commentEntryView.setText("" + cnt);
		if (cnt == 0) {
			relatedHeader.findViewById(R.id.icon).setBackgroundResource(
					R.drawable.icon_no_comment);
		} else {
			relatedHeader.findViewById(R.id.icon).setBackgroundResource(
					R.drawable.icon_comment);
		}
	}

	/**
	 * Paging cursor sent with each comment request: 0 for the first page, and any negative value
	 * stops loadComments from sending.
	 */
	int lastId = 0;
	@Deprecated // NOTE: 已经没有用了
	private boolean legacyFlag = false;

	/**
	 * Returns false without a request when the cursor is negative, true once a request has been
	 * sent.
	 */
	private boolean loadComments(
			String showId) {
		if (lastId < 0) {
			return false;
		}
		CommentApi.getCommentList(showId, String.valueOf(lastId),
				new CommentListCallback(this));
		return true;
	}

	@Override
	public boolean onKeyDown(
			int keyCode,
			KeyEvent event) {
		// Back while typing, once detail is loaded, restores the buy bar; the key is consumed only
		// when the goods has an id, otherwise back goes on to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && commentInput.isFocused()
				&& showDetail != null) {
			showBuyBar();
			if (showDetail.goodsInfo != null
					&& !TextUtils.isEmpty(showDetail.goodsInfo.goodsId)) {
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Stops when there is no liker list. The list comes from the argument but the count and isLike
	 * come from showDetail.likeInfo; the one caller passes that same object.
	 */
	void bindRelatedGrid(
			LikeInfo likeInfo) {
		if (likeInfo == null || likeInfo.userInfos == null) {
			return;
		}
		// The grid width is the screen width minus 36dp of margin; the adapter then decides the
		// column count and spacing used below.
		gridAdapter = new ImageGridAdapter(
				this,
				ScreenInfo.getInstance().getWidth() - DensityUtils.dpToPx(36.0F)); // handle
																					// margin
		gridAdapter.setItems(
				likeInfo.userInfos,
				showDetail.likeInfo.count,
				showDetail.likeInfo.isLike);
		relatedGrid.setNumColumns(gridAdapter.getColumnCount());
		relatedGrid.setHorizontalSpacing(gridAdapter.getHorizontalSpacing());
		relatedGrid.setAdapter(gridAdapter);
		relatedGrid.setOnItemClickListener(new LikeItemClickListener(this));
	}

	// Sets or clears the user a new comment replies to and updates the input hint.
	void setReplyTarget(
			MessageUser target) {
		replyTarget = target;
		commentInput.setText("");
		// A null target clears the text, restores the plain hint, drops focus and hides the
		// keyboard; otherwise the input gets focus and the keyboard.
		if (target == null) {
			commentInput.setHint(getString(R.string.reply_hint));
			commentInput.clearFocus();
			toggleKeyboard(false);
		} else {
			// The highlight runs from index 2 to the end, so the first two characters of the
			// prefix stay plain; with a two-character prefix and nickname "Amy" it covers "Amy"
			// and the full-width colon.
			String hint = getString(R.string.address_user)
					+ replyTarget.nickname + "\uff1a";
			SpannableStringBuilder builder = new SpannableStringBuilder(hint);
			builder.setSpan(
					new ForegroundColorSpan(getResources().getColor(
							R.color.reply_highlight)), 2, hint.length(),
					Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			commentInput.setHint(builder);
			commentInput.requestFocus();
			toggleKeyboard(true);
		}
	}

	// Height of the pager page at index: square image plus its text lines.
	int measurePageHeight(
			int index) {
		int screenWidth = ScreenInfo.getInstance().getWidth();
		TextView desView = (TextView) pageViews.get(index).findViewById(
				R.id.item_des);
		TextView titleView = (TextView) pageViews.get(index).findViewById(
				R.id.item_goods_title);
		// At 1080 px width and density 3, a 2-line title at 40 px per line and no description give
		// 150 + 80 + 0 + 1080 = 1310, minus 30 for the empty description, which is 1280.
		int height = DensityUtils.dpToPx(50.0F)
				+ (titleView.getLineHeight() * titleView.getLineCount()
						+ desView.getLineCount() * desView.getLineHeight() + screenWidth);
		if (desView.getLineCount() == 0) {
			height -= DensityUtils.dpToPx(10.0F);
		}
		if (titleView.getLineCount() == 0) {
			height -= DensityUtils.dpToPx(20.0F);
		}
		// With neither text the extra 20dp is subtracted and the page padding is cleared, so the
		// page is about as tall as its square image.
		if (desView.getLineCount() == 0 && titleView.getLineCount() == 0) {
			height -= DensityUtils.dpToPx(20.0F);
			pageViews.get(index).setPadding(0, 0, 0, 0);
		}
		return height;
	}

	/**
	 * isFollow values 1 and 2 count as following: selected, with no icon; any other value shows
	 * the follow icon with 5dp padding.
	 */
	final void updateFollowState() {
		if (showDetail == null || showDetail.userInfo == null) {
			return;
		}
		int likeType = showDetail.userInfo.isFollow;
		followView.setText(CommonUtils.getTypeLabel(likeType));
		if (1 == likeType
				|| 2 == likeType) {
			followView.setCompoundDrawables(null, null, null, null);
			followView.setSelected(true);
		} else {
			followView.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.follow_icon,
					0,
					0,
					0);
			followView.setCompoundDrawablePadding(DensityUtils.dpToPx(5.0F));
			followView.setSelected(false);
		}
	}

	/**
	 * Any nonzero isLike counts as liked for both the icon and the count's drawable.
	 */
	final void updateLikeState() {
		if (showDetail == null || showDetail.likeInfo == null) {
			return;
		}
		likeIcon.setSelected(showDetail.likeInfo.isLike != 0);
		if (showDetail.likeInfo.isLike == 0) {
			likeCount.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.like_icon,
					0,
					0,
					0);
		} else {
			likeCount.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.liked_icon,
					0,
					0,
					0);
		}
		likeCount.setText("" + showDetail.likeInfo.count);
	}

	final void toggleLike(
			int likeState,
			String target) {
		// A request already running only shows the loading state again, and no second request is
		// sent.
		if (isLoading) {
			showLoading();
			return;
		}
		isLoading = true;
		showLoading();
		// likeState 0 sends like_delete and any other value like_add, posting only show_id; the
		// callback gets likeState.
		String url = likeState == 0 ? "like/like_delete"
				: "like/like_add";
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("show_id", target));
		ApiClient.request(
				params,
				url,
				"post",
				new LikeCallback(this, likeState));
	}

	@Override
	public void onClick(
			View view) {
		switch (view.getId()) {
		case R.id.caption_text:
			finish();
			break;

		case R.id.caption_image:
			// go to share
			StatisticsManager.getInstance().logEvent(this, "share_click");
			// Sharing needs the loaded show id, so taps before the detail arrives only log the
			// event.
			if (showDetail == null) {
				break;
			}
			ShareDialog dialog = new ShareDialog(this);
			dialog.setResultListener(new CommentEventListener(this));
			dialog.setShowId(showDetail.showId);
			dialog.show();
			break;

		case R.id.user_avatar:

			StatisticsManager.getInstance().logEvent(this, "avatar_click");
			if (showDetail.userInfo == null
					|| TextUtils.isEmpty(showDetail.userInfo.userId)) {
				break;
			}
			// Type 3 users open the BA homepage and everyone else opens the user homepage; the
			// nickname case below uses the same rule.
			Class<?> activityClass = UserHomepageActivity.class;
			if (showDetail.userInfo.userType == 3) {
				activityClass = BAHomepageActivity.class;
			}
			Intent intent7 = new Intent(this, activityClass);
			intent7.putExtra("user_name", showDetail.userInfo.userName);
			intent7.putExtra("user_id", showDetail.userInfo.userId);
			startActivity(intent7);

			break;

		case R.id.user_name2:

			StatisticsManager.getInstance().logEvent(this, "nickname_click");
			if (showDetail.userInfo == null
					|| TextUtils.isEmpty(showDetail.userInfo.userId)) {
				break;
			}
			Class<?> userActivityClass = UserHomepageActivity.class;
			if (showDetail.userInfo.userType == 3) {
				userActivityClass = BAHomepageActivity.class;
			}
			Intent intent8 = new Intent(this,
					userActivityClass);
			intent8.putExtra("user_name", showDetail.userInfo.userName);
			intent8.putExtra("user_id", showDetail.userInfo.userId);
			startActivity(intent8);

			break;
		case R.id.load_more:

			// Only a positive cursor loads more, so both the first-page value 0 and a negative end
			// value ignore the tap.
			if (lastId > 0) {
				loadComments(showDetail.showId);
			}
			break;
		case R.id.like_icon:
		case R.id.like_desc:
			Properties properties = new Properties();
			properties.put("pos", String.valueOf(1));
			StatisticsManager.getInstance().logValueEvent(this, "like_click", -1.0F, properties);

			// toggle
			if (MyApplication.userInfo == null
					|| TextUtils.isEmpty(MyApplication.userInfo.userId)) {
				startActivity(new Intent(this, LoginActivity.class));
				break;
			}
			// (isLike + 1) % 2 flips 0 and 1. A liked show (1) gives 0, which leads to
			// like_delete; a show without like info is not liked yet. The icon is selected before
			// the request is answered.
			int likeState = showDetail.likeInfo == null ? 1
					: (showDetail.likeInfo.isLike + 1) % 2;
			view.setSelected(likeState != 0);
			toggleLike(likeState, showDetail.showId);

			break;
		case R.id.follow_user:
			StatisticsManager.getInstance().logEvent(this, "follow_click");
			if (MyApplication.userInfo == null
					|| TextUtils.isEmpty(MyApplication.userInfo.userId)) {
				startActivity(new Intent(this, LoginActivity.class));
				break;
			}
			if (showDetail.userInfo == null) {
				break;
			}
			// The current isFollow is mapped by CommonUtils into the type sent to the follow
			// request.
			int likeType = CommonUtils
					.mapTypeCode(showDetail.userInfo.isFollow);
			String userId = showDetail.userInfo.userId;
			if (isLoading) {
				showLoading();
				return;
			}
			isLoading = true;
			showLoading();
			UserApi.follow(
					userId,
					"" + likeType,
					new InfoCallback(this));

			break;

		case R.id.shop_container:
			StatisticsManager.getInstance().logEvent(this, "shopname_click");
			if (TextUtils.isEmpty(showDetail.shopInfo.shopId)
					|| "0".equals(showDetail.shopInfo.shopId)) {
				break;
			}
			Intent shopIntent = new Intent(this, ShopShowListActivity.class);
			shopIntent.putExtra("shop_id", showDetail.shopInfo.shopId);
			startActivity(shopIntent);
			break;

		case R.id.comment_entry:
		case R.id.comment_input:
			if (MyApplication.userInfo == null
					|| TextUtils.isEmpty(MyApplication.userInfo.userId)) {
				startActivity(new Intent(this, LoginActivity.class));
				break;
			}
			commentInput.requestFocus();
			break;

		case R.id.buy:
			if (showDetail == null || showDetail.goodsInfo == null
					|| TextUtils.isEmpty(showDetail.goodsInfo.goodsId)) {
				return;
			}
			// The lock is checked before login, so a pending buy ignores taps even for logging.
			if (buyInProgress) { // simple lock to prevent multitap
				break;
			}

			StatisticsManager.getInstance().logEvent(this, "buy_click");
			if (MyApplication.userInfo == null
					|| TextUtils.isEmpty(MyApplication.userInfo.userId)) {
				startActivity(new Intent(this, LoginActivity.class));
				break;
			}

			buyInProgress = true;
			GoodsApi.getGoodsById(
					showDetail.goodsInfo.goodsId,
					new GoodInfoCallback(this));

			break;

		// Opens the agreement page through WebProtocolParser.
		case R.id.agreement:
			WebProtocolParser.getInstance().parse(
					"http://wap.example/agreement",
					this);
			break;

		case R.id.ba_home:
			if (showDetail == null || showDetail.userInfo == null
					|| TextUtils.isEmpty(showDetail.userInfo.userId)) {
				break;
			}
			Intent baIntent = new Intent(this, BAHomepageActivity.class);
			baIntent.putExtra("user_id", showDetail.userInfo.userId);
			baIntent.putExtra("user_name", showDetail.userInfo.userName);
			startActivity(baIntent);
			break;

		default:
			break;
		}

	}

	/**
	 * Showing uses SHOW_IMPLICIT on the comment input; hiding uses the input's window token.
	 */
	void toggleKeyboard(
			boolean isShow) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (isShow)
			imm.showSoftInput(commentInput,
					InputMethodManager.SHOW_IMPLICIT);
		else
			imm.hideSoftInputFromWindow(commentInput.getWindowToken(), 0);
	}

	private boolean sending = false;
	/**
	 * Null means a top-level comment; set through setReplyTarget.
	 */
	MessageUser replyTarget = null;

	public final void sendComment() {
		String replyToUserId = "";
		// Without a target, or one with an empty id, an empty string is sent as the reply id.
		if (replyTarget != null && !TextUtils.isEmpty(replyTarget.userId)) {
			replyToUserId = replyTarget.userId;
		}

		if (isLoading) {
			showLoading();
		} else {
			// The text is trimmed, so an input of only spaces sends nothing.
			String str = commentInput.getText().toString().trim();
			if (str != null && !TextUtils.isEmpty(str)) {
				isLoading = true;
				showLoading();
				CommentApi.addComment(
						showDetail.showId,
						str,
						replyToUserId,
						new SubmitCommentCallback(this, str));
			}
		}

		// The keyboard is hidden in every case, even when nothing was sent because a request was
		// running or the text was empty.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(commentInput.getWindowToken(), 0);

	}

}
