/*
 * Base fragment that keeps its host activity from onAttach, a loading dialog built on first use,
 * public state flags for subclasses, and an opt-in child mode. Once enableChildVisible has been
 * called, getVisibleFragment picks a child fragment to stand for this one. BaseFragmentActivity
 * uses that choice when it reports statistics.
 */
package com.valnorix.meimiao.feature.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.utils.Logger;
import com.valnorix.meimiao.utils.MyApplication;

import java.util.List;

public abstract class BaseFragment extends Fragment {

	public Activity hostActivity;
	protected int loadCount;
    private ProgressDialog loadingDialog;
    private boolean loadingShown = false;

    public boolean isLoaded = false;

    public boolean isPrepared = false;

    public boolean isInitialized = false;

    public boolean isPaused = false;

    public boolean isVisibleToUser = true;

    // 是否支持child fragment
    private boolean childVisible = false;

    public Handler handler = new BaseFragmentHandler(this);

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        hostActivity = activity;
    }

    protected void handleMessage(Message msg) {

    }

    /**
     * 显示默认的提示框
     */
    public final void showLoadingDialog() {
        // The text is read from the application object, but the dialog is only built and shown
        // while getActivity is non-null; with no activity the call does nothing.
        String msg = MyApplication.getInstance().getString(R.string.default_loading_text);
        if (getActivity() != null) {
            if (loadingDialog == null) {
                loadingDialog = new ProgressDialog(getActivity());
                loadingDialog.setMessage(msg);
                loadingDialog.setCancelable(true);
                loadingDialog.setCanceledOnTouchOutside(false);
            }
            loadingDialog.setMessage(msg);
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
            // Each call attaches a new FragmentLoadingCancelListener, replacing the previous one.
            loadingDialog.setOnCancelListener(new FragmentLoadingCancelListener(this));
        }
    }

    public void onLazyLoad() {

    }

    /**
     * 取消提示框
     */
    public final void dismissLoadingDialog() {
        // This does nothing when there is no host, the host is finishing, or no dialog was
        // ever created.
        if (hostActivity != null && !hostActivity.isFinishing()
                && loadingDialog != null
                && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }

    public final boolean isChildVisible() {
        return childVisible;
    }

    public final void enableChildVisible() {
        childVisible = true;
    }

    /**
     * Returns this fragment unless child mode is on. In child mode it returns the first visible
     * child, or else the last child listed, or null when there are no children. Example: children
     * [A hidden, B visible, C visible] give B, and [A hidden, B hidden] give B as the last entry.
     */
    public final Fragment getVisibleFragment() {
        Fragment resultFragment = this;
        if (childVisible) {
            Fragment visibleFragment = null;

            List<Fragment> fragments = getChildFragmentManager().getFragments();
            Logger.d("statistic visible child size" + (fragments == null ? 0 : fragments.size()));
            if (fragments != null && fragments.size() > 0) {
                for (Fragment fragment : fragments) {
                    if (fragment.isVisible()) {
                        visibleFragment = fragment;
                        break;
                    }
                }
                if (visibleFragment == null) {
                    visibleFragment = fragments.get(fragments.size() - 1);
                }
            }
            resultFragment = visibleFragment;
        }
        return resultFragment;
    }
}
