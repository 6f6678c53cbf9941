package com.valnorix.meimiao.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valnorix.json.JsonParser;
import com.valnorix.meimiao.R;
import com.valnorix.meimiao.api.BackgroundExecutor;
import com.valnorix.meimiao.api.MessageApi;
import com.valnorix.meimiao.api.RecommendApi;
import com.valnorix.meimiao.api.ShowApi;
import com.valnorix.meimiao.dialog.ConfirmDialog2;
import com.valnorix.meimiao.dialog.DialogStyle;
import com.valnorix.meimiao.feature.base.BaseActivity;
import com.valnorix.meimiao.feature.base.MyApplication;
import com.valnorix.meimiao.model.CommentList;
import com.valnorix.meimiao.model.ReviewAttr;
import com.valnorix.meimiao.model.ShowDetail;
import com.valnorix.meimiao.model.ShowDetailResponse;
import com.valnorix.meimiao.model.ShowItem;
import com.valnorix.meimiao.model.ShowPreview;
import com.valnorix.meimiao.stats.Analytics;
import com.valnorix.meimiao.utils.ApiClient;
import com.valnorix.meimiao.utils.LocationManager;
import com.valnorix.meimiao.utils.LogUtils;
import com.valnorix.meimiao.utils.NavigationUtils;
import com.valnorix.meimiao.utils.ToastUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 商品详情页面
 */
public class GoodsDetailActivity extends BaseActivity implements View.OnClickListener {

	public String showId;
	public List<View> viewList = new ArrayList<View>();
	public List<ReviewAttr> items = new ArrayList<ReviewAttr>();
	public ShowDetail show;

	GoodsDetailViews views;

