/*
 * Builds the order confirmation screen as a ListView with an address header, an order-info header
 * with a remark line, and a pay footer around an OrderAdapter. onCreate starts two requests, one
 * for the saved address and one to initialise the order from the goods extras; their callbacks
 * receive this activity. bindAddress and bindOrderInfo put the loaded data into the views. Tapping
 * the address button opens EditAddressActivity with request code 5001, and an OK result rebuilds
 * addressInfo from the returned extras and rebinds it.
 */
package com.valnorix.meimiao;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valnorix.gson.Gson;
import com.valnorix.meimiao.adapter.OrderAdapter;
import com.valnorix.meimiao.api.UserApi;
import com.valnorix.meimiao.api.OrderApi;
import com.valnorix.meimiao.model.Order;
import com.valnorix.meimiao.model.OrderReceiver;
import com.valnorix.meimiao.stat.StatisticsManager;
import com.valnorix.meimiao.utils.TypefaceUtils;

public class OrderConfirmActivity extends BaseActivity implements
		View.OnClickListener {
	private ListView listView;
	// 头部
	private View goodsHeader;
	// 订单信息
	private TextView headerTitle;
	// 留言
	TextView remarkView;
	// 购买地址
	View addressHeader;

	private TextView nameView, phoneView, addressView;

	/**
	 * The current receiver. The editor is pre-filled only when this is non-null, and an OK result
	 * for 5001 replaces it.
	 */
	OrderReceiver addressInfo;

	// 底部
	private View footerView;

	OrderAdapter adapter;

	/**
	 * Must be set before bindOrderInfo, which dereferences it without a null check.
	 */
	Order orderInfo;
	private Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_detail);
		listView = (ListView) findViewById(R.id.order_detail_list);
		// 头部地址
		addressHeader = LayoutInflater.from(this).inflate(
				R.layout.order_address_header_layout, null);
		// Each header and footer is inflated outside the activity layout, so the typeface is
		// applied to each one separately.
		TypefaceUtils.applyTypeface(addressHeader);
		nameView = (TextView) addressHeader.findViewById(R.id.tv_name);
		phoneView = (TextView) addressHeader.findViewById(R.id.tv_phone);
		addressView = (TextView) addressHeader.findViewById(R.id.tv_address);
		addressHeader.findViewById(R.id.btn_add_address).setOnClickListener(
				this);
		UserApi.getAddress(new OrderConfirmAddressCallback(this));
		// 头部订单信息
		goodsHeader = LayoutInflater.from(this).inflate(R.layout.order_header,
				null);
		TypefaceUtils.applyTypeface(goodsHeader);
		headerTitle = (TextView) goodsHeader.findViewById(R.id.category_desc);
		headerTitle.setText(R.string.order_info);
		remarkView = (TextView) goodsHeader.findViewById(R.id.footer_content);
		// 底部
		footerView = LayoutInflater.from(this).inflate(
				R.layout.order_user_input_layout, null);
		TypefaceUtils.applyTypeface(footerView);
		// Paying is handled by OrderPayClickListener, which is given this activity.
		footerView.findViewById(R.id.btn_pay).setOnClickListener(
				new OrderPayClickListener(OrderConfirmActivity.this));

		findViewById(R.id.btn_back).setOnClickListener(this);
		// Headers and footer are added before setAdapter, which older ListView versions require.
		listView.addHeaderView(addressHeader);
		listView.addHeaderView(goodsHeader);
		listView.addFooterView(footerView);
		adapter = new OrderAdapter(this);
		listView.setAdapter(adapter);
		intent = getIntent();
		if (intent == null) {
			finish();
		}
		// goods_count defaults to 1 when the extra is absent.
		OrderApi.initOrder(intent.getStringExtra("goods_id"),
				intent.getStringExtra("goods_show_id"),
				intent.getIntExtra("goods_count", 1),
				intent.getStringExtra("goods_sku_id"),
				new OrderConfirmDetailCallback(this));

	}

	String tag = "OrderConfirmActivity";

	/**
	 * Empty fields are written as "" so that values from an earlier bind do not remain. The
	 * address is formatted through R.string.address.
	 */
	void bindAddress(OrderReceiver receiver) {
		if (!TextUtils.isEmpty(receiver.receiverName)) {
			nameView.setText(receiver.receiverName);
		} else {
			nameView.setText("");
		}
		if (!TextUtils.isEmpty(receiver.receiverPhone)) {
			phoneView.setText(receiver.receiverPhone);
		} else {
			phoneView.setText("");
		}
		if (!TextUtils.isEmpty(receiver.receiverAddress)) {
			addressView.setText(getString(R.string.address,
					receiver.receiverAddress));
		} else {
			addressView.setText("");
		}

	}

	// Shows the loaded order: goods list, total price and remark
	void bindOrderInfo() {
		adapter.setOrder(orderInfo);
		adapter.notifyDataSetChanged();
		// The total is prefixed with the yen sign U+00A5, so "99.00" is shown as "¥99.00". An
		// empty total clears the text.
		if (!TextUtils.isEmpty(orderInfo.orderTotal)) {
			((TextView) findViewById(R.id.tv_total_price)).setText("\u00a5"
					+ orderInfo.orderTotal);
		} else {
			((TextView) findViewById(R.id.tv_total_price)).setText("");
		}
		// The remark line is hidden when there is no remark.
		if (!TextUtils.isEmpty(orderInfo.remark)) {
			remarkView.setVisibility(View.VISIBLE);
			remarkView.setText(orderInfo.remark);
		} else {
			remarkView.setVisibility(View.GONE);
		}
	}

	Gson gson = new Gson();

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_add_address:
			Intent addressIntent = new Intent(this, EditAddressActivity.class);
			if(addressInfo != null){
				addressIntent.putExtra("name", addressInfo.receiverName);
				addressIntent.putExtra("phone", addressInfo.receiverPhone);
				addressIntent.putExtra("content", addressInfo.receiverAddress);
			}
			// Request code 5001 is matched in onActivityResult.
			startActivityForResult(addressIntent, 5001);
			StatisticsManager.getInstance().logEvent(this, "address_edit_link_click");
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK is handled, so a cancelled edit keeps the current address.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 5001:
				// Swaps the header from the add-address prompt to the filled address layout.
				addressHeader.findViewById(R.id.addAddressLayout).setVisibility(
						View.GONE);
				addressHeader.findViewById(R.id.addressInfoLayout).setVisibility(
						View.VISIBLE);
				addressInfo = new OrderReceiver();
				addressInfo.receiverAddress = data.getStringExtra("content");
				addressInfo.receiverName = data.getStringExtra("name");
				addressInfo.receiverPhone = data.getStringExtra("phone");
				bindAddress(addressInfo);
				break;
			}
		}
	}

}
