package com.valnorix.meimiao;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.valnorix.meimiao.fragment.MessageBaseFragment;
import com.valnorix.meimiao.fragment.MessageHistoryFragment;
import com.valnorix.meimiao.fragment.MessageUnreadFragment;
import com.valnorix.meimiao.stat.StatisticsManager;

/**
 * Two message tabs. Their fragments are tagged "0" and "1", created on first use, and then hidden
 * or shown instead of replaced.
 */
public class MessageActivity extends BaseFragmentActivity implements
		View.OnClickListener {
	
	private TextView unreadTabView;
	private TextView historyTabView;
	private final int unreadIndex = 0;
	private final int historyIndex = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message);
		((TextView) findViewById(R.id.tv_header_title)).setText(R.string.message);
		((TextView) findViewById(R.id.tv_header_title)).setVisibility(View.VISIBLE);
		findViewById(R.id.iv_header_back).setOnClickListener(this);
		unreadTabView = (TextView) findViewById(R.id.btn_unread);
		unreadTabView.setOnClickListener(this);
		historyTabView = (TextView) findViewById(R.id.btn_history);
		historyTabView.setOnClickListener(this);
		Intent activityIntent = getIntent();
		// Any non-empty "unread_count" extra opens the unread tab; otherwise the history tab
		// opens.
		if (activityIntent != null && !TextUtils.isEmpty(activityIntent.getStringExtra("unread_count"))) {
			showTab(unreadIndex);
		} else {
			showTab(historyIndex);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Show and hide stats are reported for whichever fragment is current, so they stay paired
		// across pause and resume.
		StatisticsManager.getInstance().onFragmentShow(currentFragment);
	}

	@Override
	public void onPause() {
		super.onPause();
		StatisticsManager.getInstance().onFragmentHide(currentFragment);
	}

	private MessageBaseFragment currentFragment;

	/**
	 * Hides both existing fragments and then shows the chosen one. The first visit to a tab adds a
	 * new fragment tagged with its position.
	 */
	private void showTab(int position) {
		FragmentManager fm = getSupportFragmentManager();
		MessageUnreadFragment unreadCenter = (MessageUnreadFragment) fm
				.findFragmentByTag(String.valueOf(unreadIndex));
		MessageHistoryFragment historyCenter = (MessageHistoryFragment) fm
				.findFragmentByTag(String.valueOf(historyIndex));

		FragmentTransaction ft = fm.beginTransaction();
		if (unreadCenter != null) {
			ft.hide(unreadCenter);
		}
		if (historyCenter != null) {
			ft.hide(historyCenter);
		}
		switch (position) {
		case 0:
			currentFragment = unreadCenter;
			unreadTabView.setTextColor(getResources().getColor(R.color.common_font_white));
			historyTabView.setTextColor(getResources().getColor(R.color.profile_message_font));
			break;
		case 1:
			historyTabView.setTextColor(getResources().getColor(R.color.common_font_white));
			unreadTabView.setTextColor(getResources().getColor(R.color.profile_message_font));
			currentFragment = historyCenter;
			break;
		}
		if (currentFragment == null) {
			if (position == 0) {
				currentFragment = new MessageUnreadFragment();
			} else {
				currentFragment = new MessageHistoryFragment();
			}
			ft.add(R.id.container, currentFragment, position + "");
		} else {
			ft.show(currentFragment);
		}
		ft.commit();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_header_back:
			onBackPressed();
			break;
		case R.id.btn_unread:
			// Reports the hide before showTab replaces currentFragment.
			StatisticsManager.getInstance().onFragmentHide(currentFragment);
			showTab(0);
			break;
		case R.id.btn_history:
			StatisticsManager.getInstance().onFragmentHide(currentFragment);
			showTab(1);
			break;
		}
		
	}

}
