/*
 * Shows the detail page for one goods post. onCreate reads the show_id extra, builds the
 * GoodsDetailViews helper, then sends two asynchronous requests, one for the post detail and one
 * for its comments. The callbacks report back through the static onShowDetailLoaded and
 * onCommentsLoaded methods, which store the parsed post in show and hand it to the views helper to
 * bind. A loaded post with a shop id also requests that shop's posts, which showRecommendations
 * lays out. Click handlers read show, and the requestInFlight and shopRequesting flags block a
 * second like or buy request while one is pending.
 */
package com.valnorix.meimiao.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valnorix.json.JsonParser;
import com.valnorix.meimiao.LoginActivity;
import com.valnorix.meimiao.R;
import com.valnorix.meimiao.api.CommentApi;
import com.valnorix.meimiao.api.GoodsApi;
import com.valnorix.meimiao.api.ShowApi;
import com.valnorix.meimiao.api.ShowListApi;
import com.valnorix.meimiao.dialog.ShareConfirmDialog;
import com.valnorix.meimiao.dialog.DialogStyle;
import com.valnorix.meimiao.feature.base.BaseActivity;
import com.valnorix.meimiao.model.MessageList;
import com.valnorix.meimiao.model.ReviewAttr;
import com.valnorix.meimiao.model.Show;
import com.valnorix.meimiao.model.ShowFeed;
import com.valnorix.meimiao.model.ShowInfo;
import com.valnorix.meimiao.model.ShowInfoResponse;
import com.valnorix.meimiao.stat.StatisticsManager;
import com.valnorix.meimiao.utils.ApiClient;
import com.valnorix.meimiao.utils.GeolocationManager;
import com.valnorix.meimiao.utils.Logger;
import com.valnorix.meimiao.utils.NavigationUtils;
import com.valnorix.meimiao.utils.ToastUtil;
import com.valnorix.meimiao.utils.UserSession;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 商品详情页面
 */
