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

import com.valnorix.json.GsonHelper;
import com.valnorix.meimiao.R;
import com.valnorix.meimiao.adapter.LikerGridAdapter;
import com.valnorix.meimiao.api.CommentApi;
import com.valnorix.meimiao.api.GoodsApi;
import com.valnorix.meimiao.api.ShowDetailApi;
import com.valnorix.meimiao.api.ShowListApi;
import com.valnorix.meimiao.dialog.ShareDialog;
import com.valnorix.meimiao.dialog.ShareType;
import com.valnorix.meimiao.feature.base.BaseActivity;
import com.valnorix.meimiao.feature.base.MyApplication;
import com.valnorix.meimiao.model.Comment;
import com.valnorix.meimiao.model.CommentList;
import com.valnorix.meimiao.model.GoodsInfo;
import com.valnorix.meimiao.model.LikeInfo;
import com.valnorix.meimiao.model.PhotoList;
import com.valnorix.meimiao.model.Picture;
import com.valnorix.meimiao.model.RelatedShow;
import com.valnorix.meimiao.model.RelatedShowList;
import com.valnorix.meimiao.model.ShowDetail;
import com.valnorix.meimiao.model.ShowDetailResponse;
import com.valnorix.meimiao.model.ShowPhoto;
import com.valnorix.meimiao.model.SimpleUser;
import com.valnorix.meimiao.span.CategoryClickSpan;
import com.valnorix.meimiao.stat.StatManager;
import com.valnorix.meimiao.utils.DensityUtil;
import com.valnorix.meimiao.utils.ImageLoaderUtil;
import com.valnorix.meimiao.utils.ImageUrlUtil;
import com.valnorix.meimiao.utils.LocationUtil;
import com.valnorix.meimiao.utils.LogUtil;
import com.valnorix.meimiao.utils.NavigationUtil;
import com.valnorix.meimiao.utils.RequestUtil;
import com.valnorix.meimiao.utils.ScreenUtil;
import com.valnorix.meimiao.utils.TimeUtil;
import com.valnorix.meimiao.utils.UserManager;
import com.valnorix.meimiao.utils.ViewUtil;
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
	ShowDetail showDetail;
	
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
	private android.support.v4.view.af pageChangeListener;
	/**
	 * 喜欢列表的网格
	 */
	GridView gridView;
	/**
	 * 网格的适配器
	 */
	LikerGridAdapter gridAdapter;
	/**
	 * 网格的容器
	 */
	View gridContainer;
	
	/**
	 * 主图每一页的View列表
	 */
	List<View> itemViews = new ArrayList<View>();
	/**
	 * Nine slots each; any index of 9 or more throws ArrayIndexOutOfBoundsException.
	 */
	int[] counts = {0,0,0,0,0,0,0,0,0};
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
	
	GsonHelper gson = new GsonHelper();
	boolean requestPending = false;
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
		titleView.setText(R.string.textSKUDetail);
		titleView.setOnClickListener(this);
		
		ImageView shareView = (ImageView) this.findViewById(R.id.tab_bar_action_button);
		shareView.setVisibility(View.VISIBLE);
		shareView.setImageResource(R.drawable.button_share);
		shareView.setOnClickListener(this);

		
		/******************************************
		 * 获得商品直播的
		 ******************************************/
		Intent intent = getIntent();
		showId = intent.getStringExtra("show_id");
		// Opening with show_type "activity_show" turns off the shop entries: the shop click and
		// the direct message button.
		showShopInfo = !"activity_show".equals(intent.getStringExtra("show_type"));


		/*****************************************
		 * 初始化基本显示变量
		 *****************************************/
		loadingView = this.findViewById(R.id.loadingPanel);
		progressBar = (MiaoProgressBar) this.findViewById(R.id.progress);
		pagerLayout = findViewById(R.id.pager_layout);
		shopView = this.findViewById(R.id.shop_layout);
		infoPanel = this.findViewById(R.id.info_layout);
		likeCountView = (TextView) infoPanel.findViewById(R.id.tv_like_sum);
		skuPanel = this.findViewById(R.id.sku_layout);
		commentCountView = (TextView) skuPanel.findViewById(R.id.comment_count);

		/******************************************
		 * 呼叫卖家的
		 ******************************************/
		callView = findViewById(2131296682);
		callView.setOnClickListener(this);
		callView.setVisibility(View.GONE);
		// 不要底部空出来的地方
		View callBottomView = findViewById(2131296683);
		callBottomView.setVisibility(View.GONE);

		/******************************************
		 * 私信卖家的
		 ******************************************/
		dmsView = findViewById(R.id.tv_contact_seller_left);
		dmsView.setOnClickListener(this);


		/******************************************
		 * 拼图展示的元素
		 ******************************************/
		gridView = (GridView) infoPanel.findViewById(R.id.item_pictures_grid);
		gridContainer = infoPanel.findViewById(R.id.item_pictures_grid_layout);

		View addCollect = infoPanel.findViewById(R.id.tv_add_collect);
		addCollect.setVisibility(View.GONE);
		View btnBuy = infoPanel.findViewById(R.id.btn_buy);
		btnBuy.setVisibility(View.GONE);
		
		// 喜欢
		likeButton = (ImageView) this.findViewById(R.id.tab_bar_action_button_1);
		likeButton.setOnClickListener(this);
		likeButton.setVisibility(View.VISIBLE);

		ratingBar = (MyRatingBar) this.findViewById(R.id.rating_bar);

		/******************************************
		 * 请求服务
		 ******************************************/
		// 获得详情数据
		String longitude = String.valueOf(LocationUtil.getInstance().getLocation().longitude);
		// Detail and comments are requested together, so their callbacks can arrive in either
		// order.
		ShowDetailApi.getShowDetail(showId, String.valueOf(LocationUtil.getInstance().getLocation().latitude),
				longitude, new ShowDetailCallback(this));
		// 获得评论数据
		loadComments(showId);

	}

	/**
	 * 加载评论，单独写个函数，供onCreate和onActivityResult调用
	 * 
	 * @param showId
	 */
	private void loadComments(String showId) {
		CommentApi.getComments(showId, String.valueOf(page), new CommentListCallback(this));
	}

	/**
	 * 绑定喜欢列表的网格
	 */
	private void bindGrid(LikeInfo data) {
		
		if (data == null || data.likers == null) return;
		
		gridAdapter = new LikerGridAdapter(
				this,
				ScreenUtil.getInstance().getScreenWidth()
						- DensityUtil.dip2px(36.0F));
		// Totals and liked state come from showDetail.likeInfo, so showDetail must already be set.
		// bindShowDetail passes the same likeInfo.
		gridAdapter.setData(data.likers, showDetail.likeInfo.total, showDetail.likeInfo.liked);
		gridView.setNumColumns(gridAdapter.getColumnCount());
		gridView.setHorizontalSpacing(gridAdapter.getColumnSpacing());
		gridView.setAdapter(gridAdapter);
		gridView.setOnItemClickListener(new LikerItemClickListener(this));
	}

	
	

	/**
	 * 加载商品直播的媒体数据
	 * 
	 * @param photos 图集，图片存放的列表
	 * @param content 图片的描述内容
	 */
	private void bindPhotos(PhotoList photos, GoodsInfo content) {
		/******************************************
		 * 显示指示器文字和描述文字
		 ******************************************/
		TextView indexView = (TextView) pagerLayout.findViewById(R.id.pager_index);
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) indexView.getLayoutParams();
		// 距离左和上
		lp.setMargins(0, ScreenUtil.getInstance().getScreenWidth() - DensityUtil.dip2px(33.0F),
				DensityUtil.dip2px(10.0F), 0);
		indexView.setLayoutParams(lp);

		indexView.setVisibility(View.VISIBLE);
		
		// 描述内容直接显示在主图上面
		TextView description = (TextView) pagerLayout
				.findViewById(R.id.ProductDescription);
		if (content != null && !TextUtils.isEmpty(content.title)) {
			FrameLayout.LayoutParams lp2 = (FrameLayout.LayoutParams) description
					.getLayoutParams();
			// 距离顶部
			lp2.setMargins(0, ScreenUtil.getInstance().getScreenWidth() - DensityUtil.dip2px(110.0F), 0, 0);
			description.setLayoutParams(lp2);
			description.setText(content.title);
			description.setVisibility(View.VISIBLE);
		} else {
			description.setVisibility(View.GONE);
		}

		/******************************************
		 * 显示ViewPager
		 ******************************************/

		// 取出图片用
		List<ShowPhoto> data = new ArrayList<ShowPhoto>();
		if (photos != null) {
			data.addAll(photos.photos);
		}
		
		// 初始化指示器值
		pageIndexView = (TextView) pagerLayout
				.findViewById(R.id.pager_index);

		// With no photos the indicator reads "1/0", and no pages, adapter or page listener are
		// created.
		pageIndexView.setText("1/" + data.size());

		imagePager = (MyViewPager) pagerLayout.findViewById(R.id.ViewPager);
		if (data.size() > 0) {
			// 构造图片+标签组合的Layout列表
			for (int i = 0; i < data.size(); i++) {
				// 这里全部生成，效果图采用正方形
				View view = getLayoutInflater().inflate(
						R.layout.layout_show_item_page, null);
				
				view.setOnClickListener(new PhotoClickListener(this, data, i));
				
				ImageView imageView = (ImageView) view
						.findViewById(R.id.ItemImage);
				imageView.setLayoutParams(new FrameLayout.LayoutParams(
						ScreenUtil.getInstance().getScreenWidth(),
						ScreenUtil.getInstance().getScreenWidth()));
				if (data.get(i) != null && data.get(i).picture != null && !TextUtils.isEmpty(data.get(i).picture.url)) {
					// Reads the URL through showDetail rather than data. bindShowDetail assigns
					// showDetail from the same response before calling bindPhotos, so both lists
					// hold the same photos.
					ImageLoaderUtil.getInstance().displayImage(ImageUrlUtil.resize(showDetail.photos.photos.get(i).picture.url,
							ScreenUtil.getInstance().getScreenWidth(),
							ScreenUtil.getInstance().getScreenWidth()),
							imageView,
							R.drawable.bg_show_placeholder,
							R.drawable.bg_show_placeholder);
				}

				/******************************************
				 * 图片的说明文字
				 ******************************************/
				TextView captionView = (TextView) view.findViewById(2131296680);
				if (TextUtils.isEmpty(data.get(i).caption)) {
					captionView.setVisibility(View.GONE);
				} else {
					captionView.setVisibility(View.VISIBLE);
					captionView.setText(data.get(i).caption);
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
					
					if (content.category != null && content.category.name != null && content.category.type != null) {
						getString(R.string.desc_comment_category).length();
					
						Map<String, String> params = new HashMap<String, String>();
						params.put("keyword", "");
						params.put("category_id", content.category.categoryId);
						builder.append("#" + content.category.name + getString(R.string.desc_comment_category));
						// 将字符串内容设置称为链接
						CategoryClickSpan link = new CategoryClickSpan(content.category, this, SearchListActivity.class);
						/******************************************
						 * 加入点击打开的参数
						 ******************************************/
						link.setParams(params);
						// 链接只覆盖“#”和标签名
						builder.setSpan(link, 0, content.category.name.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
					if (!TextUtils.isEmpty(content.description))
						// 标签描述
						builder.append(content.description);
				}

				if (TextUtils.isEmpty(builder)) {
					itemInfoView.setVisibility(View.GONE);
				} else {
					itemInfoView.setText(builder);
					itemInfoView.setVisibility(View.VISIBLE);
					itemInfoView.setClickable(true);
					// setMovementMethod makes the view focusable again. So setFocusable(false)
					// must stay after it, while clickable and the movement method keep the
					// category link working.
					itemInfoView
							.setMovementMethod(LinkMovementMethod.getInstance());
					itemInfoView.setFocusable(false);
				}

				/*****************************************
				 * 第一页第一次显示时的处理
				 *****************************************/
				if (i == 0 && firstDrawFlags[0]) {
					captionView.getViewTreeObserver().addOnPreDrawListener(new FirstPagePreDrawListener(this));
				}

				ViewUtil.applyFont(view);

				// itemViews index i belongs to photo i; measurePageHeight looks pages up by that
				// position. Entries are only appended here.
				itemViews.add(view);
			}

			pageChangeListener = new PhotoPagerAdapter(this);
			imagePager.bindAdapter(pageChangeListener);

			int size = data.size();
			imagePager.setPageListener(new PhotoPageChangeListener(this, size));
		}
	}


	/**
	 * 更新喜欢图标
	 */
	final void updateLikeIcon() {
		final int likeButtonDrawable = showDetail.likeInfo.liked == 0 ? R.drawable.ic_action_like_black : R.drawable.ic_action_like_pink;
		likeButton.setImageResource(likeButtonDrawable);
	}
	/**
	 * 点击喜欢的接口
	 * @param action
	 * @param showId
	 */
	private void toggleLike(int action, String showId) {
		
		// While a like request is in flight, a second tap only shows loading and sends nothing.
		// The flag is cleared by clearLikeRequesting or resetLikeRequesting.
		if (likeRequesting) {
			showLoading();
		} else {
			likeRequesting = true;
			showLoading();
			// Action 0 removes the like and any other value adds it, matching the flipped value
			// computed in onClick.
			String url = (action == 0 ? "like/like_delete" : "like/like_add");
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("show_id", showId));
			
			RequestUtil.request(params, url, "post", new LikeCallback(this, action));
		}

	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.tab_bar_title:
				finish();
				break;
			case R.id.shop_layout:
				if(showShopInfo && showDetail.userInfo != null && !TextUtils.isEmpty(showDetail.userInfo.userId)){
					NavigationUtil.openUserPage(SKUDetailActivity.this, showDetail.userInfo);
					StatManager.getInstance().onEvent(this, "shop_owner_click");
				}
				break;
			case R.id.tv_contact_seller_left:
				StatManager.getInstance().onEvent(this, "dms_click");
				
				if (MyApplication.currentUser == null || TextUtils.isEmpty(MyApplication.currentUser.userId)) {
					startActivity(new Intent(SKUDetailActivity.this, LoginActivity.class));
				} else {
					Intent dms = new Intent(SKUDetailActivity.this, IMo2oActivity.class);
					dms.putExtra("show_id", showId);
					// Goods and seller info are attached as JSON only when present. The show id is
					// always sent.
					if (showDetail != null && showDetail.goodsInfo!= null && !TextUtils.isEmpty(showDetail.goodsInfo.goodsId)) {
						dms.putExtra("goods_info", gson.toJson(showDetail.goodsInfo));
					}
					if (showDetail != null && showDetail.userInfo != null) {
						dms.putExtra("user_info", gson.toJson(showDetail.userInfo));
					}
					
					startActivity(dms);
				}
				break;
			case 2131296682:
				if (!TextUtils.isEmpty(showDetail.userInfo.phone)) {
					Intent call = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+ showDetail.userInfo.phone));
	        		startActivity(call); 		
	        	}
				break;
			case 2131296684:
				// requestPending blocks repeated taps until clearRequestPending resets it. The
				// button also does nothing without a goodsId.
				if(showDetail != null && showDetail.goodsInfo != null && !TextUtils.isEmpty(showDetail.goodsInfo.goodsId) && !requestPending){
					if(MyApplication.currentUser != null && !TextUtils.isEmpty(MyApplication.currentUser.userId)) {
						/******************************************
						 * 点击购买按钮后请求购买链接
						 ******************************************/
						requestPending = true;
						GoodsApi.getBuyUrl(showDetail.goodsInfo.goodsId, new BuyUrlCallback(this));
					}
					else {
						Intent intent = new Intent(SKUDetailActivity.this, LoginActivity.class);
						startActivity(intent);
					}
				}
				break;
			case R.id.tab_bar_action_button_1:
				//喜欢
				StatManager.getInstance().onEvent(this, "like_click");
				
				if (MyApplication.currentUser == null || TextUtils.isEmpty(MyApplication.currentUser.userId)) {
					startActivity(new Intent(SKUDetailActivity.this, LoginActivity.class));
				} else {
					// Flips the current state: liked 0 gives 1 (add) and liked 1 gives 0 (delete).
					// The result is passed as the action to toggleLike, which picks the endpoint
					// from it.
					int isLike = (showDetail.likeInfo.liked + 1) % 2;
					
					v.setSelected(isLike != 0);
					toggleLike(isLike, showDetail.showId);
				}
				break;
			case R.id.tab_bar_action_button:
				StatManager.getInstance().onEvent(this, "share_click");
				if(showDetail != null && !TextUtils.isEmpty(showDetail.showId)) 
				{
					ShareDialog shareDialog = new ShareDialog(this);
					shareDialog.setOnShareListener(new ShareListener(this));
					shareDialog.setShowId(showDetail.showId);
					shareDialog.setShareType(ShareType.SHOW);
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
			// The buy click listener is attached here rather than in onCreate, so the button only
			// responds once a goodsId is known.
			findViewById(2131296684).setVisibility(View.VISIBLE);
			findViewById(2131296684).setOnClickListener(this);	
			findViewById(2131296684).requestFocus();
		} else {
			findViewById(2131296684).setVisibility(View.GONE);
		}
		
		// 2、私信按钮
		if (!showShopInfo) {
			dmsView.setVisibility(View.GONE);
		} else 	if(showDetail.userInfo != null && MyApplication.currentUser != null && MyApplication.currentUser.userId.equals(showDetail.userInfo.userId)){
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
		// Comments are reloaded only when request 99 returns RESULT_OK.
		if (99 == requestCode && RESULT_OK == resultCode) {
			// 刷新评论
			loadComments(showId);
		}
	}

	/*************************************************************
	 * 以下静态方法供各个回调和监听类调用
	 *************************************************************/

	static void setCommentCount(SKUDetailActivity activity, int count) {
		activity.commentCountView.setText(activity.getString(2131361955, Integer.valueOf(count)));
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
	static void bindComments(SKUDetailActivity activity, CommentList commentList) {
		ViewGroup commentPanel = (ViewGroup) activity.findViewById(R.id.sku_layout);
		commentPanel.findViewById(2131296705).setOnClickListener(new CommentEntryClickListener(activity));
		List<ViewGroup> itemGroups = new LinkedList<ViewGroup>();
		ViewGroup firstItem = (ViewGroup) commentPanel.findViewById(2131296702);
		// Both comment rows are hidden first so a reload with fewer comments leaves no stale row
		// from the previous list.
		firstItem.setVisibility(View.GONE);
		itemGroups.add(firstItem);
		ViewGroup secondItem = (ViewGroup) commentPanel.findViewById(2131296704);
		secondItem.setVisibility(View.GONE);
		itemGroups.add(secondItem);
		if (commentList != null && commentList.comments != null && commentList.comments.size() > 0) {
			// Binds at most two comments. The entry text differs depending on whether more than
			// two exist.
			int count = commentList.comments.size() > 2 ? 2 : commentList.comments.size();
			commentPanel.findViewById(2131296701).setVisibility(View.GONE);
			int entryText = commentList.comments.size() > 2 ? 2131362450 : 2131362499;
			((TextView) commentPanel.findViewById(2131296705)).setText(entryText);
			for (int i = 0; i < count; i++) {
				Comment comment = commentList.comments.get(i);
				ViewGroup itemGroup = itemGroups.get(i);
				itemGroup.setVisibility(View.VISIBLE);
				// The view shown here only appears once a second comment row is bound.
				if (1 == i) {
					commentPanel.findViewById(2131296703).setVisibility(View.VISIBLE);
				}
				RoundImageView avatarView = (RoundImageView) itemGroup.findViewById(2131296916);
				TextView nameView = (TextView) itemGroup.findViewById(2131296917);
				TextView contentView = (TextView) itemGroup.findViewById(2131296918);
				TextView timeView = (TextView) itemGroup.findViewById(2131296919);
				TextView deleteView = (TextView) itemGroup.findViewById(2131296745);
				if (comment.user != null && !TextUtils.isEmpty(comment.user.avatar)) {
					avatarView.loadUrl(comment.user.avatar);
				} else {
					avatarView.setImageResource(2130837906);
				}
				avatarView.setOnClickListener(new CommentAvatarClickListener(activity, comment));
				nameView.setText(comment.user != null ? comment.user.nickname : "");
				// createTime is in seconds. The long literal keeps the product in long range, e.g.
				// 1400000000 becomes 1400000000000 ms without int overflow.
				timeView.setText(TimeUtil.format(comment.createTime * 1000L));
				SimpleUser replyUser = comment.replyUser;
				String content = comment.content;
				SpannableStringBuilder builder = new SpannableStringBuilder();
				// 回复他人时，被回复者的名字用颜色标出
				if (replyUser != null && !replyUser.id.equals("0") && !TextUtils.isEmpty(replyUser.name)) {
					builder.append(activity.getResources().getString(2131362452));
					int start = builder.length();
					builder.append(replyUser.name);
					int end = builder.length();
					builder.setSpan(new ForegroundColorSpan(activity.getResources().getColor(2131230749)), start,
							end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					builder.append(":");
				}
				if (!TextUtils.isEmpty(content)) {
					builder.append(content);
				}
				contentView.setText(builder);
				// 自己的评论才显示删除
				if (comment.user != null) {
					UserManager.getInstance();
					if (UserManager.isCurrentUser(comment.user.userId)) {
						deleteView.setVisibility(View.VISIBLE);
						deleteView.setOnClickListener(new CommentDeleteClickListener(activity, comment));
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
			int count = relatedShowList.shows.size() > 2 ? 2 : relatedShowList.shows.size();
			panel.findViewById(2131297073).setVisibility(View.GONE);
			// At most two related shows are drawn. The more link appears only when more than two
			// come back.
			if (relatedShowList.shows.size() > 2) {
				TextView moreView = (TextView) panel.findViewById(2131297076);
				moreView.setVisibility(View.VISIBLE);
				moreView.setOnClickListener(new RelatedShowMoreClickListener(activity));
			}
			List<ViewGroup> itemGroups = new LinkedList<ViewGroup>();
			// The two related-show rows are the tv_add_collect and btn_buy containers. onCreate
			// hides both, so they show only when a related show fills them.
			itemGroups.add((ViewGroup) panel.findViewById(R.id.tv_add_collect));
			itemGroups.add((ViewGroup) panel.findViewById(R.id.btn_buy));
			for (int i = 0; i < count; i++) {
				RelatedShow relatedShow = relatedShowList.shows.get(i);
				ViewGroup itemGroup = itemGroups.get(i);
				itemGroup.setVisibility(View.VISIBLE);
				if (1 == i) {
					panel.findViewById(2131296884).setVisibility(View.VISIBLE);
				}
				ImageView avatarView = (ImageView) itemGroup.findViewById(2131296927);
				TextView nameView = (TextView) itemGroup.findViewById(2131296928);
				TextView titleView = (TextView) itemGroup.findViewById(2131296924);
				TextView contentView = (TextView) itemGroup.findViewById(2131296925);
				ImageView firstPictureView = (ImageView) itemGroup.findViewById(2131296930);
				ImageView secondPictureView = (ImageView) itemGroup.findViewById(2131296931);
				ImageView thirdPictureView = (ImageView) itemGroup.findViewById(2131296932);
				List<Picture> pictures = relatedShow.pictures;
				if (relatedShow.user != null) {
					if (relatedShow.user.avatar != null) {
						ImageLoaderUtil.getInstance()
								.displayImageWithOptions(relatedShow.user.avatar.url, avatarView, 2130837906, 2130837906,
										ImageLoaderUtil.getInstance().getAvatarOptions(), null);
					}
					nameView.setText(relatedShow.user.nickname);
				}
				// The index is stored in the tag so the shared listener can tell which of the two
				// shows was tapped.
				avatarView.setTag(Integer.valueOf(i));
				avatarView.setOnClickListener(new RelatedShowImageClickListener(activity, relatedShowList));
				View itemView = itemGroup.findViewById(2131296923);
				itemView.setTag(Integer.valueOf(i));
				itemView.setOnClickListener(new RelatedShowItemClickListener(activity, relatedShowList));
				titleView.setText(relatedShow.show.title);
				String tag = relatedShow.show.tag;
				int color = activity.getResources().getColor(2131230743);
				String content = relatedShow.show.content;
				if (contentView != null) {
					contentView.setText(Html.fromHtml("<font color=" + color + ">" + tag + "</font> " + content));
				}
				if (pictures != null && pictures.size() > 0) {
					itemGroup.findViewById(2131296929).setVisibility(View.VISIBLE);
					// Only the first three pictures have views; later ones are skipped, and null
					// pictures leave their view as it was.
					for (int j = 0; j < pictures.size(); j++) {
						Picture picture = pictures.get(j);
						if (j == 0 && picture != null) {
							ImageLoaderUtil.getInstance().displayImageWithOptions(picture.url, firstPictureView, 2130837906, 2130837906, null, null);
							firstPictureView.setVisibility(View.VISIBLE);
						} else if (j == 1 && picture != null) {
							ImageLoaderUtil.getInstance().displayImageWithOptions(picture.url, secondPictureView, 2130837906, 2130837906, null, null);
							secondPictureView.setVisibility(View.VISIBLE);
						} else if (j == 2 && picture != null) {
							ImageLoaderUtil.getInstance().displayImageWithOptions(picture.url, thirdPictureView, 2130837906, 2130837906, null, null);
							thirdPictureView.setVisibility(View.VISIBLE);
						}
					}
				}
			}
		}
	}

	static void requestDeleteComment(SKUDetailActivity activity, String commentId) {
		CommentApi.deleteComment(commentId, new DeleteCommentCallback(activity));
	}

	/**
	 * 计算主图某一页的高度：图片 + 说明文字 + 描述文字
	 */
	static int measurePageHeight(SKUDetailActivity activity, int position) {
		// Page height in pixels is 50dp + screen width (the square image) + caption lines × line
		// height + description lines × line height. It loses 10dp with no caption, 20dp with no
		// description, and a further 20dp when both are empty. For example, at 3 px per dp with
		// screen 1080, a 2-line caption of 48px lines and no description gives 150 + 1080 + 96 −
		// 60 = 1266. getLineCount is 0 until a TextView has been laid out, so this is only
		// meaningful after layout.
		int screenWidth = ScreenUtil.getInstance().getScreenWidth();
		int captionHeight = ((TextView) activity.itemViews.get(position).findViewById(2131296680)).getLineCount()
				* ((TextView) activity.itemViews.get(position).findViewById(2131296680)).getLineHeight();
		int descLineCount = ((TextView) activity.itemViews.get(position).findViewById(R.id.item_desc_list_view_item)).getLineCount();
		int contentHeight = ((TextView) activity.itemViews.get(position).findViewById(R.id.item_desc_list_view_item)).getLineHeight()
				* descLineCount + captionHeight + screenWidth;
		int height = DensityUtil.dip2px(50.0F) + contentHeight;
		if (((TextView) activity.itemViews.get(position).findViewById(2131296680)).getLineCount() == 0) {
			height -= DensityUtil.dip2px(10.0F);
		}
		if (((TextView) activity.itemViews.get(position).findViewById(R.id.item_desc_list_view_item)).getLineCount() == 0) {
			height -= DensityUtil.dip2px(20.0F);
		}
		if (((TextView) activity.itemViews.get(position).findViewById(2131296680)).getLineCount() == 0
				&& ((TextView) activity.itemViews.get(position).findViewById(R.id.item_desc_list_view_item)).getLineCount() == 0) {
			height -= DensityUtil.dip2px(20.0F);
			// With neither caption nor description the page padding is dropped as well, so the
			// measured height matches what is drawn.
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
		LogUtil.d("\u5546\u54c1\u8be6\u60c5" + json);
		ShowDetailResponse response = activity.gson.fromJson(json, ShowDetailResponse.class);
		// Only a response with code 0 and data is bound. Otherwise nothing changes and the loading
		// panel stays visible.
		if (response != null && response.code == 0 && response.data != null) {
			activity.showDetail = response.data;
			// showId is replaced by the server's value, which later comment reloads and the direct
			// message intent use.
			activity.showId = activity.showDetail.showId;
			// onResume calls refreshActions before data arrives and returns early, so it must run
			// again once showDetail is set.
			activity.refreshActions();
			activity.updateLikeIcon();
			LogUtil.i("tag_2", "data.userInfo.score = " + activity.showDetail.userInfo.score);
			activity.ratingBar.setMode(2, null);
			if (!TextUtils.isEmpty(activity.showDetail.userInfo.score)) {
				activity.ratingBar.setVisibility(View.VISIBLE);
				// score must parse as a float, or Float.parseFloat throws NumberFormatException.
				float score = Float.parseFloat(activity.showDetail.userInfo.score);
				activity.ratingBar.setScore(score);
			} else {
				activity.ratingBar.setVisibility(View.GONE);
			}
			// Must follow the showDetail assignment: bindPhotos reads showDetail.photos and
			// assigns imagePager, which selectPage below needs.
			activity.bindPhotos(response.data.photos, response.data.goodsInfo);
			ImageView avatarView = (ImageView) activity.shopView.findViewById(2131296789);
			TextView nameView = (TextView) activity.shopView.findViewById(2131296674);
			TextView signatureView = (TextView) activity.shopView.findViewById(2131296676);
			if (activity.showDetail != null && activity.showDetail.userInfo != null) {
				if (!TextUtils.isEmpty(activity.showDetail.userInfo.nickname)) {
					nameView.setVisibility(View.VISIBLE);
					nameView.setText(activity.showDetail.userInfo.nickname);
				} else {
					nameView.setVisibility(View.GONE);
				}
				if (activity.showDetail.userInfo.avatar != null && !TextUtils.isEmpty(activity.showDetail.userInfo.avatar.url)) {
					ImageLoaderUtil.getInstance()
							.displayImageWithOptions(activity.showDetail.userInfo.avatar.url, avatarView, 2130837906, 2130837906,
									ImageLoaderUtil.getInstance().getAvatarOptions(), null);
				} else {
					avatarView.setImageResource(2130837906);
				}
				activity.shopView.setOnClickListener(activity);
				if (!TextUtils.isEmpty(activity.showDetail.userInfo.signature)) {
					signatureView.setVisibility(View.VISIBLE);
					signatureView.setText(activity.showDetail.userInfo.signature);
				} else {
					signatureView.setVisibility(View.GONE);
				}
			}
			// The liker grid is shown only when there is at least one liker.
			if (response.data.likeInfo != null && response.data.likeInfo.likers != null && response.data.likeInfo.likers.size() != 0) {
				activity.gridView.setVisibility(View.VISIBLE);
				activity.gridContainer.setVisibility(View.VISIBLE);
				activity.bindGrid(response.data.likeInfo);
			} else {
				activity.gridView.setVisibility(View.GONE);
				activity.gridContainer.setVisibility(View.GONE);
			}
			int likeCount = activity.showDetail == null ? 0 : activity.showDetail.likeCount;
			activity.likeCountView.setText(activity.getString(2131362351, Integer.valueOf(likeCount)));
			if (activity.showDetail.goodsInfo != null && !TextUtils.isEmpty(activity.showDetail.goodsInfo.goodsId)) {
				ShowListApi.search("", activity.showDetail.goodsInfo.goodsId, 0, 3, new RelatedShowCallback(activity));
			} else {
				ViewGroup panel = (ViewGroup) activity.findViewById(R.id.info_layout);
				panel.findViewById(R.id.item_pictures_grid_layout).setVisibility(View.GONE);
				panel.findViewById(2131296885).setVisibility(View.GONE);
				panel.findViewById(2131296884).setVisibility(View.GONE);
				panel.findViewById(R.id.tv_like_sum).setVisibility(View.GONE);
			}
			activity.imagePager.selectPage(0);
			// The loading panel is hidden only on the success path.
			activity.loadingView.setVisibility(View.GONE);
		}
	}

	/**
	 * Clears the flag so the next like tap can send a request; the return value is always false.
	 */
	static boolean clearLikeRequesting(SKUDetailActivity activity) {
		activity.likeRequesting = false;
		return false;
	}

	/**
	 * Same effect as clearLikeRequesting and also always returns false.
	 */
	static boolean resetLikeRequesting(SKUDetailActivity activity) {
		activity.likeRequesting = false;
		return false;
	}

	/**
	 * Re-enables the buy button request; always returns false.
	 */
	static boolean clearRequestPending(SKUDetailActivity activity) {
		activity.requestPending = false;
		return false;
	}
	
	public final String getShowId() {
		return showId;
	}
	
}
