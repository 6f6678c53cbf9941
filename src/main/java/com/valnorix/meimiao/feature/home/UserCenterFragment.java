/*
 * Builds the user-center tab: a title bar with message and settings buttons, then a list of
 * FeatureManager entries with a login header and a contact footer. Account and connectivity
 * listeners are registered on attach and removed on detach. Whenever the fragment resumes or is
 * shown again while the user is logged in, it fires four requests: question-and-answer count,
 * coupon count, user stats and settings. updateQaMessageCount and updateCouponCount turn count
 * replies into badges on the matching entries and redraw the list through refreshAdapter.
 */
package com.valnorix.meimiao.feature.home;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valnorix.json.JsonParser;
import com.valnorix.meimiao.R;
import com.valnorix.meimiao.adapter.UserMenuAdapter;
import com.valnorix.meimiao.api.ConfigApi;
import com.valnorix.meimiao.api.UiThread;
import com.valnorix.meimiao.dialog.ShareLinkDialog;
import com.valnorix.meimiao.event.AccountListener;
import com.valnorix.meimiao.event.ConnectivityListener;
import com.valnorix.meimiao.event.EventBus;
import com.valnorix.meimiao.model.CountResponse;
import com.valnorix.meimiao.model.FeatureItem;
import com.valnorix.meimiao.model.FeatureType;
import com.valnorix.meimiao.utils.ConnectivityMonitor;
import com.valnorix.meimiao.utils.FeatureManager;
import com.valnorix.meimiao.utils.Logger;
import com.valnorix.meimiao.utils.UserSession;
import com.valnorix.meimiao.utils.ViewHelper;
import com.valnorix.meimiao.views.ContactInfoView;
import com.valnorix.meimiao.views.UserLoginView;

public class UserCenterFragment extends android.support.v4.app.Fragment {
	/**
	 * Created in initViews and attached as the list header and footer, so they are null before
	 * onViewCreated.
	 */
	UserLoginView loginView;
	ContactInfoView contactView;
	ListView listView;
	UserMenuAdapter adapter;
	/**
	 * Built once at field initialisation, so onDetach unregisters the same instances that onAttach
	 * registered.
	 */
	private AccountListener accountListener = new UserAccountListener(this);
	private ConnectivityListener userInfoListener = new UserInfoListener(this);

	void loadUserProfile() {
		// The profile of the current session user is handed to UserProfileCallback.
		UiThread.getUserProfile(UserSession.getInstance().getUserId(), new UserProfileCallback(this));
	}

	/**
	 * Empty text, a failed parse, a nonzero code or missing data leave the badge untouched. A
	 * positive count while logged in sets it, so qaCount 3 shows "3". The early return skips the
	 * clearing step. The list is redrawn only when a question-and-answer entry exists.
	 */
	void updateQaMessageCount(String result) {
		if (!TextUtils.isEmpty(result)) {
			Logger.verbose("updateQAMessageCount:" + result);
			CountResponse response = new JsonParser().fromJson(result, CountResponse.class);
			if (response != null && response.code == 0 && response.data != null) {
				int count = response.data.qaCount;
				if (count > 0 && UserSession.getInstance().isLoggedIn()) {
					if (findQaEntry() != null) {
						findQaEntry().setBadge(String.valueOf(count));
						refreshAdapter();
					}
					return;
				}
				// no unread entries or logged out: clear the badge
				if (findQaEntry() != null) {
					findQaEntry().setBadge("");
					refreshAdapter();
				}
			}
		}
	}

	/**
	 * Same rules as updateQaMessageCount, using couponCount and the coupon entry.
	 */
	void updateCouponCount(String result) {
		if (!TextUtils.isEmpty(result)) {
			CountResponse response = new JsonParser().fromJson(result, CountResponse.class);
			if (response != null && response.code == 0 && response.data != null) {
				int count = response.data.couponCount;
				if (count > 0 && UserSession.getInstance().isLoggedIn()) {
					if (findCouponEntry() != null) {
						findCouponEntry().setBadge(String.valueOf(count));
						refreshAdapter();
					}
					return;
				}
				if (findCouponEntry() != null) {
					findCouponEntry().setBadge("");
					refreshAdapter();
				}
			}
		}
	}

	/**
	 * Linear search that returns the first entry of the given type, or null when there is none;
	 * findOrderEntry works the same way.
	 */
	FeatureItem findAppointmentEntry() {
		for (FeatureItem item : FeatureManager.getInstance().getItems(getActivity())) {
			if (item.getType() == FeatureType.APPOINTMENT)
				return item;
		}
		return null;
	}

	FeatureItem findOrderEntry() {
		for (FeatureItem item : FeatureManager.getInstance().getItems(getActivity())) {
			if (item.getType() == FeatureType.ORDER)
				return item;
		}
		return null;
	}

