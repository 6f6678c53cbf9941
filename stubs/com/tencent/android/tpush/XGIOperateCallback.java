/*
 * Stand-in for the Tencent XG push SDK: result of XGPushManager.registerPush (data = the token).
 */
package com.tencent.android.tpush;

public interface XGIOperateCallback {

    void onSuccess(Object data, int flag);

    void onFail(Object data, int errCode, String msg);
}
