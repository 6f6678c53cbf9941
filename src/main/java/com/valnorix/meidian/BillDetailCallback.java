/*
 * A HandlerCallback for AutoWithdrawalsActivity that adds no behaviour of its own.
 */
package com.valnorix.meidian;

/**
 * bill/get_detail 的应答交给提现详情页
 */
final class BillDetailCallback extends HandlerCallback {

    BillDetailCallback(AutoWithdrawalsActivity activity) {
        super(activity);
    }
}
