/*
 * Passes the link cut from a type 4 feed message, trimmed of surrounding whitespace, to
 * WebProtocolParser together with the adapter's context.
 */
package com.valnorix.meimiao.adapter;

import android.view.View;

import com.valnorix.meimiao.utils.WebProtocolParser;

final class LinkClickListener implements View.OnClickListener {
	final FeedAdapter adapter;
	final String link;
	
	LinkClickListener(FeedAdapter feedAdapter, String link) {
		adapter = feedAdapter;
		this.link = link;
	}
	
	@Override
	public void onClick(View view) {
		WebProtocolParser.getInstance().parse(link.trim(), adapter.context);
	}
}
