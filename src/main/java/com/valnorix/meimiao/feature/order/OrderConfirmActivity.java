/*
 * Runs the confirm-order screen: it builds a list whose header holds delivery, contact and address
 * views and whose footer holds a remark box, hides them, and asks OrderApi to prepare an order
 * from the goods extras in the Intent. onOrderLoaded parses the resulting JSON into order, shows
 * the total, requests the order's coupon list and decides between self-pickup and delivery before
 * loading the saved address. Results from EditAddressActivity fill addressInfo and redraw the
 * header. Tapping order_layout checks that contact data is complete, then sends order id,
 * receiver, remark, delivery type and selected coupon through CashierTask.submitOrder to
 * payCallback. The shared requestInFlight flag stops a second request from starting while one is
 * pending.
 */
package com.valnorix.meimiao.feature.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.valnorix.json.JsonParser;
import com.valnorix.meimiao.R;
import com.valnorix.meimiao.analytics.Analytics;
import com.valnorix.meimiao.api.AddressApi;
import com.valnorix.meimiao.api.OrderApi;
import com.valnorix.meimiao.feature.base.BaseActivity;
import com.valnorix.meimiao.feature.cashier.CashierTask;
import com.valnorix.meimiao.model.AddressInfo;
import com.valnorix.meimiao.model.Order;
import com.valnorix.meimiao.model.OrderResponse;
import com.valnorix.meimiao.ui.EditAddressActivity;
import com.valnorix.meimiao.utils.LogUtil;
import com.valnorix.meimiao.utils.NearbyDataCallback;
import com.valnorix.meimiao.utils.RequestHelper;
import com.valnorix.meimiao.utils.ToastUtil;
import com.valnorix.meimiao.utils.UserSession;
import com.valnorix.meimiao.utils.ViewHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 确认订单页面
 */
