/*
 * Shows the detail screen for one product show. onCreate sets up the title bar, action buttons and
 * panels, then starts the show-detail and comment requests. Their callbacks come back through the
 * package-level static helpers, which parse the response and fill the photo pager, shop block,
 * like grid, counts, rating, comments and related shows. The parsed ShowInfo in showDetail is the
 * state almost every handler reads, so buy, like, share and shop actions do nothing useful until a
 * detail response has been bound. Like and buy requests are each guarded by a flag that the static
 * clear methods reset.
 */
package com.valnorix.meimiao.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnorix.json.JsonParser;
import com.valnorix.meimiao.LoginActivity;
import com.valnorix.meimiao.R;
import com.valnorix.meimiao.SearchListActivity;
import com.valnorix.meimiao.adapter.ImageGridAdapter;
import com.valnorix.meimiao.api.CommentApi;
import com.valnorix.meimiao.api.GoodsApi;
import com.valnorix.meimiao.api.MessageApi;
import com.valnorix.meimiao.api.ReviewApi;
import com.valnorix.meimiao.api.ShowApi;
import com.valnorix.meimiao.dialog.ShareDialog;
import com.valnorix.meimiao.dialog.ShareSource;
import com.valnorix.meimiao.feature.base.BaseActivity;
import com.valnorix.meimiao.model.ContentItem;
import com.valnorix.meimiao.model.GoodsInfo;
import com.valnorix.meimiao.model.LikeInfo;
import com.valnorix.meimiao.model.Message;
import com.valnorix.meimiao.model.MessageList;
import com.valnorix.meimiao.model.MessageUser;
import com.valnorix.meimiao.model.Picture;
import com.valnorix.meimiao.model.RelatedShow;
import com.valnorix.meimiao.model.RelatedShowList;
import com.valnorix.meimiao.model.ShowContentList;
import com.valnorix.meimiao.model.ShowInfo;
import com.valnorix.meimiao.model.ShowInfoResponse;
import com.valnorix.meimiao.model.SimpleUser;
import com.valnorix.meimiao.span.CategoryClickSpan;
import com.valnorix.meimiao.stat.StatisticsManager;
import com.valnorix.meimiao.utils.ApiClient;
import com.valnorix.meimiao.utils.DensityUtils;
import com.valnorix.meimiao.utils.GeolocationManager;
import com.valnorix.meimiao.utils.ImageLoader;
import com.valnorix.meimiao.utils.ImageUrlUtils;
import com.valnorix.meimiao.utils.Logger;
import com.valnorix.meimiao.utils.MyApplication;
import com.valnorix.meimiao.utils.NavigationUtils;
import com.valnorix.meimiao.utils.ScreenInfo;
import com.valnorix.meimiao.utils.TextFormatUtils;
import com.valnorix.meimiao.utils.TypefaceUtils;
import com.valnorix.meimiao.utils.UserSession;
import com.valnorix.meimiao.views.MiaoProgressBar;
import com.valnorix.meimiao.views.MyRatingBar;
import com.valnorix.meimiao.views.MyViewPager;
import com.valnorix.meimiao.views.RoundImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 商品直播详情页面
 */
