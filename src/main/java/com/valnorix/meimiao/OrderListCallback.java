/*
 * Handles one page of the order list for OrderListActivity. Every outcome clears the activity's
 * loading flag, and both completion and failure call refreshView.a() when that view exists. A
 * reply with orders advances page and appends the orders to the adapter, clearing the adapter
 * first when refresh is set. An empty first page shows the header hint and hides the footer.
 */
package com.valnorix.meimiao;

import android.text.TextUtils;
import android.view.View;

import com.valnorix.meimiao.model.OrderListResponse;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.DebugLogger;
import com.valnorix.meimiao.utils.ResponseCallback;
import com.valnorix.meimiao.utils.ToastHelper;

import java.util.List;

// 订单列表
final class  OrderListCallback extends ResponseCallback {
    final OrderListActivity activity;
    /**
     * True when this request reloads the list from the start, so the adapter's existing rows are
     * cleared before the new ones are added.
     */
    final boolean refresh;
    OrderListCallback(final OrderListActivity activity, final boolean refresh) {
        super();
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public final void onException(final ApiException exception) {
        activity.loading = false;
        if (activity.refreshView != null) {
            activity.refreshView.a();
        }
    }

    @Override
    public final void onComplete(final String result) {
        // loading is reset at the top, so every path below leaves it false; the later assignments
        // repeat the same value.
        activity.loading = false;
        if (activity.refreshView != null) {
            activity.refreshView.a();
        }
        if (!TextUtils.isEmpty(result)) {
            OrderListResponse data = activity.dataLoader.a(result, OrderListResponse.class);
            if (data == null) {
                if (activity.footerView != null) {
                    activity.footerView.setVisibility(View.GONE);
                }
                activity.loading = false;
            } else {
                if (data.code != 0) {
                    if (!TextUtils.isEmpty(data.message)) {
                        ToastHelper.showToast(data.message);
                    }
                    activity.loading = false;
                } else {
                    List lists = data.orders;
                    if (lists == null || lists.size() == 0) {
                        if (activity.footerView != null) {
                            activity.footerView.setVisibility(View.GONE);
                        }
                        // page only moves on after a non-empty reply, so page 0 here means nothing
                        // has been loaded yet and the hint is shown; an empty later page only
                        // hides the footer.
                        if (activity.page == 0) {
                            activity.headerHint.setVisibility(View.VISIBLE);
                        }
                        activity.loading = false;
                    } else {
                        if (activity.footerView != null) {
                            activity.footerView.setVisibility(View.VISIBLE);
                        }
                        DebugLogger.info(activity.tag, "page----" + activity.page + "\nper page size----" + lists.size());
                        if (refresh) {
                            activity.adapter.d();
                        }
                        // Each non-empty reply adds exactly one to page, before its rows are added
                        // to the adapter.
                        activity.page++;
                        activity.adapter.a(lists);
                        activity.adapter.notifyDataSetChanged();
                    }
                }
            }
        } else {
            activity.loading = false;
        }
    }
}
