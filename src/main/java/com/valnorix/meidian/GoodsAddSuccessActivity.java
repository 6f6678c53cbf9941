/*
 * Shows the result screen after a goods item is added, keyed by a show id read from the launching
 * intent. Its buttons can start another add screen and close this one, open a web page for the
 * show id, post a share request to "share/share_show" for one of two channels, or close the
 * screen. The share request goes to a ShareCallback along with the chosen share type. The static
 * helpers take the activity explicitly, so outside code can pass share text to ShareHelper or
 * reset the inherited requestInFlight flag.
 */
package com.valnorix.meidian;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.feature.base.BaseActivity;
import com.valnorix.meimiao.utils.ApiClient;
import com.valnorix.meimiao.utils.NavigationUtils;
import com.valnorix.meimiao.utils.ShareHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 添加商品完成
 */
public class GoodsAddSuccessActivity extends BaseActivity implements OnClickListener {
	
	private String showId;

	/**
	 * Nothing is shared when url is empty. An empty title or content falls back to the same fixed
	 * text. shareType 1 goes to a friend, 2 goes to a group, and any other value is ignored.
	 */
	static void share(GoodsAddSuccessActivity activity, int shareType, String title, String content, String url, String imageUrl) {
		// 标题或内容为空时使用默认文案
		String shareTitle = TextUtils.isEmpty(title) ? "\u7f8e\u55b5\u5206\u4eab" : title;
		String shareContent = TextUtils.isEmpty(content) ? "\u7f8e\u55b5\u5206\u4eab" : content;
		if (!TextUtils.isEmpty(url)) {
			ShareHelper shareHelper = ShareHelper.getInstance();
			if (shareType == 1) {
				shareHelper.shareToFriend(activity, shareTitle, shareContent, imageUrl, url);
			} else if (shareType == 2) {
				shareHelper.shareToGroup(activity, shareTitle, shareContent, imageUrl, url);
			}
		}
	}

	/**
	 * Resets the flag so the next share request can be sent. It always returns false, so a caller
	 * can hand the result straight back where a boolean is expected.
	 */
	static boolean clearRequestInFlight(GoodsAddSuccessActivity activity) {
		activity.requestInFlight = false;
		return false;
	}

	static boolean clearRequestInFlightAfterError(GoodsAddSuccessActivity activity) {
		activity.requestInFlight = false;
		return false;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dian_layout_add_success);
		//设置头部信息
		((TextView)findViewById(R.id.title)).setText(getString(R.string.meidian_goods_add_success));
		((TextView)findViewById(R.id.done)).setText(getString(R.string.meidian_done));
		findViewById(R.id.back).setVisibility(View.GONE);
		findViewById(R.id.done).setVisibility(View.VISIBLE);
		// Kept in a field because onActivityResult later writes a returned name into it.
		nameView = (TextView) findViewById(R.id.title_text);
		findViewById(R.id.done).setOnClickListener(this);
		findViewById(R.id.btn_new).setOnClickListener(this);
		findViewById(R.id.btn_extend).setOnClickListener(this);
		findViewById(R.id.btn_share_wechat).setOnClickListener(this);
		findViewById(R.id.btn_share_group).setOnClickListener(this);
		
		
		// Can be null when the extra is absent; it is passed as is to both the web page and the
		// share request.
		showId = getIntent().getStringExtra("show_id");
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		com.valnorix.meimiao.BaseActivity.removeActivity(this);
		super.onDestroy();
	}
	private TextView nameView;
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.btn_new://继续添加
			intent = new Intent(GoodsAddSuccessActivity.this, GoodsAddNewActivity.class);
			intent.putExtra("from_where", 1);
			startActivity(intent);
			// Finishing here keeps this result screen out of the back stack behind the new add
			// screen.
			finish();
			break;
		case R.id.btn_extend:
			NavigationUtils.openWebPage(this, 3, showId);
			break;
		case R.id.btn_share_wechat://分享微信
			shareShow(1, 1);
			break;
		case R.id.btn_share_group://分享微信群
			shareShow(2, 2);
			break;
		case R.id.done://确定
			finish();
			break;	
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The request code is not checked, so any child that returns RESULT_OK with data updates
		// this view. A missing "name" extra sets null text.
		if(resultCode == Activity.RESULT_OK && data!= null){
			String name = data.getStringExtra("name");
			nameView.setText(name);
		}
	}
	private void shareShow(int showType, int channelId){
		showDefaultLoading();
		// While a request is marked in flight, no new share is posted; this method itself does not
		// set the flag.
		if(requestInFlight)
			return;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("show_id", showId));
		params.add(new BasicNameValuePair("channel_id", String.valueOf(channelId)));
		// channelId is sent to the server, while showType stays with the callback to pick friend
		// (1) or group (2).
		ApiClient.request(params, "share/share_show", "post", new ShareCallback(this, showType));
	}
}
