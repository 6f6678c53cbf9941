/*
 * Requests read messages, passing "1" and the total from the last response.
 */
package com.valnorix.meimiao.fragment;

import com.valnorix.meimiao.api.CommentApi;

public class MessageHistoryFragment extends MessageBaseFragment {
    @Override
    protected final void fetchData() {
        CommentApi.getReadMessages("1", String.valueOf(total),
                new MessageHistoryResultCallback(this));
    }
}
