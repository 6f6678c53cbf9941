/*
 * Base for the app's fragments. It holds the loading, refresh and paging flags that subclasses
 * read and set, a Handler built from this fragment, and a handleMessage hook that does nothing
 * unless overridden. A single progress dialog is created on first use and reused after that.
 * onDestroy dismisses the dialog if it is still showing, so it does not outlive the fragment.
 */
package com.valnorix.meimiao.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.utils.MyApplication;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseFragment extends Fragment {

	protected int fragmentType;

    private static List<Activity> activityStack = new ArrayList<Activity>();
	protected Activity activity;

	private ProgressDialog progressDialog;

	private boolean initialized = false;

	/**
	 * isLoading blocks overlapping loads. noMoreData stops load-more until a refresh. isRefresh
	 * tells the reply handling whether to replace the items or add to them.
	 */
	protected boolean isLoading = false;
	protected boolean noMoreData = false;
	protected boolean isRefresh = false;
	protected boolean hasData = false;
	protected boolean loadMoreEnabled = true;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	protected void handleMessage(Message msg) {
	};

	public final void setFragmentType(int fragmentType) {
		this.fragmentType = fragmentType;
	}

	protected Handler handler = new FragmentMessageHandler(this);

	/**
	 * Nothing is shown unless an activity is attached. The message and the cancel listener are set
	 * again on every call.
	 */
	public final void showProgressDialog() {
		Context context = MyApplication.getInstance().getApplicationContext();
		String message = context.getString(R.string.loading);

		if (getActivity() != null) {
			if (progressDialog == null) {
				progressDialog = new ProgressDialog(getActivity());
				progressDialog.setMessage(message);
				progressDialog.setCancelable(true);
				progressDialog.setCanceledOnTouchOutside(false);
			}
			progressDialog.setMessage(message);

			if (!progressDialog.isShowing()) {
				progressDialog.show();
			}

			progressDialog
					.setOnCancelListener(new CancelDismissListener(this));
		}

	}

	public void scrollToTop() {
	}

	public final void dismissProgressDialog() {
		// The dismiss is skipped when the activity is gone or finishing, or when the dialog is not
		// showing.
		if (getActivity() != null && !getActivity().isFinishing()
				&& progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	@Override
	public void onDestroy() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}
}
