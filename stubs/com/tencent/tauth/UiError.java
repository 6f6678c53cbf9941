/*
 * Stand-in for the Tencent open SDK (QQ / Qzone): the error given to IUiListener.onError. The
 * stand-in never fails a share, and the app reads nothing from it.
 */
package com.tencent.tauth;

public class UiError {
}
