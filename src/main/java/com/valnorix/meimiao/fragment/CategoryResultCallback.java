/*
 * Forwards a non-empty JSON response to CategoryFragment's handler as a Message with what set to
 * 10 and the JSON as obj. Exceptions and empty or null bodies are dropped without any action.
 */
package com.valnorix.meimiao.fragment;

import android.os.Message;
import android.text.TextUtils;

import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResultCallback;

final class CategoryResultCallback extends ResultCallback {
    
    final CategoryFragment fragment;

    CategoryResultCallback(CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onException(ApiException e) {}

    @Override
    public final void onComplete(String json) {
        if (!TextUtils.isEmpty(json)) {
            Message msg = new Message();
            msg.obj = json;
            msg.what = 10;
            fragment.handler.sendMessage(msg);
        }
    }
}