	/**
	 * Builds a deep link by swapping the "$$" placeholder in the already-encoded json_params value
	 * for the session user id. When logged out the link stays empty and no dialog is shown.
	 */
	void showHomepageLinkDialog() {
		String url;
		if (UserSession.getInstance().isLoggedIn()) {
			// user type 3 opens the BA homepage, others the daren homepage
			if (UserSession.getInstance().getUserType() == 3) {
				url = "meimiao://ba_homepage.meimiao?json_params=%7B%22user_id%22%3A%22$$%22%7D"
						.replace("$$", UserSession.getInstance().getUserId());
			} else {
				url = "meimiao://daren_homepage.meimiao?json_params=%7B%22user_id%22%3A%22$$%22%7D"
						.replace("$$", UserSession.getInstance().getUserId());
			}
		} else {
			url = "";
		}
		if (!TextUtils.isEmpty(url)) {
			new ShareLinkDialog(getActivity(), url, 2131427721).show();
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Registered while attached, and undone in onDetach so the listeners stop getting events
		// once the fragment leaves its activity.
		EventBus.getInstance().register(accountListener);
		ConnectivityMonitor.getInstance().register(userInfoListener);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Logger.trace("LifeCycle:UserCenterFragment#onCreateView() ====");
		return inflater.inflate(R.layout.actvitiy_user_center, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ViewHelper.adjust(getView());
		initTitleBar();
		initViews();
	}

	private void initTitleBar() {
		View view = getView();
		FragmentActivity activity = getActivity();
		// The search box is hidden, and the back slot is reused as a message button whose listener
		// also receives the host activity.
		TextView searchText = (TextView) view.findViewById(R.id.search);
		
		searchText.setVisibility(View.GONE);
		
		TextView titleText = (TextView) view.findViewById(R.id.title);

		titleText.setText(R.string.activity_user_center_action_bar_title);
		ImageView backImg = (ImageView) view.findViewById(R.id.back);
		backImg.setVisibility(View.VISIBLE);
		backImg.setImageResource(R.drawable.icon_message);
		backImg.setOnClickListener(new BackClickListener(this, activity));
		ImageView settingsButton = (ImageView) view.findViewById(R.id.settings);
		settingsButton.setVisibility(View.VISIBLE);
		settingsButton.setImageResource(R.drawable.icon_settings);
		settingsButton.setOnClickListener(new SettingsClickListener(this));

	}

	private void initViews() {
		View contentView = getView();
		FragmentActivity activity = getActivity();
		loginView = new UserLoginView(activity);
		contactView = new ContactInfoView(activity);
		ViewHelper.adjust(loginView);
		ViewHelper.adjust(contactView);

		listView = (ListView) contentView.findViewById(R.id.user_info_list);
		// Header and footer are added before setAdapter, because older ListView versions reject
		// addHeaderView once an adapter is set.
		listView.addHeaderView(loginView);
		listView.addFooterView(contactView);

		adapter = new UserMenuAdapter(activity);
		// Badges set through findQaEntry and findCouponEntry only appear here if FeatureManager
		// returns the same item objects on each getItems call.
		adapter.setItems(FeatureManager.getInstance().getItems(activity));
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new MenuItemClickListener(this));

	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		Logger.trace("LifeCycle:UserCenterFragment#onHiddenChanged() ====");
		// Show and hide transactions do not trigger onResume, so data is refreshed here when the
		// tab becomes visible again.
		if (!hidden) {
			refreshData();
		}
	}

	@Override
	public void onResume() {
		Logger.trace("LifeCycle:UserCenterFragment#onResume() ====");
		super.onResume();
		refreshData();

	}

	private void refreshData() {
		// Logged out, nothing is requested, and existing badges stay until the next count reply.
		if (UserSession.getInstance().isLoggedIn()) {
			loadQaCount();
			loadCouponCount();
			loadUserStats();
			loadSettings();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		Logger.trace("LifeCycle:UserCenterFragment#onDestroyView() ====");
	}

	@Override
	public void onDetach() {
		super.onDetach();
		EventBus.getInstance().unregister(accountListener);
		ConnectivityMonitor.getInstance().unregister(userInfoListener);
	}

	@Override
	public void onDestroy() {
		Logger.info("UserCenterFragment", "UserCenterFragment#onDestroy() ====");

		super.onDestroy();
	}

	/**
	 * 加载问答的未读提示
	 */
	final void loadQaCount() {
		ConfigApi.request("ask_answer", new QaCountCallback(this));
	}

	/**
	 * 加载优惠券的总数显示
	 */
	final void loadCouponCount() {
		ConfigApi.request("coupon", new CouponCountCallback(this));
	}

	/**
	 * 刷新状态变化后的适配器
	 */
	public final void refreshAdapter() {
		// Replies can arrive before initViews has created the adapter, hence the null check.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	final FeatureItem findQaEntry() {
		for (FeatureItem item : FeatureManager.getInstance().getItems(getActivity())) {
			if (item.getType() == FeatureType.QA)
				return item;
		}
		return null;
	}

	final FeatureItem findCouponEntry() {
		for (FeatureItem item : FeatureManager.getInstance().getItems(getActivity())) {
			if (item.getType() == FeatureType.COUPON)
				return item;
		}
		return null;
	}

	final void loadUserStats() {
		UiThread.getUserStats(UserSession.getInstance().getUserId(), new UserStatsCallback(this));
	}

	final void loadSettings() {
		UiThread.getSettings(new SettingsCallback(this));
	}

}
