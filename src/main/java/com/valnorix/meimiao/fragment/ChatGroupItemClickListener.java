/*
 * Opens the group owner's homepage when a cell in the chat group grid is tapped, after logging a
 * ba_group_click event with the page and group id. Groups with no owner id are ignored.
 */
package com.valnorix.meimiao.fragment;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.valnorix.meimiao.BAHomepageActivity;
import com.valnorix.meimiao.stat.StatisticsManager;

import java.util.Properties;

final class ChatGroupItemClickListener implements AdapterView.OnItemClickListener {

	final ChatGroupListFragment chatGroupListFragment;

	ChatGroupItemClickListener(ChatGroupListFragment chatGroupListFragment) {
		this.chatGroupListFragment = chatGroupListFragment;
	}

	@Override
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Header rows fill getHeaderCount() times getNumColumns() cells, so subtracting them gives
		// the adapter index; e.g. one header in a 2-column grid maps position 5 to item 3, and
		// header taps go negative and are dropped.
		int position2 = position
				- (this.chatGroupListFragment.gridView.getHeaderCount() * this.chatGroupListFragment.gridView.getNumColumns());
		if (position2 >= 0) {
			String uid = this.chatGroupListFragment.adapter.getItem(position2).ownerId;
			if (!TextUtils.isEmpty(uid)) {
				Properties p = new Properties();
				// Twenty items per page are assumed here, so item 45 is logged as page 2.
				p.put("pg", String.valueOf(position2 / 20));
				p.put("gid", this.chatGroupListFragment.adapter.getItem(position2).groupId);
				StatisticsManager.getInstance().logValueEvent(this.chatGroupListFragment.getActivity(), "ba_group_click", -1.0f,
						p);
				Intent i = new Intent(this.chatGroupListFragment.getActivity(), BAHomepageActivity.class);
				i.putExtra("user_id", uid);
				this.chatGroupListFragment.startActivity(i);
			}
		}
	}
}
