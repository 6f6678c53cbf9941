/*
 * Stand-in for the Tencent open SDK (QQ / Qzone): result callback of a share.
 */
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
