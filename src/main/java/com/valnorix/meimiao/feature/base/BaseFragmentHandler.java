package com.valnorix.meimiao.feature.base;

import android.os.Handler;
import android.os.Message;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.utils.ToastUtil;

/**
 * 10001 (the request failed) and 10002 (the server refused it) show their toast and hide the
 * loading dialog; every message then reaches the fragment.
 */
final class BaseFragmentHandler extends Handler {
    final BaseFragment fragment;

    BaseFragmentHandler(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 10001 || msg.what == 10002) {
            // A detached fragment's toast falls back to the application context.
            ToastUtil.showToastWithResId(fragment.getActivity(),
                    msg.what == 10001 ? R.string.load_error : R.string.submit_failed).show();
            fragment.dismissLoadingDialog();
        }
        fragment.handleMessage(msg);
    }
}
