/*
 * Adds nothing to HandlerCallback, so bodies reach the income page's handler as message 10003.
 */
package com.valnorix.meidian;

/**
 * bill/get_list 的应答交给收益清单页
 */
final class LikeEventListener extends HandlerCallback {

    LikeEventListener(InComeActivity activity) {
        super(activity);
    }
}