public class OrderConfirmActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * An order is treated as self-pickup when order.expressInfo.type equals this value; being
	 * public static and mutable, a change affects every instance.
	 */
	public static int deliveryType = 1;

	/**
	 * Limit formatted into the remark counter at start, e.g. 40 gives the remark_count string for
	 * 40.
	 */
	public static int maxRemarkLength = 40;

	private ListView listView;
	CouponAdapter2 adapter;
	View headerView;
	View footerView;
	private TextView nameView;
	private TextView nameSummaryView;
	private TextView phoneView;
	private TextView phoneSummaryView;
	private TextView addressView;
	RadioGroup deliveryGroup;
	private RadioButton expressRadio;
	private RadioButton storeRadio;
	EditText remarkInput;
	TextView remarkCountView;
	TextView totalView;
	ViewGroup orderContainer;

	/**
	 * Set by onOrderLoaded only when the response code is 0; updateDiscount and order submission
	 * both need it to be non-null.
	 */
	Order order;
	/**
	 * Starts null; onActivityResult creates it on the first OK result from the address editor, and
	 * showAddress uses its null state to pick the header section.
	 */
	AddressInfo addressInfo;
	/**
	 * Decided in onOrderLoaded; it picks showAddressSummary over showAddress after editing and
	 * selects the pickup toast when the contact data is invalid.
	 */
	boolean isSelfPickup;
	JsonParser jsonParser = new JsonParser();

	private CashierTask cashierTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coupon_choose);

		findViewById(R.id.back_button).setOnClickListener(this);
		final TextView titleView = (TextView) findViewById(R.id.title_view);
		titleView.setText(R.string.confirm_title);

		cashierTask = new CashierTask(this);

		listView = (ListView) findViewById(R.id.list_view);
		headerView = LayoutInflater.from(this).inflate(R.layout.view_confirm_order_header, null);
		ViewHelper.setup(headerView);
		deliveryGroup = (RadioGroup) headerView.findViewById(R.id.delivery_group);
		expressRadio = (RadioButton) headerView.findViewById(R.id.express_radio);
		storeRadio = (RadioButton) headerView.findViewById(R.id.store_radio);
		final View infoLayout2 = headerView.findViewById(R.id.info_layout2);
		final View linkLayout2 = headerView.findViewById(R.id.link_layout2);
		// Store is checked by default, so expressRadio starts unchecked: express_type "1" is sent
		// and address text is not required unless the user switches.
		storeRadio.setChecked(true);

		deliveryGroup.setOnCheckedChangeListener(new PayTypeListener(this));
		nameView = (TextView) headerView.findViewById(R.id.name_view);
		phoneView = (TextView) headerView.findViewById(R.id.phone_view);
		nameSummaryView = (TextView) headerView.findViewById(R.id.name_summary_view);
		phoneSummaryView = (TextView) headerView.findViewById(R.id.phone_summary_view);
		addressView = (TextView) headerView.findViewById(R.id.address_view);
		infoLayout2.setOnClickListener(this);
		linkLayout2.setOnClickListener(this);
		headerView.findViewById(R.id.add_address).setOnClickListener(this);
		headerView.findViewById(R.id.link_layout1).setOnClickListener(this);
		headerView.findViewById(R.id.pickup_layout).setOnClickListener(this);

		footerView = LayoutInflater.from(this).inflate(R.layout.view_confirm_order_footer, null);
		ViewHelper.setup(footerView);
		// Footer, header and order container stay hidden until onOrderLoaded gets an order.
		footerView.setVisibility(View.GONE);
		remarkInput = (EditText) footerView.findViewById(R.id.remark_input);
		remarkCountView = (TextView) footerView.findViewById(R.id.remark_count_view);
		remarkCountView.setText(getString(R.string.remark_count, Integer.valueOf(maxRemarkLength)));
		findViewById(R.id.order_layout).setOnClickListener(this);
		totalView = (TextView) findViewById(R.id.total_view);
		remarkInput.addTextChangedListener(new RemarkWatcher(this));

		// 隐藏
		headerView.findViewById(R.id.pickup_layout).setVisibility(View.GONE);
		deliveryGroup.setVisibility(View.GONE);
		headerView.setVisibility(View.GONE);
		orderContainer = (ViewGroup) findViewById(R.id.order_container_layout);
		orderContainer.setVisibility(View.GONE);

		// Header and footer are added before setAdapter, which older ListView versions require.
		listView.addHeaderView(headerView);
		listView.addFooterView(footerView);
		adapter = new CouponAdapter2(this);
		listView.setAdapter(adapter);

		if (getIntent() == null) {
			finish();
		}

		// The flag is set before the call so that a tap on order_layout meanwhile only shows
		// loading; goods_count defaults to 1 when the extra is absent.
		if (!requestInFlight) {
			requestInFlight = true;
			showDefaultLoading();
			OrderApi.prepareOrder(getIntent().getStringExtra("goods_id"),
					getIntent().getStringExtra("goods_show_id"),
					getIntent().getIntExtra("goods_count", 1),
					getIntent().getStringExtra("goods_sku_id"),
					new ProductLoadCallback(this));
		}
	}

	/**
	 * Receives the result of CashierTask.submitOrder from onClick.
	 */
	private NearbyDataCallback payCallback = new PayCallback(this);

	/**
	 * Parses an OrderResponse: a null parse returns silently, a non-zero code shows any server
	 * message and closes the screen, and code 0 with a null order changes nothing.
	 */
	final void onOrderLoaded(final String json) {
		final OrderResponse response = jsonParser.fromJson(json, OrderResponse.class);
		if (response == null) {
			return;
		}
		if (response.code == 0) {
			order = response.order;
			if (order != null) {
				orderContainer.setVisibility(View.VISIBLE);
				footerView.setVisibility(View.VISIBLE);
				// The coupon list is requested by order_id via POST to coupon/order_coupon_list,
				// answered through CouponListCallback.
				final List params = new ArrayList();
				params.add(new BasicNameValuePair("order_id", order.orderId));
				LogUtil.debug("tag_1", "\u8ba2\u5355\u4f18\u60e0\u5238params = " + params.toString());
				RequestHelper.send(params, "coupon/order_coupon_list", "post", new CouponListCallback(this));
				adapter.setOrder(order);
				adapter.notifyDataSetChanged();
				// Shows the amount with a yuan sign, e.g. "12.50" becomes "￥12.50"; an empty
				// amount clears the total.
				if (!TextUtils.isEmpty(order.payAmount)) {
					totalView.setText("￥" + order.payAmount);
				} else {
					totalView.setText("");
				}
				if (order.expressInfo != null) {
					// With deliveryType 1 and expressInfo.type 1 the order is self-pickup: the
					// pickup layout shows and the radio group hides; any other type shows the
					// radio group instead.
					isSelfPickup = deliveryType == order.expressInfo.type;
					// 自提订单只显示自提信息, 否则显示配送方式选择
					if (isSelfPickup) {
						headerView.findViewById(R.id.pickup_layout).setVisibility(View.VISIBLE);
						deliveryGroup.setVisibility(View.GONE);
					} else {
						deliveryGroup.setVisibility(View.VISIBLE);
						headerView.findViewById(R.id.pickup_layout).setVisibility(View.GONE);
					}
					headerView.setVisibility(View.VISIBLE);
					final boolean selfPickup = isSelfPickup;
					// The address is loaded only when expressInfo exists, and the pickup decision
					// is passed along with it.
					AddressApi.loadAddress(new AddressLoadCallback(this, selfPickup));
				}
			}
		} else {
			if (!TextUtils.isEmpty(response.message)) {
				ToastUtil.show(response.message);
			}
			finish();
		}
	}

	/**
	 * Returns early until footer and order exist. An empty discount hides the coupon label and
	 * restores the full payAmount. Otherwise the discount is subtracted with BigDecimal and the
	 * result is converted to a double with a floor of 0.01, e.g. 10.00 minus 3.5 shows "￥6.5" and
	 * 5 minus 5 shows "￥0.01". A non-numeric amount makes the BigDecimal constructor throw
	 * NumberFormatException.
	 */
	public final void updateDiscount(final String discount) {
		if (footerView == null || order == null) {
			return;
		}
		final TextView view = (TextView) findViewById(R.id.coupon_label_view);
		if (TextUtils.isEmpty(discount)) {
			view.setVisibility(View.GONE);
			totalView.setText("￥" + order.payAmount);
		} else {
			view.setVisibility(View.VISIBLE);
			view.setText(R.string.free_delivery);
			String payAmount = order.payAmount;
			if (!TextUtils.isEmpty(payAmount) && !TextUtils.isEmpty(discount)) {
				final BigDecimal bd = new BigDecimal(payAmount);
				final BigDecimal discountbd = new BigDecimal(discount);
				final double d = bd.subtract(discountbd).doubleValue();
				if (d <= 0.01) {
					payAmount = "0.01";
				} else {
					payAmount = Double.toString(d);
				}
			}
			totalView.setText("￥" + payAmount);
		}
	}

	/**
	 * Section visibility follows the addressInfo field and the express radio: express with no
	 * address text shows the add_address prompt, express with text shows info_layout2, non-express
	 * without addressInfo shows link_layout1, and non-express with it shows link_layout2. The
	 * texts come from the parameter; the phone falls back to the session mobile number.
	 */
	private void showAddress(final AddressInfo address) {
		if (addressInfo == null) {
			// 新用户新地址
			if (expressRadio.isChecked()) {
				headerView.findViewById(R.id.add_address).setVisibility(View.VISIBLE);
				headerView.findViewById(R.id.info_layout2).setVisibility(View.GONE);
				headerView.findViewById(R.id.link_layout1).setVisibility(View.GONE);
				headerView.findViewById(R.id.link_layout2).setVisibility(View.GONE);
			} else {
				headerView.findViewById(R.id.add_address).setVisibility(View.GONE);
				headerView.findViewById(R.id.info_layout2).setVisibility(View.GONE);
				headerView.findViewById(R.id.link_layout1).setVisibility(View.VISIBLE);
				headerView.findViewById(R.id.link_layout2).setVisibility(View.GONE);
			}
		} else {
			if (expressRadio.isChecked()) {
				if (TextUtils.isEmpty(addressInfo.address)) {
					headerView.findViewById(R.id.add_address).setVisibility(View.VISIBLE);
					headerView.findViewById(R.id.info_layout2).setVisibility(View.GONE);
				} else {
					headerView.findViewById(R.id.add_address).setVisibility(View.GONE);
					headerView.findViewById(R.id.info_layout2).setVisibility(View.VISIBLE);
				}
				headerView.findViewById(R.id.link_layout1).setVisibility(View.GONE);
				headerView.findViewById(R.id.link_layout2).setVisibility(View.GONE);
			} else {
				headerView.findViewById(R.id.link_layout1).setVisibility(View.GONE);
				headerView.findViewById(R.id.link_layout2).setVisibility(View.VISIBLE);
				headerView.findViewById(R.id.add_address).setVisibility(View.GONE);
				headerView.findViewById(R.id.info_layout2).setVisibility(View.GONE);
			}
		}

		if (address != null && !TextUtils.isEmpty(address.name)) {
			nameView.setText(address.name);
			nameSummaryView.setText(address.name);
		} else {
			nameView.setText("");
			nameSummaryView.setText("");
		}

		if (address != null && !TextUtils.isEmpty(address.phone)) {
			phoneView.setText(address.phone);
			phoneSummaryView.setText(address.phone);
		} else {
			UserSession.getInstance();
			phoneView.setText(UserSession.getMobile());
			UserSession.getInstance();
			phoneSummaryView.setText(UserSession.getMobile());
		}

		if (address != null && !TextUtils.isEmpty(address.address)) {
			addressView.setText(getString(R.string.address_fmt, address.address));
		} else {
			addressView.setText("");
		}
	}

	/**
	 * Used for self-pickup orders; it fills the second set of summary views, leaves the name
	 * unchanged when it is empty, and falls back to the session mobile number for the phone.
	 */
	private void showAddressSummary(final AddressInfo address) {
		if (address != null && !TextUtils.isEmpty(address.name)) {
			final TextView nameSummaryView = (TextView) headerView.findViewById(R.id.name_summary_view2);
			nameSummaryView.setText(address.name);
		}

		if (address != null && !TextUtils.isEmpty(address.phone)) {
			final TextView phoneSummaryView = (TextView) headerView.findViewById(R.id.phone_summary_view2);
			phoneSummaryView.setText(address.phone);
		} else {
			final TextView phoneSummaryView = (TextView) headerView.findViewById(R.id.phone_summary_view2);
			UserSession.getInstance();
			phoneSummaryView.setText(UserSession.getMobile());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.order_layout:
				// Name and phone are always required; the address text is required only for
				// express delivery.
				boolean addressValid = true;
				if (addressInfo == null || TextUtils.isEmpty(addressInfo.name) || TextUtils.isEmpty(addressInfo.phone)) {
					addressValid = false;
				} else if (expressRadio.isChecked() && TextUtils.isEmpty(addressInfo.address)) {
					addressValid = false;
				}

				if (!addressValid) {
					// The tip depends on the mode: pickup, express address, or plain contact info.
					if (isSelfPickup) {
						ToastUtil.showTip(R.string.pickup_info_invalid);
					} else if (expressRadio.isChecked()) {
						ToastUtil.showTip(R.string.invalid_address);
					} else {
						ToastUtil.showTip(R.string.contact_info_invalid);
					}
				} else {
					if (order == null) {
						ToastUtil.showRes(R.string.order_info_loading_error);
						return;
					}
					// While a request is pending, a second tap only shows the loading view again.
					if (requestInFlight) {
						showDefaultLoading();
						return;
					}
					requestInFlight = true;
					showDefaultLoading();
					final HashMap<String, String> rParams = new HashMap<String, String>();
					rParams.put("order_id", order.orderId);
					rParams.put("receiver_name", addressInfo.name);
					rParams.put("receiver_mobile", addressInfo.phone);
					rParams.put("receiver_address", addressInfo.address);
					rParams.put("order_remark", remarkInput.getText().toString().trim());
					// Express sends "0" and store sends "1"; coupon_id is null when no coupon is
					// selected.
					rParams.put("express_type", (expressRadio.isChecked() ? "0" : "1"));
					rParams.put("coupon_id", getCouponId());
					CashierTask.submitOrder(rParams, payCallback);
				}
				break;
			case R.id.back_button:
				finish();
				break;
			case R.id.link_layout2:
			case R.id.link_layout1:
				// Each entry point uses its own request code, and onActivityResult copies the
				// address text back only for 5001.
				openAddressEditor(5002);
				break;
			case R.id.info_layout2:
			case R.id.add_address:
				// 编辑地址
				openAddressEditor(5001);
				break;
			case R.id.pickup_layout:
				openAddressEditor(5003);
				break;
			default:
				break;
		}
	}

	/**
	 * Prefills the editor with the current name, phone, address and id when addressInfo exists,
	 * passes the request code as an extra too, and logs an analytics event.
	 */
	private void openAddressEditor(int requestCode) {
		final Intent intent = new Intent(this, EditAddressActivity.class);
		if (addressInfo != null) {
			intent.putExtra("name", addressInfo.name);
			intent.putExtra("phone", addressInfo.phone);
			intent.putExtra("content", addressInfo.address);
			intent.putExtra("addr_id", addressInfo.id);
		}
		intent.putExtra("request_code", requestCode);
		startActivityForResult(intent, requestCode);
		Analytics.getInstance().onEvent(this, "address_edit_link_click");
	}

	/**
	 * Null when the adapter's coupon selector has no selection, otherwise the selected coupon's
	 * id.
	 */
	final String getCouponId() {
		return adapter.couponSelector.hasSelected() ? adapter.couponSelector.getSelected().id : null;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only OK results count: name and phone are always overwritten, and the address only for
		// code 5001. link_layout1 is hidden, then the header is redrawn in pickup or delivery
		// form.
		if (resultCode == RESULT_OK) {
			if (addressInfo == null) {
				addressInfo = new AddressInfo();
			}
			addressInfo.name = data.getStringExtra("name");
			addressInfo.phone = data.getStringExtra("phone");

			switch (requestCode) {
				case 5001:
					// 地址编辑
					addressInfo.address = data.getStringExtra("content");
					break;
				default:
					break;
			}
			headerView.findViewById(R.id.link_layout1).setVisibility(View.GONE);
			if (isSelfPickup) {
				showAddressSummary(addressInfo);
			} else {
				showAddress(addressInfo);
			}
		}
	}
}
