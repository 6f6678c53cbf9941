/*
 * A HandlerCallback bound to the bank card page, adding nothing.
 */
package com.valnorix.meidian;

/**
 * bankcard/get_detail 的应答交给银行卡页
 */
final class BankCardDetailCallback extends HandlerCallback {

    BankCardDetailCallback(BankCardActivity activity) {
        super(activity);
    }
}
