/*
 * Handles messages for BaseFragment. Messages 10001 and 10002 each show their own toast, dismiss
 * the progress dialog and clear isLoading. Every message, those two included, is then passed to
 * fragment.handleMessage.
 */
package com.valnorix.meimiao.fragment;

import android.os.Handler;
import android.os.Message;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.utils.ToastHelper;

final class BaseFragmentHandler extends Handler {
    final BaseFragment fragment;

    BaseFragmentHandler(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 10001:
                ToastHelper.makeToast(fragment.getActivity(), R.string.patch_follow_tips).show();
                fragment.dismissProgressDialog();
                fragment.isLoading = false;
                break;
            case 10002:
                ToastHelper.makeToast(fragment.getActivity(), R.string.order_list_empty_tip).show();
                fragment.dismissProgressDialog();
                fragment.isLoading = false;
                break;
        }
        // This runs after the switch, so fragment.handleMessage sees 10001 and 10002 with
        // isLoading already false and the dialog dismissed.
        fragment.handleMessage(msg);
    }
}
