/*
 * Receives WeChat payment results: the shared WeChat API object parses the launching or new intent
 * and calls onResp. For a payment response, onResp broadcasts an order-list refresh, shows a toast
 * and opens the order list; the activity finishes after any response.
 */
package com.valnorix.meimiao.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.valnorix.meimiao.OrderListActivity;
import com.valnorix.meimiao.R;
import com.valnorix.meimiao.utils.MyApplication;
import com.valnorix.meimiao.utils.ToastUtil;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

/**
 * 微信支付结果的回调
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	private IWXAPI wxApi;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Kept in a field because onNewIntent reuses it; onCreate runs first, so the field is set
		// by then.
		wxApi = MyApplication.getInstance().getWxApi();
		wxApi.handleIntent(getIntent(), this);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		setIntent(intent);
		wxApi.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		
	}

	@Override
	public void onResp(BaseResp resp) {
		// 5: 支付结果
		if (resp.getType() == 5) {
			int code = resp.errCode;
			
			//发广播通知订单列表刷新
			Intent intent = new Intent("broadcast_need_refresh_order_list");
			// Sent before the toast and navigation, so an open order list refreshes whatever the
			// result.
			sendBroadcast(intent);
			
			switch (code) {
			// Code 0 shows the paying hint; every other code, including -1 and -2, shows the same
			// error hint.
			case 0:
				ToastUtil.showLongToastResId(R.string.bill_paying_hint);
				break;
				
			case -1:
				ToastUtil.showLongToastResId(R.string.bill_pay_error_hint);
				break;
			
			case -2:
				ToastUtil.showLongToastResId(R.string.bill_pay_error_hint);
				break;
			
			default:
				ToastUtil.showLongToastResId(R.string.bill_pay_error_hint);
				break;
			}
			
			Intent orderIntent = new Intent(this, OrderListActivity.class);
			startActivity(orderIntent);
		}
		
		finish();
	}
}
