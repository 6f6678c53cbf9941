/*
 * Shows a user's home page in a web view with pull-to-refresh and a loading bar. onCreate reads
 * user_id and key_suffix from the arguments; onCreateView builds the view once, renews the host
 * activity's request id and calls loadHomeUrl, which joins the home URL with those arguments and
 * tags it with that id. BAHomeWebViewClient is given this fragment, whose hideProgress and
 * startChat are package-visible.
 */
package com.valnorix.meimiao.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.valnorix.json.JsonParser;
import com.valnorix.meimiao.R;
import com.valnorix.meimiao.feature.base.BaseFragment;
import com.valnorix.meimiao.feature.base.BaseFragmentActivity;
import com.valnorix.meimiao.utils.MyApplication;
import com.valnorix.meimiao.ui.IMo2oActivity;
import com.valnorix.meimiao.utils.Logger;
import com.valnorix.meimiao.utils.TextFormatUtils;
import com.valnorix.meimiao.utils.TypefaceUtils;
import com.valnorix.meimiao.views.MMWebView;
import com.valnorix.meimiao.views.OnRefreshListener;
import com.valnorix.meimiao.views.OpacityLevel;
import com.valnorix.meimiao.views.RefreshView;

public class BAHomeFragment extends BaseFragment implements OnRefreshListener {
	private View rootView;
	ProgressBar progressBar;
    private MMWebView webView;
    /**
     * Taken from the user_id argument; null when no arguments were given, which leaves the home
     * part out of the URL.
     */
    private String userId;
    private String keySuffix;
  	RefreshView refreshView;
	final JsonParser parser = new JsonParser();

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Stores the activity in the inherited hostActivity field as soon as the fragment is
		// attached.
		hostActivity = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.home_list, container, false);
			TypefaceUtils.applyTypeface(rootView);

			progressBar = (ProgressBar) rootView.findViewById(R.id.loading);
			webView = (MMWebView) rootView.findViewById(R.id.web_view);
			webView.setWebViewClient(new BAHomeWebViewClient(this));

			refreshView = (RefreshView)rootView.findViewById(R.id.refresh_view);
			refreshView.setDirectionRatio(OpacityLevel.LOW);
			refreshView.setOnRefreshListener(this);

			((BaseFragmentActivity) getActivity()).refreshRequestId();
			loadHomeUrl();

		} else {
			ViewGroup p = (ViewGroup) rootView.getParent();
			if (p != null) {
				p.removeView(rootView);
			}
		}
		return rootView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			userId = getArguments().getString("user_id");
			keySuffix = getArguments().getString("key_suffix");
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}


	public final void loadHomeUrl() {
		// 直接加载
		MMWebView view = webView;
		StringBuilder url = new StringBuilder();
		// The home part is added only when the user info, its homeUrl and userId are all present,
		// while keySuffix is added on its own. Example: homeUrl "h/", userId "7" and keySuffix
		// "?k" give "h/7?k"; with no userId the URL is just "?k", and with neither it is empty.
		if (MyApplication.userInfo != null
				&& !TextUtils.isEmpty(MyApplication.userInfo.homeUrl) && !TextUtils.isEmpty(userId)) {
			url.append(MyApplication.userInfo.homeUrl);
			url.append(userId);
		}
		if (!TextUtils.isEmpty(keySuffix)) {
			url.append(keySuffix);
		}
		Logger.d("home url:" + url.toString());
		// appendWidToUrl adds the host activity's request id to the URL; the progress bar then
		// stays visible until hideProgress is called.
		view.loadUrl(TextFormatUtils.appendWidToUrl(url.toString(), ((BaseFragmentActivity) getActivity()).getRequestId()));
		showProgress();
	}

	@Override
	public final void onRefresh() {
		// Reloads the current page without renewing the request id.
		webView.reload();
		showProgress();
	}

	private void showProgress() {
		if (progressBar != null) {
			progressBar.setVisibility(View.VISIBLE);
		}
	}

	void hideProgress() {
		if (progressBar != null) {
			progressBar.setVisibility(View.GONE);
		}
	}

	/** The one-to-one chat with the given user. */
	void startChat(String targetId) {
		startActivity(new Intent(getActivity(), IMo2oActivity.class).putExtra("user_id", targetId));
	}
}
