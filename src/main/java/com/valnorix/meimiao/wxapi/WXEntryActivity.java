/*
 * Receives WeChat callbacks for messages sent through shareToWeChat. onCreate and onNewIntent pass
 * the delivering intent to the shared WeChat API object, which calls back onReq or onResp on this
 * activity. onResp picks a branch by the transaction tag set on the request and finishes the
 * activity in every branch.
 */
package com.valnorix.meimiao.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.valnorix.meimiao.BaseActivity;
import com.valnorix.meimiao.utils.AppStateListener;
import com.valnorix.meimiao.utils.MyApplication;
import com.valnorix.meimiao.utils.ToastUtil;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().getWxApi().handleIntent(getIntent(), this);
		// Marks the app state channel as "other" whenever this screen is created.
		AppStateListener.channel = "other";
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the intent makes later getIntent calls return the new callback intent instead
		// of the launch one.
		setIntent(intent);
		MyApplication.getInstance().getWxApi().handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		req.getType();
	}

	@Override
	public void onResp(BaseResp resp) {
		if("setting".equals(resp.transaction)) {
			finish();
		} else if("alarm".equals(resp.transaction) || "danbao".equals(resp.transaction) ||
				"article".equals(resp.transaction)) {		// 单宝图片分享、闹钟海报分享、文章分享
			// errCode 0 means success; cancelled or failed shares finish without a toast.
			if(resp.errCode == 0) {
				ToastUtil.showToastWithText(this, "分享成功", Toast.LENGTH_SHORT).show();
			}
			finish();
		} else if("maga".equals(resp.transaction)) {
			finish();
		} else if("wapshare".equals(resp.transaction)) {
			if(resp.errCode == 0) {
				ToastUtil.showToastWithText(this, "分享成功", Toast.LENGTH_SHORT).show();
			}
			finish();
		} else {
			finish();
		}
	}
}
