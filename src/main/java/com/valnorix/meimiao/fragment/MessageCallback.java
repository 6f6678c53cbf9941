/*
 * Response callback for the message base fragment that ignores both outcomes: errors and results
 * are dropped without touching the fragment.
 */
package com.valnorix.meimiao.fragment;

import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResponseCallback;

final class MessageCallback extends ResponseCallback {

	final MessageBaseFragment messageBaseFragment;

	MessageCallback(MessageBaseFragment messageBaseFragment) {
		this.messageBaseFragment = messageBaseFragment;
	}

	@Override
	public final void onException(ApiException e) {
	}

	@Override
	public final void onComplete(String result) {
	}
}
