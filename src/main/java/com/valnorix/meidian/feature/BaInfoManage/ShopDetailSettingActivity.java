/*
 * Collects shop details and routes each row to an editor screen. Shop info is requested through
 * SmsSender on create, and requested again whenever a screen started with request code 3 returns
 * RESULT_OK. The covers row passes covers as JSON to AddBaCoverActivity. The area row passes the
 * current area ids to ChooseActivity in area mode. The text rows pass a field constant and the
 * shown text to UserInfoCommitActivity. The work time row opens BaWorkTimeSetup without waiting
 * for a result, and a request code 1 result updates the shop name and address directly.
 */
package com.valnorix.meidian.feature.BaInfoManage;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.valnorix.meidian.feature.BaCover.AddBaCoverActivity;
import com.valnorix.meidian.model.CoverItem;
import com.valnorix.meidian.model.DistrictInfo;
import com.valnorix.meidian.model.ShopInfoResponse;
import com.valnorix.meidian.net.SmsSender;
import com.valnorix.meidian.photo.PhotoChooseActicity;
import com.valnorix.gson.Gson;
import com.valnorix.meimiao.R;
import com.valnorix.meimiao.model.UserInfo;

import java.util.List;

/**
 * 商家信息采集页面
 */
public class ShopDetailSettingActivity extends PhotoChooseActicity implements
    View.OnClickListener {
	TextView introView;
	TextView shopNameView;
	TextView areaView;
	TextView titleView;
	TextView addressView;
	TextView phoneView;
	TextView userNameView;
	private String shopName;
	private String shopAddress;
	Gson jsonParser = new Gson();
	/**
	 * Server shop data read by getAreaNames and getAreaIds, which treat a null value differently.
	 */
	ShopInfoResponse shopInfo;
	/**
	 * Cover list sent to the cover editor as JSON; the edit row does nothing while this is null.
	 */
	List<CoverItem> covers;

	// 内容为空时清空文本
	static void setTextOrEmpty(TextView view, String text) {
		if (TextUtils.isEmpty(text)) {
			view.setText("");
		} else {
			view.setText(text);
		}
	}

	// 获取已经选择过的地区名称，逗号分隔
	String getAreaNames() {
		// Dereferences shopInfo and its userInfo directly, so callers need both set; a null area
		// list yields an empty string. Areas named A and B give A,B.
		UserInfo info = shopInfo.userInfo;
		String names;
		if (info.serviceAreas != null && info.serviceAreas.size() >= 0) {
			StringBuilder sb = new StringBuilder();
			String[] ids = new String[info.serviceAreas.size()];
			for (int i = 0; i < info.serviceAreas.size(); i++) {
				DistrictInfo item = info.serviceAreas.get(i);
				sb.append(item.name + ",");
				ids[i] = item.id;
			}
			if (sb.toString().endsWith(",")) {
				sb.delete(sb.length() - 1, sb.length());
			}
			names = sb.toString();
		} else {
			names = "";
		}
		return names;
	}

	/**
	 * Called when the activity is first created.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_detail_setting_activity);

		loadShopInfo();

		TextView tvTitle = (TextView) findViewById(R.id.title_text);
		tvTitle.setText(getString(R.string.add_shop_detail_title));

		introView = (TextView) findViewById(R.id.tv_intro);
		shopNameView = (TextView) findViewById(R.id.tv_shp_name);
		addressView = (TextView) findViewById(R.id.tv_shp_addr);
		phoneView = (TextView) findViewById(R.id.tv_phone);
		userNameView = (TextView) findViewById(R.id.tv_username);
		titleView = (TextView) findViewById(R.id.ba_space);

		areaView = (TextView) findViewById(R.id.tv_loc_area);

		View btn = findViewById(R.id.go_back);
		btn.setOnClickListener(this);

		btn = findViewById(R.id.rl_work_time);
		btn.setOnClickListener(this);
		btn = findViewById(R.id.rl_show_edit);
		btn.setOnClickListener(this);

		btn = findViewById(R.id.rl_loc_area);
		btn.setOnClickListener(this);
		btn = findViewById(R.id.rl_space_name);
		btn.setOnClickListener(this);

		btn = findViewById(R.id.rl_intro);
		btn.setOnClickListener(this);
		btn = findViewById(R.id.rl_shp_name);
		btn.setOnClickListener(this);

		btn = findViewById(R.id.rl_shp_addr);
		btn.setOnClickListener(this);
		btn = findViewById(R.id.rl_phone);
		btn.setOnClickListener(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	// 读取店铺信息
	private void loadShopInfo() {
		requestInFlight = true;
		showDefaultLoading();
		SmsSender.getShopInfo(new ShopInfoCallback(this));
	}

	// 获取已经选择过的地区ID列表
	private String[] getAreaIds() {
		// Returns null when shopInfo, userInfo or the area list is missing, and an empty array for
		// an empty list; the result goes straight to ChooseActivity as area_id_array.
		UserInfo info = shopInfo != null ? shopInfo.userInfo : null;
		String[] ids = null;

		if (info != null) {
			if (info.serviceAreas != null && info.serviceAreas.size() >= 0) {
				ids = new String[info.serviceAreas.size()];
				for (int i = 0; i < info.serviceAreas.size(); i++) {
					DistrictInfo item = info.serviceAreas.get(i);
					ids[i] = item.id;
				}
			}
		}

		return ids;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();

		Intent intent = new Intent();

		switch (id) {
		case R.id.go_back:// 返回
			finish();
			break;
		case R.id.rl_show_edit:// 编辑橱窗
			// Request code 3 makes onActivityResult reload the shop info when this screen returns
			// OK.
			if (covers != null) {
				intent.setClass(ShopDetailSettingActivity.this, AddBaCoverActivity.class);
				intent.putExtra("cover", jsonParser.toJson(covers));
				startActivityForResult(intent,3);
			}
			break;
		case R.id.rl_work_time:
			intent.setClass(ShopDetailSettingActivity.this, BaWorkTimeSetup.class);
			// Plain startActivity, so work time changes never trigger a reload here.
			startActivity(intent);
			// 跳转工作时间选择界面
			break;
		case R.id.rl_loc_area:
			intent.setClass(ShopDetailSettingActivity.this, ChooseActivity.class);
			intent.putExtra("title", getString(R.string.service_area));
			intent.putExtra("from_where", ChooseActivity.SELECT_AREA);
			intent.putExtra("area_id_array", getAreaIds());
			startActivityForResult(intent, 3);
			break;
		case R.id.rl_space_name:
			// Each text row opens the editor with its field constant and the text currently shown,
			// which the editor prefills.
			editField(UserInfoCommitActivity.USER_INFO_NICK_NAME,
			    titleView.getText().toString());
			break;
		case R.id.rl_shp_name:
			editField(UserInfoCommitActivity.USER_INFO_SHOP_NAME,
			    shopNameView.getText().toString());
			break;
		case R.id.rl_shp_addr:
			editField(UserInfoCommitActivity.USER_INFO_SHOP_ADDR,
			    addressView.getText().toString());
			break;
		case R.id.rl_intro:
			editField(UserInfoCommitActivity.USER_INFO_INTRO,
			    introView.getText().toString());
			break;
		case R.id.rl_phone:
			editField(UserInfoCommitActivity.USER_INFO_PHONE,
			    phoneView.getText().toString());
			break;
		}
	}

	// 编辑某个字段
	private void editField(int fromWhere, String content) {
		Intent intent = new Intent();
		intent.setClass(this, UserInfoCommitActivity.class);
		intent.putExtra("from_where", fromWhere);
		intent.putExtra("content", content);
		startActivityForResult(intent, 3);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (resultCode == RESULT_OK && intent != null) {
			// Request code 1 carries shop_name and shop_addr. An empty address hides both the
			// address row and its divider line; otherwise both are shown with the new text.
			if (requestCode == 1) {
				String shpName = intent.getStringExtra("shop_name");
				String shpAddr = intent.getStringExtra("shop_addr");
				shopName = shpName;
				shopAddress = shpAddr;
				shopNameView.setText(shopName);

				if (!TextUtils.isEmpty(shopAddress)) {
					findViewById(R.id.shop_address_line).setVisibility(View.VISIBLE);
					findViewById(R.id.rl_shp_addr).setVisibility(View.VISIBLE);
					addressView.setText(shopAddress);
				} else {
					findViewById(R.id.shop_address_line).setVisibility(View.GONE);
					findViewById(R.id.rl_shp_addr).setVisibility(View.GONE);
				}
			}
		}
		// Unlike the block above, this reload does not require a result intent.
		if (requestCode == 3 && resultCode == RESULT_OK) {
			loadShopInfo();
		}
	}
}