public class GoodsDetailActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Starts as the show_id extra and is replaced by the id in the loaded detail; comment reloads
	 * and the chat intent use it.
	 */
	public String showId;
	public List<View> viewList = new ArrayList<View>();
	public List<ReviewAttr> items = new ArrayList<ReviewAttr>();
	/**
	 * Stays null until a detail response with code 0 and data arrives, so the like, share and buy
	 * handlers check it first.
	 */
	public ShowInfo show;

	GoodsDetailViews views;

	/**
	 * 显示评论列表
	 */
	static void onCommentsLoaded(GoodsDetailActivity activity, MessageList commentList) {
		// The reset runs on every call, including the reload that onActivityResult triggers,
		// before anything is bound.
		activity.views.resetComments();
		if (commentList != null && commentList.body != null && commentList.body.size() > 0) {
			// 评论超过两条时显示该按钮
			if (commentList.body.size() > 2) {
				TextView moreView = (TextView) activity.views.commentContainer.findViewById(R.id.goods_detail_comment_more);
				moreView.setVisibility(View.VISIBLE);
				moreView.setOnClickListener(new MoreCommentsClickListener(activity));
			}
			activity.views.bindComments(commentList);
		} else {
			// A null list, a null body or an empty body all end here and show the empty
			// placeholder.
			activity.views.commentContainer.findViewById(R.id.goods_detail_comment_empty).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 解析并显示商品详情
	 */
	static void onShowDetailLoaded(GoodsDetailActivity activity, String json) {
		Logger.d("商品详情" + json);
		// A null parse shows a load error and leaves the page open. A non-zero code shows the
		// server message and closes the page. Code 0 with null data does nothing, so the loading
		// view stays visible.
		ShowInfoResponse response = activity.jsonParser.fromJson(json, ShowInfoResponse.class);
		if (response != null) {
			if (response.code == 0) {
				if (response.data != null) {
					activity.show = response.data;
					// Takes the server's id so that later comment reloads and the chat screen use
					// it, not the launch extra.
					activity.showId = activity.show.showId;
					activity.views.bindHeader();
					activity.views.bindShopInfo();
					activity.views.bindGoodsInfo();
					activity.views.bindDescription();
					activity.views.bindLike(response.data.likeInfo);
					activity.views.refresh();
					activity.views.bindFooter();
					// Binding runs first, then the page scrolls back to the top and the loading
					// cover is removed.
					activity.views.scrollContainer.scrollTo(0, 0);
					activity.views.loadingView.setVisibility(View.GONE);
					// 加载同一商家的推荐
					if (activity.show.goodsInfo != null && !TextUtils.isEmpty(activity.show.goodsInfo.shopId)) {
						// Passes "0" and "3" for the shop's posts; RecommendCallback receives the
						// reply, not this method.
						ShowListApi.getShopBaShows(activity.show.goodsInfo.shopId, "0", "3",
								new RecommendCallback(activity));
					}
				}
			} else {
				ToastUtil.showToast(response.message);
				activity.finish();
			}
		} else {
			ToastUtil.showToastResId(R.string.load_error);
		}
	}

	static void reloadComments(GoodsDetailActivity activity, String showId) {
		activity.loadComments(showId);
	}

	/**
	 * Clears the like guard so toggleLike sends again; like clearRequestInFlight, it always
	 * returns false.
	 */
	static boolean resetRequestInFlight(GoodsDetailActivity activity) {
		activity.requestInFlight = false;
		return false;
	}

	static boolean clearRequestInFlight(GoodsDetailActivity activity) {
		activity.requestInFlight = false;
		return false;
	}

	/**
	 * Clears the buy guard that onClick sets, so the buy container can send another goods request.
	 */
	static boolean resetShopRequesting(GoodsDetailActivity activity) {
		activity.shopRequesting = false;
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_detail);

		Intent intent = getIntent();
		// Can be null if the launcher left it out; it is passed unchanged to both requests below.
		showId = intent.getStringExtra("show_id");

		views = new GoodsDetailViews(this);
		
		// The views must be set up before the requests go out, because both callbacks bind into
		// them.
		views.init();

		// 发送异步请求,获取数据
		String lon = String.valueOf(GeolocationManager.getInstance().getPoint().longitude);
		String lat = String.valueOf(GeolocationManager.getInstance().getPoint().latitude);
		ShowApi.getShowById(showId, "1.7.0", lat, lon, new ShowDetailCallback(this));

		// 发送异步请求，加载评论列表
		loadComments(showId);
	}

	private void loadComments(String showId) {
		// page is never changed in this class, so every load asks for page "0".
		CommentApi.getCommentList(showId, String.valueOf(page), new CommentsCallback(this));
	}

	public final void setCommentCount(int count) {
		views.commentCountView.setText(getString(R.string.goods_detail_comment_count, count));
	}

	public final void showRecommendations(ShowFeed preview) {
		views.resetRecommendations();

		// Slots go in top-then-mid order, so post 0 fills the top slot and post 1 the mid slot;
		// both start hidden.
		List<View> otherSpotViews = new LinkedList<View>();

		ViewGroup topSpotView = (ViewGroup) views.recommendContainer
				.findViewById(R.id.goods_detail_recommend_spot_top);
		topSpotView.setVisibility(View.GONE);
		otherSpotViews.add(topSpotView);

		ViewGroup midSpotView = (ViewGroup) views.recommendContainer
				.findViewById(R.id.goods_detail_recommend_spot_mid);
		midSpotView.setVisibility(View.GONE);
		otherSpotViews.add(midSpotView);
		
		int headTitle = R.string.goods_detail_recommend_title;
		// 设置标题
		if (preview != null && preview.shows != null && preview.shows.size() > 2) {
			headTitle = R.string.goods_detail_recommend_all_title;
		} else {
			headTitle = R.string.goods_detail_recommend_title;
		}
		TextView titleView = (TextView) views.recommendContainer.findViewById(R.id.goods_detail_recommend_title_view);
		titleView.setVisibility(View.VISIBLE);
		titleView.setText(headTitle);
		titleView.setOnClickListener(new RecommendMoreClickListener(views));

		if (preview != null && preview.shows != null && preview.shows.size() > 0) {
			// At most two posts are shown, one per slot: 5 posts give length 2, 1 post gives
			// length 1.
			int length = preview.shows.size() > 2 ? 2 : preview.shows.size();
			for (int i = 0; i < length; i++) {
				Show info = preview.shows.get(i);
				ViewGroup viewGroup = (ViewGroup) otherSpotViews.get(i);
				viewGroup.setVisibility(View.VISIBLE);
				// The divider before the mid slot appears only when a second post exists.
				if (1 == i) {
					views.recommendContainer.findViewById(R.id.goods_detail_recommend_line_mid)
							.setVisibility(View.VISIBLE);
				}
				views.bindRecommendItem(info, viewGroup);
			}
		} else {
			// With no posts, both slots stay hidden and only the top divider shows.
			views.recommendContainer.findViewById(R.id.goods_detail_recommend_line_top)
					.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 喜欢或者取消喜欢
	 */
	public final void toggleLike(final int isLike, String showId) {
		// While a like request is pending, a tap only shows the loading indicator and sends
		// nothing.
		if (requestInFlight) {
			showDefaultLoading();
		} else {
			requestInFlight = true;
			showDefaultLoading();

			// isLike为0时取消喜欢，否则添加喜欢
			String url = isLike == 0 ? "like/like_delete" : "like/like_add";

			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("show_id", showId));
			ApiClient.request(params, url, "post", new LikeCallback(this, isLike));
		}

	}

	// 相应事件
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 顶部返回
		case R.id.base_top_title_back_container: {
			finish();
			break;
		}
		case R.id.goods_detail_like: {
			StatisticsManager.getInstance().logEvent(this, "like_click");
			// 未登录则跳转至登录页
			if (!UserSession.isLoggedIn()) {
				startActivity(new Intent(GoodsDetailActivity.this, LoginActivity.class));
				return;
			}
			if (show == null) {
				break;
			}
			// 计算出isLike服务端的值; a show without like info is not liked yet
			int isLike = show.likeInfo == null ? 1 : (show.likeInfo.isLike + 1) % 2;
			// The button is marked at once, before the server replies.
			v.setSelected(isLike==0?false:true);
			toggleLike(isLike, show.showId);
			break;
		}

		case R.id.goods_detail_dms: {
			StatisticsManager.getInstance().logEvent(this, "dms_click");
			// 未登录则跳转至登录页
			if (!UserSession.isLoggedIn()) {
				startActivity(new Intent(GoodsDetailActivity.this, LoginActivity.class));
				return;
			}

			// 有showId 有商品信息 有用户信息
			// The chat screen is the other version's (ui.IMo2oActivity), brought in with the chat screens.
			Intent intent = new Intent(GoodsDetailActivity.this, IMo2oActivity.class);
			// Uses the showId field, so the chat screen opens even if the detail has not loaded.
			intent.putExtra("show_id", showId);
			if (show != null && show.goodsInfo != null
					&& !TextUtils.isEmpty(show.goodsInfo.shopId)) {
				// Goods info is added only when it carries a shop id; user info only needs to be
				// present.
				intent.putExtra("goods_info", jsonParser.toJson(show.goodsInfo));
			}
			if (show != null && show.userInfo != null) {
				intent.putExtra("user_info", jsonParser.toJson(show.userInfo));
			}
			startActivity(intent);
			break;
		}

		case R.id.goods_detail_share: {
			StatisticsManager.getInstance().logEvent(this, "share_click");
			// 显示分享框,里面有分享内容
			if (show != null && !TextUtils.isEmpty(show.showId)) {
				ShareConfirmDialog dialog = new ShareConfirmDialog(this);
				dialog.setShareListener(new ShareCallback(GoodsDetailActivity.this));
				dialog.setShowId(show.showId);
				dialog.setStyle(DialogStyle.SHARE_SHOW);
				dialog.show();
			}
			break;
		}

		case R.id.goods_detail_buy_container: {
			// Nothing happens with no shop id or with a goods request pending. Login is checked
			// only after these tests, so a tap before the detail loads does nothing.
			if (show != null && show.goodsInfo != null
					&& !TextUtils.isEmpty(show.goodsInfo.shopId) && !shopRequesting) {
				// 未登录则跳转至登录页
				if (!UserSession.isLoggedIn()) {
					startActivity(new Intent(GoodsDetailActivity.this, LoginActivity.class));
					return;
				}
				// Set before sending, so later taps are ignored until the flag is cleared.
				shopRequesting = true;
				GoodsApi.getGoodsById(show.goodsInfo.goodsId, new BuyCallback(this));
			}
			break;
		}

		case R.id.goods_detail_header_show_shop_container: {
			if (show != null && show.userInfo != null && !TextUtils.isEmpty(show.userInfo.userId)) {
				NavigationUtils.openUserPage(GoodsDetailActivity.this, show.userInfo);
				StatisticsManager.getInstance().logEvent(this, "shop_owner_click");
			}
			break;
		}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// refresh also runs on every resume, so returning from another screen rebinds that part of
		// the page.
		views.refresh();
	}

	boolean shopRequesting = false;
	JsonParser jsonParser = new JsonParser();

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 评论
		if (99 == requestCode && RESULT_OK == resultCode) {
			loadComments(showId);
		}
	}

	private int page = 0;
}