	/**
	 * 显示评论列表
	 */
	static void onCommentsLoaded(GoodsDetailActivity activity, CommentList commentList) {
		// Cleared first so a reload replaces the earlier comments instead of adding to them. A
		// null or empty list shows the empty-state view.
		activity.views.resetComments();
		if (commentList != null && commentList.comments != null && commentList.comments.size() > 0) {
			// 评论超过两条时显示该按钮
			if (commentList.comments.size() > 2) {
				// The "more" view is shown only when there are more than two comments.
				TextView moreView = (TextView) activity.views.commentContainer.findViewById(2131297116);
				moreView.setVisibility(View.VISIBLE);
				moreView.setOnClickListener(new MoreCommentsClickListener(activity));
			}
			activity.views.bindComments(commentList);
		} else {
			activity.views.commentContainer.findViewById(2131297112).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 解析并显示商品详情
	 */
	static void onShowDetailLoaded(GoodsDetailActivity activity, String json) {
		LogUtils.d("商品详情" + json);
		// A null parse result only shows a toast and keeps the page open. A nonzero code shows the
		// server message and closes the page. Code 0 with null data changes nothing, so the
		// loading view stays visible.
		ShowDetailResponse response = activity.jsonParser.fromJson(json, ShowDetailResponse.class);
		if (response != null) {
			if (response.code == 0) {
				if (response.data != null) {
					activity.show = response.data;
					// From here on, the id returned by the server replaces the one from the
					// intent. Liking, messaging and comments use it.
					activity.showId = activity.show.id;
					activity.views.bindHeader();
					activity.views.bindShopInfo();
					activity.views.bindGoodsInfo();
					activity.views.bindDescription();
					activity.views.bindLike(response.data.like);
					activity.views.refresh();
					activity.views.bindFooter();
					// Runs after every bind, so the page is at the top before the loading view is
					// hidden.
					activity.views.scrollContainer.scrollToPosition(0);
					activity.views.loadingView.setVisibility(View.GONE);
					// 加载同一商家的推荐
					if (activity.show.goods != null && !TextUtils.isEmpty(activity.show.goods.shopId)) {
						// Asks for 3 shows from offset 0 of the same shop. Only the first two are
						// displayed; a third one switches the title to the "all" text.
						RecommendApi.getShopShows("", activity.show.goods.shopId, 0, 3,
								new RecommendCallback(activity));
					}
				}
			} else {
				ToastUtils.show(response.message);
				activity.finish();
			}
		} else {
			ToastUtils.show(2131427730);
		}
	}

	static void reloadComments(GoodsDetailActivity activity, String showId) {
		activity.loadComments(showId);
	}

	/**
	 * Always returns false. It frees the like request so the next tap can send again.
	 */
	static boolean resetRequestInFlight(GoodsDetailActivity activity) {
		activity.requestInFlight = false;
		return false;
	}

	/**
	 * Same effect as resetRequestInFlight, and it also always returns false.
	 */
	static boolean clearRequestInFlight(GoodsDetailActivity activity) {
		activity.requestInFlight = false;
		return false;
	}

	/**
	 * Always returns false. It frees the buy button for another shop request.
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
		showId = intent.getStringExtra("show_id");

		views = new GoodsDetailViews(this);
		
		views.init();

		// 发送异步请求,获取数据
		String lon = String.valueOf(LocationManager.getInstance().getLocation().longitude);
		String lat = String.valueOf(LocationManager.getInstance().getLocation().latitude);
		ShowApi.getShowDetail(showId, lat, lon, new ShowDetailCallback(this));

		// 发送异步请求，加载评论列表
		loadComments(showId);
	}

	private void loadComments(String showId) {
		// The page number is sent as a string.
		MessageApi.loadComments(showId, String.valueOf(page), new CommentsCallback(this));
	}

	public final void setCommentCount(int count) {
		views.commentCountView.setText(getString(R.string.goods_detail_comment_count, count));
	}

	public final void showRecommendations(ShowPreview preview) {
		views.resetRecommendations();

		// List order sets slot order: index 0 is the top slot and index 1 is the mid slot.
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
		TextView titleView = (TextView) views.recommendContainer.findViewById(2131296701);
		titleView.setVisibility(View.VISIBLE);
		titleView.setText(headTitle);
		titleView.setOnClickListener(new RecommendMoreClickListener(views));

		if (preview != null && preview.shows != null && preview.shows.size() > 0) {
			// Capped at 2 because there are only two slots. For example, 3 shows give 2 items and
			// 1 show gives 1 item.
			int length = preview.shows.size() > 2 ? 2 : preview.shows.size();
			for (int i = 0; i < length; i++) {
				ShowItem info = preview.shows.get(i);
				ViewGroup viewGroup = (ViewGroup) otherSpotViews.get(i);
				viewGroup.setVisibility(View.VISIBLE);
				// The mid divider appears only when a second item fills the mid slot.
				if (1 == i) {
					views.recommendContainer.findViewById(R.id.goods_detail_recommend_line_mid)
							.setVisibility(View.VISIBLE);
				}
				views.bindRecommendItem(info, viewGroup);
			}
		} else {
			// With no items, only the top divider is shown.
			views.recommendContainer.findViewById(R.id.goods_detail_recommend_line_top)
					.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 喜欢或者取消喜欢
	 */
	public final void toggleLike(final int isLike, String showId) {
		// While a like request is pending, a tap only shows loading and sends nothing, until
		// requestInFlight is cleared.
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
			// The click is logged even when the user is sent to login.
			Analytics.getInstance().onEvent(this, "like_click");
			// 未登录则跳转至登录页
			if (MyApplication.currentAccount == null
					|| TextUtils.isEmpty(MyApplication.currentAccount.accessToken)) {
				startActivity(new Intent(GoodsDetailActivity.this, LoginActivity.class));
				return;
			}
			// 计算出isLike服务端的值
			int isLike = (show.like.state + 1) % 2;
			v.setSelected(isLike==0?false:true);
			toggleLike(isLike, show.id);
			break;
		}

		case R.id.goods_detail_dms: {
			Analytics.getInstance().onEvent(this, "dms_click");
			// 未登录则跳转至登录页
			if (MyApplication.currentAccount == null
					|| TextUtils.isEmpty(MyApplication.currentAccount.accessToken)) {
				startActivity(new Intent(GoodsDetailActivity.this, LoginActivity.class));
				return;
			}

			// 有showId 有商品信息 有用户信息
			Intent intent = new Intent(GoodsDetailActivity.this, IMo2oActivity.class);
			intent.putExtra("show_id", showId);
			// Goods info is attached only when it carries a shop id.
			if (show != null && show.goods != null
					&& !TextUtils.isEmpty(show.goods.shopId)) {
				intent.putExtra("goods_info", jsonParser.toJson(show.goods));
			}
			if (show != null && show.user != null) {
				intent.putExtra("user_info", jsonParser.toJson(show.user));
			}
			startActivity(intent);
			break;
		}

		case R.id.goods_detail_share: {
			Analytics.getInstance().onEvent(this, "share_click");
			// 显示分享框,里面有分享内容
			if (show != null && !TextUtils.isEmpty(show.id)) {
				ConfirmDialog2 dialog = new ConfirmDialog2(this);
				dialog.setShareListener(new ShareCallback(GoodsDetailActivity.this));
				dialog.setShowId(show.id);
				dialog.setStyle(DialogStyle.SHARE_SHOW);
				dialog.show();
			}
			break;
		}

		case R.id.goods_detail_buy_container: {
			// shopRequesting blocks repeated taps until the shop request resets it.
			if (show != null && show.goods != null
					&& !TextUtils.isEmpty(show.goods.shopId) && !shopRequesting) {
				// 未登录则跳转至登录页
				if (MyApplication.currentAccount == null
						|| TextUtils.isEmpty(MyApplication.currentAccount.accessToken)) {
					startActivity(new Intent(GoodsDetailActivity.this, LoginActivity.class));
					return;
				}
				shopRequesting = true;
				BackgroundExecutor.execute(show.goods.shopId, new BuyCallback(this));
			}
			break;
		}

		case R.id.goods_detail_header_show_shop_container: {
			if (show.user != null && !TextUtils.isEmpty(show.user.id)) {
				NavigationUtils.openUserPage(GoodsDetailActivity.this, show.user);
				Analytics.getInstance().onEvent(this, "shop_owner_click");
			}
			break;
		}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Rebinds on every return, so changes made on other screens show up here.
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
