package com.valnorix.meimiao.dialog;

/**
 * ConfirmDialog2的样式: what it shares (a show, a goods or review show, a user, a banner or an
 * activity page), or CONFIRM, a question before an action.
 */
public enum DialogStyle {
    DEFAULT, SHARE, SHARE_SHOW, SHOW, GOODS, REVIEW, USER, BANNER, ACTIVITY, CONFIRM
}
