/*
 * Handles BaseFragment messages. Codes 10001 and 10002 first show the network-error or time-out
 * toast, close the progress dialog and clear isLoading. Every message, including those two, is
 * then passed on to fragment.handleMessage.
 */
package com.valnorix.meimiao.fragment;

import android.os.Handler;
import android.os.Message;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.utils.ToastUtil;

final class FragmentMessageHandler extends Handler {

	private final BaseFragment fragment;

	FragmentMessageHandler(BaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void handleMessage(Message msg) {

		switch (msg.what) {
		case 10001:
			ToastUtil.showToastWithResId(fragment.getActivity(), R.string.general_network_error).show();
			fragment.dismissProgressDialog();
			fragment.isLoading = false;
			break;
		case 10002:
			ToastUtil.showToastWithResId(fragment.getActivity(), R.string.request_time_out).show();
			fragment.dismissProgressDialog();
			fragment.isLoading = false;
			break;
		}

		fragment.handleMessage(msg);
	}
}
