/*
 * Requests unread messages with the fixed argument "1".
 */
package com.valnorix.meimiao.fragment;

import com.valnorix.meimiao.api.CommentApi;

public class MessageUnreadFragment extends MessageBaseFragment {

	@Override
	protected final void fetchData() {
		CommentApi.getUnreadMessages("1", new MessageUnreadResultCallback(this));
	}
}