public class SKUDetailActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * 商品直播的（Show ID）
	 */
	String showId;
	/**
	 * 商品直播的详情对象
	 */
	ShowInfo showDetail;
	
	/**
	 * Covers the screen until a detail response is bound; bindShowDetail hides it as its last
	 * step, so a response with a non-zero code or no data leaves it showing.
	 */
	View loadingView;
	private MiaoProgressBar progressBar;
	/**
	 * 商品直播主图容器
	 */
	View pagerLayout;
	/**
	 * 店铺信息面板
	 */
	View shopView;
	/**
	 * Panel holding the like count, like grid, related-show rows and the buy and collect views;
	 * lookups for those views go through it rather than through the activity.
	 */
	private View infoPanel;
	/**
	 * 评论面板
	 */
	private View skuPanel;
	
	/**
	 * 评分控件
	 */
	MyRatingBar ratingBar;
	/**
	 * 商品直播的主题图
	 */
	MyViewPager imagePager;
	/**
	 * 图片指示器
	 */
	TextView pageIndexView;
	/**
	 * 主图的页面适配器
	 */
	private android.support.v4.view.PagerAdapter pageChangeListener;
	/**
	 * 喜欢列表的网格
	 */
	GridView gridView;
	/**
	 * 网格的适配器
	 */
	ImageGridAdapter gridAdapter;
	/**
	 * 网格的容器
	 */
	View gridContainer;
	
	/**
	 * 主图每一页的View列表
	 */
	List<View> itemViews = new ArrayList<View>();
	int[] counts = {0,0,0,0,0,0,0,0,0};
	/**
	 * Only index 0 is read: while it is true, bindPhotos attaches a pre-draw listener to the
	 * caption of page 0 as that page is built.
	 */
	boolean[] firstDrawFlags = {true,true,true,true,true,true,true,true,true};
	
	/**
	 * 喜欢数量的TextView
	 */
	TextView likeCountView;
	/**
	 * 喜欢操作的Button
	 */
	ImageView likeButton;
	/**
	 * 评论数量的TextView
	 */
	TextView commentCountView;
	/**
	 * 私信卖家的Button
	 */
	private View dmsView;
	/**
	 * 呼叫卖家的view
	 */
	private View callView;
	
	/**
	 * Parses the detail JSON in bindShowDetail, and turns goodsInfo and userInfo into JSON string
	 * extras for the direct-message screen.
	 */
	JsonParser gson = new JsonParser();
	/**
	 * Set just before the buy-link request is sent; while it is true, more buy taps are ignored
	 * until clearRequestPending sets it back.
	 */
	boolean requestPending = false;
	/**
	 * True while a like or unlike request is in flight; toggleLike sends nothing new until
	 * clearLikeRequesting or resetLikeRequesting clears it.
	 */
	boolean likeRequesting = false;
	/**
	 * 获取评论用，标记获取的page
	 */
	private int page = 0;

	/**
	 * 判断是否显示店铺相关的入口
	 */
	private boolean showShopInfo = true;
	
	private SimpleUser selectedSku = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_sku_detail);

		
		/******************************************
		 * 标题栏
		 ******************************************/
		TextView titleView = (TextView) this.findViewById(R.id.tab_bar_title);
		// Tapping the title finishes the activity, so the title acts as the back action in
		// onClick.
		titleView.setText(R.string.textSKUDetail);
		titleView.setOnClickListener(this);
		
		// The right-hand title-bar button is used for sharing; onClick opens the share dialog only
		// once showDetail has a non-empty show id.
		ImageView shareView = (ImageView) this.findViewById(R.id.tab_bar_action_button);
		shareView.setVisibility(View.VISIBLE);
		shareView.setImageResource(R.drawable.button_share);
		shareView.setOnClickListener(this);

		
		/******************************************
		 * 获得商品直播的
		 ******************************************/
		Intent intent = getIntent();
		showId = intent.getStringExtra("show_id");
		// Any other show_type, including a missing extra, gives true and keeps the shop entry and
		// the direct-message button active; only "activity_show" turns them off.
		showShopInfo = !"activity_show".equals(intent.getStringExtra("show_type"));


		/*****************************************
		 * 初始化基本显示变量
		 *****************************************/
		loadingView = this.findViewById(R.id.loadingPanel);
		progressBar = (MiaoProgressBar) this.findViewById(R.id.progress);
		pagerLayout = findViewById(R.id.pager_layout);
		shopView = this.findViewById(R.id.shop_layout);
		infoPanel = this.findViewById(R.id.info_layout);
		// bindShowDetail fills this with likeInfo.count, or with 0 when likeInfo is missing.
		likeCountView = (TextView) infoPanel.findViewById(R.id.tv_like_sum);
		skuPanel = this.findViewById(R.id.sku_layout);
		// Filled by setCommentCount through a formatted string resource.
		commentCountView = (TextView) skuPanel.findViewById(R.id.comment_count);

		/******************************************
		 * 呼叫卖家的
		 ******************************************/
		callView = findViewById(R.id.sku_detail_call_seller);
		callView.setOnClickListener(this);
		// Starts hidden; onClick still handles a tap on it by opening the dialer with the seller's
		// phone number when that number is not empty.
		callView.setVisibility(View.GONE);
		// 不要底部空出来的地方
		View callBottomView = findViewById(R.id.sku_detail_call_space);
		callBottomView.setVisibility(View.GONE);

		/******************************************
		 * 私信卖家的
		 ******************************************/
		dmsView = findViewById(R.id.tv_contact_seller_left);
		// Whether this button is visible is decided later in refreshActions, once the detail is
		// known.
		dmsView.setOnClickListener(this);


		/******************************************
		 * 拼图展示的元素
		 ******************************************/
		gridView = (GridView) infoPanel.findViewById(R.id.item_pictures_grid);
		gridContainer = infoPanel.findViewById(R.id.item_pictures_grid_layout);

		View addCollect = infoPanel.findViewById(R.id.tv_add_collect);
		// Both views start hidden here; bindRelatedShows later looks up these same ids as its two
		// related-show rows and shows them when there are entries.
		addCollect.setVisibility(View.GONE);
		View btnBuy = infoPanel.findViewById(R.id.btn_buy);
		btnBuy.setVisibility(View.GONE);
		
		// 喜欢
		likeButton = (ImageView) this.findViewById(R.id.tab_bar_action_button_1);
		// Its icon is set by updateLikeIcon after the detail loads; a tap goes to the like branch
		// of onClick.
		likeButton.setOnClickListener(this);
		likeButton.setVisibility(View.VISIBLE);

		ratingBar = (MyRatingBar) this.findViewById(R.id.rating_bar);

		/******************************************
		 * 请求服务
		 ******************************************/
		// 获得详情数据
		String longitude = String.valueOf(GeolocationManager.getInstance().getPoint().longitude);
		// The position comes from the geolocation singleton's current point. The comment request
		// is sent right after, and bindComments reads only the comment list, never showDetail.
		ShowApi.getShowById(showId, "1.7.0", String.valueOf(GeolocationManager.getInstance().getPoint().latitude),
				longitude, new SkuShowDetailCallback(this));
		// 获得评论数据
		loadComments(showId);

	}

	/**
	 * 加载评论，单独写个函数，供onCreate和onActivityResult调用
	 * 
	 * @param showId
	 */
	private void loadComments(String showId) {
		// page starts at 0 and no code in the class changes it, so every call fetches the first
		// page again, including the refresh from onActivityResult.
		CommentApi.getCommentList(showId, String.valueOf(page), new CommentListCallback(this));
	}

	/**
	 * 绑定喜欢列表的网格
	 */
	private void bindGrid(LikeInfo data) {
		
		// Returns on a null argument or a null user list. The adapter also reads
		// showDetail.likeInfo, so showDetail must be set first, which bindShowDetail does before
		// calling here.
		if (data == null || data.userInfos == null) return;
		
		// Gives the adapter the screen width less 36dp. For example, a 1080px screen at 3x density
		// gives 1080 - 108 = 972px; the adapter then reports the column count and spacing that the
		// grid applies.
		gridAdapter = new ImageGridAdapter(
				this,
				ScreenInfo.getInstance().getWidth()
						- DensityUtils.dpToPx(36.0F));
		gridAdapter.setItems(data.userInfos, showDetail.likeInfo.count, showDetail.likeInfo.isLike);
		gridView.setNumColumns(gridAdapter.getColumnCount());
		gridView.setHorizontalSpacing(gridAdapter.getHorizontalSpacing());
		gridView.setAdapter(gridAdapter);
		gridView.setOnItemClickListener(new LikerItemClickListener(this));
	}

	
	

	/**
	 * 加载商品直播的媒体数据
	 * 
	 * @param photos 图集，图片存放的列表
	 * @param content 图片的描述内容
	 */
	private void bindPhotos(ShowContentList photos, GoodsInfo content) {
		/******************************************
		 * 显示指示器文字和描述文字
		 ******************************************/
		TextView indexView = (TextView) pagerLayout.findViewById(R.id.pager_index);
		// Sets the indicator's top margin to the screen width minus 33dp, which places it near the
		// bottom edge of the square image. On a 1080px screen at 3x this is 1080 - 99 = 981px from
		// the top and 30px from the right.
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) indexView.getLayoutParams();
		// 距离左和上
		lp.setMargins(0, ScreenInfo.getInstance().getWidth() - DensityUtils.dpToPx(33.0F),
				DensityUtils.dpToPx(10.0F), 0);
		indexView.setLayoutParams(lp);

		indexView.setVisibility(View.VISIBLE);
		
		// 描述内容直接显示在主图上面
		TextView description = (TextView) pagerLayout
				.findViewById(R.id.ProductDescription);
		if (content != null && !TextUtils.isEmpty(content.goodsTitle)) {
			// Sets the title's top margin to the screen width minus 110dp, so the text overlays
			// the lower part of the square image.
			FrameLayout.LayoutParams lp2 = (FrameLayout.LayoutParams) description
					.getLayoutParams();
			// 距离顶部
			lp2.setMargins(0, ScreenInfo.getInstance().getWidth() - DensityUtils.dpToPx(110.0F), 0, 0);
			description.setLayoutParams(lp2);
			description.setText(content.goodsTitle);
			description.setVisibility(View.VISIBLE);
		} else {
			description.setVisibility(View.GONE);
		}

		/******************************************
		 * 显示ViewPager
		 ******************************************/

		// 取出图片用
		List<ContentItem> data = new ArrayList<ContentItem>();
		// With a null list, data stays empty: the indicator reads "1/0", and no pages, adapter or
		// page listener are created.
		if (photos != null) {
			data.addAll(photos.content);
		}
		
		// 初始化指示器值
		pageIndexView = (TextView) pagerLayout
				.findViewById(R.id.pager_index);

		pageIndexView.setText("1/" + data.size());

		imagePager = (MyViewPager) pagerLayout.findViewById(R.id.ViewPager);
		if (data.size() > 0) {
			// 构造图片+标签组合的Layout列表
			for (int i = 0; i < data.size(); i++) {
				// 这里全部生成，效果图采用正方形
				View view = getLayoutInflater().inflate(
						R.layout.layout_show_item_page, null);
				
				// Each page gets its own listener that holds the whole list and that page's index.
				view.setOnClickListener(new PhotoClickListener(this, data, i));
				
				ImageView imageView = (ImageView) view
						.findViewById(R.id.ItemImage);
				imageView.setLayoutParams(new FrameLayout.LayoutParams(
						ScreenInfo.getInstance().getWidth(),
						ScreenInfo.getInstance().getWidth()));
				// Requests each image at screen width by screen width so every page is square; a
				// null item, image or empty URL leaves the image view without a picture.
				if (data.get(i) != null && data.get(i).image != null && !TextUtils.isEmpty(data.get(i).image.originalUrl)) {
					ImageLoader.getInstance(this).displayWithPlaceholder(ImageUrlUtils.buildImageUrl(showDetail.content.content.get(i).image.originalUrl,
							ScreenInfo.getInstance().getWidth(),
							ScreenInfo.getInstance().getWidth()),
							imageView,
							R.drawable.bg_show_placeholder,
							R.drawable.bg_show_placeholder);
				}

				/******************************************
				 * 图片的说明文字
				 ******************************************/
				TextView captionView = (TextView) view.findViewById(R.id.page_caption);
				if (TextUtils.isEmpty(data.get(i).desc)) {
					captionView.setVisibility(View.GONE);
				} else {
					captionView.setVisibility(View.VISIBLE);
					captionView.setText(data.get(i).desc);
				}
				
				/****************************************
				 * 商品直播
				 ****************************************/
				final TextView itemInfoView = (TextView) view.findViewById(R.id.item_desc_list_view_item);

				SpannableStringBuilder builder = new SpannableStringBuilder();
				
				if (content != null) {
					/*****************************************
					 * 标签
					 *****************************************/
					
					if (content.category != null && content.category.name != null) {
						getString(R.string.desc_comment_category).length();
					
						Map<String, String> params = new HashMap<String, String>();
						params.put("keyword", "");
						params.put("category_id", content.category.categoryId);
						// The builder is still empty here, so the text starts at offset 0. For a
						// category named "Bags", the span set below covers offsets 0 to 5, that is
						// "#Bags", and not the resource suffix after it.
						builder.append("#" + content.category.name + getString(R.string.desc_comment_category));
						// 将字符串内容设置称为链接
						CategoryClickSpan link = new CategoryClickSpan(content.category, this, SearchListActivity.class);
						/******************************************
						 * 加入点击打开的参数
						 ******************************************/
						link.setExtras(params);
						// 链接只覆盖“#”和标签名
						builder.setSpan(link, 0, content.category.name.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
					if (!TextUtils.isEmpty(content.goodsDesc))
						// 标签描述
						builder.append(content.goodsDesc);
				}

				// The builder is empty when content is null or has neither a named category nor a
				// description; in that case the view is hidden.
				if (TextUtils.isEmpty(builder)) {
					itemInfoView.setVisibility(View.GONE);
				} else {
					itemInfoView.setText(builder);
					itemInfoView.setVisibility(View.VISIBLE);
					itemInfoView.setClickable(true);
					// LinkMovementMethod is what lets the category span receive taps; the view
					// itself is kept unfocusable.
					itemInfoView
							.setMovementMethod(LinkMovementMethod.getInstance());
					itemInfoView.setFocusable(false);
				}

				/*****************************************
				 * 第一页第一次显示时的处理
				 *****************************************/
				if (i == 0 && firstDrawFlags[0]) {
					// Only page 0, built while its flag is still set, gets this pre-draw hook,
					// which is attached to its caption view.
					captionView.getViewTreeObserver().addOnPreDrawListener(new FirstPagePreDrawListener(this));
				}

				TypefaceUtils.applyTypeface(view);

				// itemViews is filled in the same order as data, so page position i maps to
				// itemViews.get(i); measurePageHeight depends on that.
				itemViews.add(view);
			}

			// The adapter is created only after every page view has been added to itemViews.
			pageChangeListener = new PhotoPagerAdapter(this);
			imagePager.bindAdapter(pageChangeListener);

			int size = data.size();
			// The page listener is given the total page count along with the activity.
			imagePager.setPageListener(new PhotoPageChangeListener(this, size));
		}
	}


	/**
	 * 更新喜欢图标
	 */
	final void updateLikeIcon() {
		// Shows the black icon when likeInfo is missing or isLike is 0; any other value shows the
		// pink icon.
		final int likeButtonDrawable = showDetail.likeInfo == null || showDetail.likeInfo.isLike == 0 ? R.drawable.ic_action_like_black : R.drawable.ic_action_like_pink;
		likeButton.setImageResource(likeButtonDrawable);
	}
	/**
	 * 点击喜欢的接口
	 * @param action
	 * @param showId
	 */
	private void toggleLike(int action, String showId) {
		
		// A second tap while a request is outstanding only shows the loading indicator and sends
		// nothing.
		if (likeRequesting) {
			showDefaultLoading();
		} else {
			likeRequesting = true;
			showDefaultLoading();
			// An action of 0 posts to the delete endpoint and any other value posts to the add
			// endpoint; the show id is the only parameter.
			String url = (action == 0 ? "like/like_delete" : "like/like_add");
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("show_id", showId));
			
			ApiClient.request(params, url, "post", new SkuLikeCallback(this, action));
		}

	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.tab_bar_title:
				finish();
				break;
			case R.id.shop_layout:
				// The shop panel gets this activity as its click listener only inside
				// bindShowDetail, after showDetail is assigned, so showDetail is set whenever this
				// branch runs.
				if(showShopInfo && showDetail.userInfo != null && !TextUtils.isEmpty(showDetail.userInfo.userId)){
					NavigationUtils.openUserPage(SKUDetailActivity.this, showDetail.userInfo);
					StatisticsManager.getInstance().logEvent(this, "shop_owner_click");
				}
				break;
			case R.id.tv_contact_seller_left:
				StatisticsManager.getInstance().logEvent(this, "dms_click");
				
				// A logged-out user, meaning no user object or an empty user id, is sent to the
				// login screen and nothing else happens.
				if (MyApplication.userInfo == null || TextUtils.isEmpty(MyApplication.userInfo.userId)) {
					startActivity(new Intent(SKUDetailActivity.this, LoginActivity.class));
				} else {
					// The chat screen is the other version's (ui.IMo2oActivity), brought in with the chat screens.
					Intent dms = new Intent(SKUDetailActivity.this, IMo2oActivity.class);
					dms.putExtra("show_id", showId);
					// The goods and seller extras are optional; each is added as a JSON string
					// only when its object is present.
					if (showDetail != null && showDetail.goodsInfo!= null && !TextUtils.isEmpty(showDetail.goodsInfo.goodsId)) {
						dms.putExtra("goods_info", gson.toJson(showDetail.goodsInfo));
					}
					if (showDetail != null && showDetail.userInfo != null) {
						dms.putExtra("user_info", gson.toJson(showDetail.userInfo));
					}
					
					startActivity(dms);
				}
				break;
			case R.id.sku_detail_call_seller:
				if (!TextUtils.isEmpty(showDetail.userInfo.phone)) {
					Intent call = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+ showDetail.userInfo.phone));
	        		startActivity(call); 		
	        	}
				break;
			case R.id.sku_detail_buy:
				// Needs a loaded detail with a goods id and no buy request already pending.
				// Logged-out users go to login instead, and requestPending stays false.
				if(showDetail != null && showDetail.goodsInfo != null && !TextUtils.isEmpty(showDetail.goodsInfo.goodsId) && !requestPending){
					if(MyApplication.userInfo != null && !TextUtils.isEmpty(MyApplication.userInfo.userId)) {
						/******************************************
						 * 点击购买按钮后请求购买链接
						 ******************************************/
						requestPending = true;
						GoodsApi.getGoodsById(showDetail.goodsInfo.goodsId, new BuyUrlCallback(this));
					}
					else {
						Intent intent = new Intent(SKUDetailActivity.this, LoginActivity.class);
						startActivity(intent);
					}
				}
				break;
			case R.id.tab_bar_action_button_1:
				//喜欢
				StatisticsManager.getInstance().logEvent(this, "like_click");
				
				if (MyApplication.userInfo == null || TextUtils.isEmpty(MyApplication.userInfo.userId)) {
					startActivity(new Intent(SKUDetailActivity.this, LoginActivity.class));
				} else if (showDetail != null && showDetail.likeInfo != null) {
					// Flips 0 and 1: a current isLike of 0 gives 1 (like), and 1 gives 0 (unlike).
					// The button's selected state changes at once, before the server replies.
					int isLike = (showDetail.likeInfo.isLike + 1) % 2;
					
					v.setSelected(isLike != 0);
					toggleLike(isLike, showDetail.showId);
				}
				break;
			case R.id.tab_bar_action_button:
				StatisticsManager.getInstance().logEvent(this, "share_click");
				// Sharing needs a loaded detail with a non-empty show id; before that, only the
				// statistics event is logged.
				if(showDetail != null && !TextUtils.isEmpty(showDetail.showId)) 
				{
					ShareDialog shareDialog = new ShareDialog(this);
					shareDialog.setResultListener(new ShareListener(this));
					shareDialog.setShowId(showDetail.showId);
					shareDialog.setSource(ShareSource.FRM_SHOW);
					shareDialog.show();
				}
				break;
			default:
				break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume can run before the detail arrives; refreshActions then returns at once, and
		// bindShowDetail calls it again after loading.
		refreshActions();
	}
	
	/**
	 * 刷新按钮，在卖家为自己的情况下更改界面
	 */
	final void refreshActions() {

		if (showDetail == null)
			return;
		
		// 1、购买按钮
		if(showDetail.goodsInfo != null && !TextUtils.isEmpty(showDetail.goodsInfo.goodsId)){
			// The buy button is visible and clickable only when the goods has an id; otherwise it
			// is hidden.
			findViewById(R.id.sku_detail_buy).setVisibility(View.VISIBLE);
			findViewById(R.id.sku_detail_buy).setOnClickListener(this);	
			findViewById(R.id.sku_detail_buy).requestFocus();
		} else {
			findViewById(R.id.sku_detail_buy).setVisibility(View.GONE);
		}
		
		// 2、私信按钮
		if (!showShopInfo) {
			dmsView.setVisibility(View.GONE);
		} else 	if(showDetail.userInfo != null && MyApplication.userInfo != null && MyApplication.userInfo.userId.equals(showDetail.userInfo.userId)){
			View feedbackView = findViewById(R.id.layout_action_feedback);
			feedbackView.setVisibility(View.GONE);
		} else {
			dmsView.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 处理和子Activity的回调，主要处理调用评论的处理回调
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Comments are reloaded only for request code 99 with RESULT_OK; other results are passed
		// to the superclass only.
		if (99 == requestCode && RESULT_OK == resultCode) {
			// 刷新评论
			loadComments(showId);
		}
	}

	/*************************************************************
	 * 以下静态方法供各个回调和监听类调用
	 *************************************************************/

	static void setCommentCount(SKUDetailActivity activity, int count) {
		// Writes the count into a formatted string resource; callers supply the count.
		activity.commentCountView.setText(activity.getString(R.string.goods_detail_comment_count, Integer.valueOf(count)));
	}

	static void callToggleLike(SKUDetailActivity activity, int action, String showId) {
		activity.toggleLike(action, showId);
	}

	static void callBindGrid(SKUDetailActivity activity, LikeInfo likeInfo) {
		activity.bindGrid(likeInfo);
	}

	/**
	 * 显示最多两条评论
	 */
	static void bindComments(SKUDetailActivity activity, MessageList commentList) {
		// Every call first hides both comment rows and the divider and shows the empty state, so a
		// rebind after a reload or a deletion drops rows that are gone.
		ViewGroup commentPanel = (ViewGroup) activity.findViewById(R.id.sku_layout);
		commentPanel.findViewById(R.id.comment_more).setOnClickListener(new CommentEntryClickListener(activity));
		List<ViewGroup> itemGroups = new LinkedList<ViewGroup>();
		ViewGroup firstItem = (ViewGroup) commentPanel.findViewById(R.id.comment_item_first);
		firstItem.setVisibility(View.GONE);
		itemGroups.add(firstItem);
		ViewGroup secondItem = (ViewGroup) commentPanel.findViewById(R.id.comment_item_second);
		secondItem.setVisibility(View.GONE);
		itemGroups.add(secondItem);
		commentPanel.findViewById(R.id.comment_divider).setVisibility(View.GONE);
		commentPanel.findViewById(R.id.comment_empty).setVisibility(View.VISIBLE);
		if (commentList != null && commentList.body != null && commentList.body.size() > 0) {
			int count = commentList.body.size() > 2 ? 2 : commentList.body.size();
			commentPanel.findViewById(R.id.comment_empty).setVisibility(View.GONE);
			// For example, five comments show two rows, the divider and the "more" text; one
			// comment shows only the first row with the "add" text and no divider.
			int entryText = commentList.body.size() > 2 ? R.string.comment_more_text : R.string.comment_add_text;
			((TextView) commentPanel.findViewById(R.id.comment_more)).setText(entryText);
			for (int i = 0; i < count; i++) {
				Message comment = commentList.body.get(i);
				ViewGroup itemGroup = itemGroups.get(i);
				itemGroup.setVisibility(View.VISIBLE);
				if (1 == i) {
					commentPanel.findViewById(R.id.comment_divider).setVisibility(View.VISIBLE);
				}
				RoundImageView avatarView = (RoundImageView) itemGroup.findViewById(R.id.comment_avatar);
				TextView nameView = (TextView) itemGroup.findViewById(R.id.comment_name);
				TextView contentView = (TextView) itemGroup.findViewById(R.id.comment_content);
				TextView timeView = (TextView) itemGroup.findViewById(R.id.comment_time);
				TextView deleteView = (TextView) itemGroup.findViewById(R.id.comment_delete);
				if (comment.sender != null && !TextUtils.isEmpty(comment.sender.avatar)) {
					avatarView.loadUrl(comment.sender.avatar);
				} else {
					avatarView.setImageResource(R.drawable.default_avatar);
				}
				avatarView.setOnClickListener(new CommentAvatarClickListener(activity, comment));
				nameView.setText(comment.sender != null ? comment.sender.nickname : "");
				timeView.setText(TextFormatUtils.formatTime(comment.createTime));
				MessageUser replyUser = comment.receiver;
				String content = comment.content;
				SpannableStringBuilder builder = new SpannableStringBuilder();
				// 回复他人时，被回复者的名字用颜色标出
				if (replyUser != null && !replyUser.userId.equals("0") && !TextUtils.isEmpty(replyUser.nickname)) {
					builder.append(activity.getResources().getString(R.string.reply_prefix));
					int start = builder.length();
					builder.append(replyUser.nickname);
					int end = builder.length();
					builder.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.reply_name)), start,
							end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					builder.append(":");
				}
				if (!TextUtils.isEmpty(content)) {
					builder.append(content);
				}
				contentView.setText(builder);
				// 自己的评论才显示删除
				if (comment.sender != null) {
					UserSession.getInstance();
					if (UserSession.isCurrentUser(comment.sender.userId)) {
						deleteView.setVisibility(View.VISIBLE);
						deleteView.setOnClickListener(new SkuCommentDeleteClickListener(activity, comment));
						continue;
					}
				}
				deleteView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 显示最多两条相关的商品直播
	 */
	static void bindRelatedShows(SKUDetailActivity activity, RelatedShowList relatedShowList) {
		ViewGroup panel = (ViewGroup) activity.findViewById(R.id.info_layout);
		if (relatedShowList != null && relatedShowList.shows != null && relatedShowList.shows.size() > 0) {
			// Shows at most two rows; the "more" link appears only when there are more than two,
			// for example three related shows give two rows plus the link.
			int count = relatedShowList.shows.size() > 2 ? 2 : relatedShowList.shows.size();
			panel.findViewById(R.id.related_empty).setVisibility(View.GONE);
			if (relatedShowList.shows.size() > 2) {
				TextView moreView = (TextView) panel.findViewById(R.id.related_more);
				moreView.setVisibility(View.VISIBLE);
				moreView.setOnClickListener(new RelatedShowMoreClickListener(activity));
			}
			List<ViewGroup> itemGroups = new LinkedList<ViewGroup>();
			// Row i uses the i-th group here, so entry 0 fills the first view and entry 1 fills
			// the second.
			itemGroups.add((ViewGroup) panel.findViewById(R.id.tv_add_collect));
			itemGroups.add((ViewGroup) panel.findViewById(R.id.btn_buy));
			for (int i = 0; i < count; i++) {
				RelatedShow relatedShow = relatedShowList.shows.get(i);
				ViewGroup itemGroup = itemGroups.get(i);
				itemGroup.setVisibility(View.VISIBLE);
				if (1 == i) {
					panel.findViewById(R.id.related_divider).setVisibility(View.VISIBLE);
				}
				ImageView avatarView = (ImageView) itemGroup.findViewById(R.id.related_avatar);
				TextView nameView = (TextView) itemGroup.findViewById(R.id.related_name);
				TextView titleView = (TextView) itemGroup.findViewById(R.id.related_title);
				TextView contentView = (TextView) itemGroup.findViewById(R.id.related_content);
				ImageView firstPictureView = (ImageView) itemGroup.findViewById(R.id.related_picture_1);
				ImageView secondPictureView = (ImageView) itemGroup.findViewById(R.id.related_picture_2);
				ImageView thirdPictureView = (ImageView) itemGroup.findViewById(R.id.related_picture_3);
				List<Picture> pictures = relatedShow.pictures;
				if (relatedShow.user != null) {
					if (relatedShow.user.avatar != null) {
						ImageLoader.getInstance(activity)
								.displayWithAnimation(relatedShow.user.avatar.url, avatarView, R.drawable.default_avatar, R.drawable.default_avatar,
										ImageLoader.getInstance(activity).circleTransformation(), null);
					}
					nameView.setText(relatedShow.user.nickname);
				}
				// The tag stores the row index so the listener, which shares the whole list, can
				// tell which entry was tapped.
				avatarView.setTag(Integer.valueOf(i));
				avatarView.setOnClickListener(new RelatedShowImageClickListener(activity, relatedShowList));
				View itemView = itemGroup.findViewById(R.id.related_item);
				itemView.setTag(Integer.valueOf(i));
				itemView.setOnClickListener(new RelatedShowItemClickListener(activity, relatedShowList));
				titleView.setText(relatedShow.show.title);
				String tag = relatedShow.show.tag;
				int color = activity.getResources().getColor(R.color.sku_detail_tag);
				String content = relatedShow.show.content;
				if (contentView != null) {
					// Tag and content are HTML-escaped before the markup is built. String.valueOf
					// turns a null tag or content into the text "null", and the color goes in as
					// its decimal integer value.
					contentView.setText(Html.fromHtml("<font color=" + color + ">" + TextUtils.htmlEncode(String.valueOf(tag)) + "</font> "
							+ TextUtils.htmlEncode(String.valueOf(content))));
				}
				if (pictures != null && pictures.size() > 0) {
					itemGroup.findViewById(R.id.related_pictures).setVisibility(View.VISIBLE);
					// Only the first three pictures are bound, one per image view; pictures after
					// index 2 and null entries are skipped.
					for (int pictureIndex = 0; pictureIndex < pictures.size(); pictureIndex++) {
						Picture picture = pictures.get(pictureIndex);
						if (pictureIndex == 0 && picture != null) {
							ImageLoader.getInstance(activity).displayWithAnimation(picture.url, firstPictureView, R.drawable.default_avatar, R.drawable.default_avatar, null, null);
							firstPictureView.setVisibility(View.VISIBLE);
						} else if (pictureIndex == 1 && picture != null) {
							ImageLoader.getInstance(activity).displayWithAnimation(picture.url, secondPictureView, R.drawable.default_avatar, R.drawable.default_avatar, null, null);
							secondPictureView.setVisibility(View.VISIBLE);
						} else if (pictureIndex == 2 && picture != null) {
							ImageLoader.getInstance(activity).displayWithAnimation(picture.url, thirdPictureView, R.drawable.default_avatar, R.drawable.default_avatar, null, null);
							thirdPictureView.setVisibility(View.VISIBLE);
						}
					}
				}
			}
		}
	}

	static void requestDeleteComment(SKUDetailActivity activity, String commentId) {
		MessageApi.deleteComment(commentId, new DeleteCommentCallback(activity));
	}

	/**
	 * 计算主图某一页的高度：图片 + 说明文字 + 描述文字
	 */
	static int measurePageHeight(SKUDetailActivity activity, int position) {
		// Height is 50dp + screen width + caption lines × caption line height + description lines
		// × description line height. It is then reduced by 10dp with no caption, by 20dp with no
		// description, and by another 20dp when both are empty.
		int screenWidth = ScreenInfo.getInstance().getWidth();
		int captionHeight = ((TextView) activity.itemViews.get(position).findViewById(R.id.page_caption)).getLineCount()
				* ((TextView) activity.itemViews.get(position).findViewById(R.id.page_caption)).getLineHeight();
		int descLineCount = ((TextView) activity.itemViews.get(position).findViewById(R.id.item_desc_list_view_item)).getLineCount();
		int contentHeight = ((TextView) activity.itemViews.get(position).findViewById(R.id.item_desc_list_view_item)).getLineHeight()
				* descLineCount + captionHeight + screenWidth;
		int height = DensityUtils.dpToPx(50.0F) + contentHeight;
		if (((TextView) activity.itemViews.get(position).findViewById(R.id.page_caption)).getLineCount() == 0) {
			height -= DensityUtils.dpToPx(10.0F);
		}
		if (((TextView) activity.itemViews.get(position).findViewById(R.id.item_desc_list_view_item)).getLineCount() == 0) {
			height -= DensityUtils.dpToPx(20.0F);
		}
		if (((TextView) activity.itemViews.get(position).findViewById(R.id.page_caption)).getLineCount() == 0
				&& ((TextView) activity.itemViews.get(position).findViewById(R.id.item_desc_list_view_item)).getLineCount() == 0) {
			// With neither text, the total is 50dp - 10dp - 20dp - 20dp = 0dp above the image, so
			// the height equals the screen width and the page padding is cleared.
			height -= DensityUtils.dpToPx(20.0F);
			activity.itemViews.get(position).setPadding(0, 0, 0, 0);
		}
		return height;
	}

	static void callLoadComments(SKUDetailActivity activity, String showId) {
		activity.loadComments(showId);
	}

	/**
	 * 解析并显示商品直播详情
	 */
	static void bindShowDetail(SKUDetailActivity activity, String json) {
		Logger.d("\u5546\u54c1\u8be6\u60c5" + json);
		ShowInfoResponse response = activity.gson.fromJson(json, ShowInfoResponse.class);
		// Only a response with code 0 and non-null data is bound; anything else leaves the loading
		// panel up and changes nothing.
		if (response != null && response.code == 0 && response.data != null) {
			activity.showDetail = response.data;
			// Replaces the id from the intent with the one the server returned; later requests and
			// getShowId use it.
			activity.showId = activity.showDetail.showId;
			activity.refreshActions();
			activity.updateLikeIcon();
			Logger.info("tag_2", "data.userInfo.score = " + (activity.showDetail.userInfo != null ? activity.showDetail.userInfo.score : null));
			activity.ratingBar.setMode(2, null);
			if (activity.showDetail.userInfo != null && !TextUtils.isEmpty(activity.showDetail.userInfo.score)) {
				activity.ratingBar.setVisibility(View.VISIBLE);
				// Float.parseFloat throws NumberFormatException if the score text is not a number.
				float score = Float.parseFloat(activity.showDetail.userInfo.score);
				activity.ratingBar.setScore(score);
			} else {
				activity.ratingBar.setVisibility(View.GONE);
			}
			// bindPhotos assigns imagePager and fills itemViews, so it must run before
			// selectPage(0) below.
			activity.bindPhotos(response.data.content, response.data.goodsInfo);
			ImageView avatarView = (ImageView) activity.shopView.findViewById(R.id.sku_detail_shop_avatar);
			TextView nameView = (TextView) activity.shopView.findViewById(R.id.sku_detail_shop_name);
			TextView signatureView = (TextView) activity.shopView.findViewById(R.id.sku_detail_signature);
			if (activity.showDetail != null && activity.showDetail.userInfo != null) {
				if (!TextUtils.isEmpty(activity.showDetail.userInfo.userName)) {
					nameView.setVisibility(View.VISIBLE);
					nameView.setText(activity.showDetail.userInfo.userName);
				} else {
					nameView.setVisibility(View.GONE);
				}
				if (activity.showDetail.userInfo.portrait != null && !TextUtils.isEmpty(activity.showDetail.userInfo.portrait.originalUrl)) {
					ImageLoader.getInstance(activity)
							.displayWithAnimation(activity.showDetail.userInfo.portrait.originalUrl, avatarView, R.drawable.default_avatar, R.drawable.default_avatar,
									ImageLoader.getInstance(activity).circleTransformation(), null);
				} else {
					avatarView.setImageResource(R.drawable.default_avatar);
				}
				activity.shopView.setOnClickListener(activity);
				if (!TextUtils.isEmpty(activity.showDetail.userInfo.signature)) {
					signatureView.setVisibility(View.VISIBLE);
					signatureView.setText(activity.showDetail.userInfo.signature);
				} else {
					signatureView.setVisibility(View.GONE);
				}
			}
			if (response.data.likeInfo != null && response.data.likeInfo.userInfos != null && response.data.likeInfo.userInfos.size() != 0) {
				activity.gridView.setVisibility(View.VISIBLE);
				activity.gridContainer.setVisibility(View.VISIBLE);
				activity.bindGrid(response.data.likeInfo);
			} else {
				activity.gridView.setVisibility(View.GONE);
				activity.gridContainer.setVisibility(View.GONE);
			}
			// The count falls back to 0 when likeInfo is missing.
			int likeCount = activity.showDetail == null || activity.showDetail.likeInfo == null ? 0 : activity.showDetail.likeInfo.count;
			activity.likeCountView.setText(activity.getString(R.string.goods_detail_like_count, Integer.valueOf(likeCount)));
			if (activity.showDetail.goodsInfo != null && !TextUtils.isEmpty(activity.showDetail.goodsInfo.goodsId)) {
				// Related shows are requested only when the goods has an id. Without one, the
				// like-grid container, the related section, its divider and the like count are
				// hidden instead.
				ReviewApi.getUserReviews(null, activity.showDetail.goodsInfo.goodsId, 0, 3, new RelatedShowCallback(activity));
			} else {
				ViewGroup panel = (ViewGroup) activity.findViewById(R.id.info_layout);
				panel.findViewById(R.id.item_pictures_grid_layout).setVisibility(View.GONE);
				panel.findViewById(R.id.related_section).setVisibility(View.GONE);
				panel.findViewById(R.id.related_divider).setVisibility(View.GONE);
				panel.findViewById(R.id.tv_like_sum).setVisibility(View.GONE);
			}
			// Selecting page 0 needs the pager that bindPhotos found in the layout.
			activity.imagePager.selectPage(0);
			activity.loadingView.setVisibility(View.GONE);
		}
	}

	/**
	 * Clears the like flag and always returns false.
	 */
	static boolean clearLikeRequesting(SKUDetailActivity activity) {
		activity.likeRequesting = false;
		return false;
	}

	/**
	 * Same effect as clearLikeRequesting: clears the like flag and returns false.
	 */
	static boolean resetLikeRequesting(SKUDetailActivity activity) {
		activity.likeRequesting = false;
		return false;
	}

	/**
	 * Clears the buy flag so the buy button works again; always returns false.
	 */
	static boolean clearRequestPending(SKUDetailActivity activity) {
		activity.requestPending = false;
		return false;
	}
	
	/**
	 * Returns the intent's id until a detail response is bound, and the server's id after that.
	 */
	public final String getShowId() {
		return showId;
	}
	
}
