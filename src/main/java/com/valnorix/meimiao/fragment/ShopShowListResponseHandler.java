/*
 * Callback for shop details. It parses the body into a ShopDetailResponse and binds the data to
 * the fragment's shop info view when the code is 0 and data is present.
 */
package com.valnorix.meimiao.fragment;

import android.text.TextUtils;

import com.valnorix.gson.Gson;
import com.valnorix.meimiao.model.ShopDetailResponse;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResultCallback;
import com.valnorix.meimiao.utils.ToastUtil;

final class ShopShowListResponseHandler extends ResultCallback
{

	ShopShowListResponseHandler(ShopShowListFragment shopshowlistfragment)
	{
		fragment = shopshowlistfragment;
	}

	@Override
	public final void onComplete(String s)
	{
		if(!TextUtils.isEmpty(s))
		{
			ShopDetailResponse shopdetailresponse = (new Gson()).fromJsonWithNoException(s, ShopDetailResponse.class);
			// Binding is skipped for a null parse result, a non-zero code or missing data. In that
			// case the server message is shown as a toast only when there is one. An empty body
			// does nothing at all.
			if(shopdetailresponse != null && shopdetailresponse.code == 0 && shopdetailresponse.data != null)
				fragment.shopInfoView.bindData(shopdetailresponse.data);
			else
			if(shopdetailresponse != null && !TextUtils.isEmpty(shopdetailresponse.message))
				ToastUtil.showToast(shopdetailresponse.message);
		}
	}

	@Override
	public final void onException(ApiException apiexception)
	{
		// Failures are reported through the handler as 10001 rather than as a toast.
		fragment.handler.sendEmptyMessage(10001);
	}

	final ShopShowListFragment fragment;
}
