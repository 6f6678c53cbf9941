/*
 * Carries what is needed to start a screen: request and result codes, a label, an enabled flag, a
 * tab and an Intent. getIntent first calls the overridable prepare hook, so a subclass can fill
 * the Intent in at the moment it is read. The started flag only moves from false to true.
 */
package com.valnorix.meimiao.model;

import android.content.Context;
import android.content.Intent;

public class ActivityLauncher {
	private int		requestCode;
	private int		resultCode;
	private String	label;
	private boolean enabled;
	protected Intent intent = null;
	private boolean		started	= false;
    private Context context;
	private MainTab tab = MainTab.UNKNOWN;
	
	public ActivityLauncher(Context context) {
        this.context = context;
    }

    public final int getRequestCode() {
		return requestCode;
	}

	public final void setRequestCode(int requestCode) {
		this.requestCode = requestCode;
	}

	public final int getResultCode() {
		return resultCode;
	}

	public final void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

	public final void setTab(final MainTab tab) { this.tab = tab; }

    public final String getLabel() {
        return label;
    }

    public final void setLabel(String label) {
        this.label = label;
    }

	public final Intent getIntent() {
		prepare();  // 准备Intent的内容
		return intent;
	}

	/**
	 * Does nothing here, so getIntent returns whatever setIntent stored, which is null by default.
	 */
	protected void prepare() {
	}

	public final void setIntent(Intent intent) {
		this.intent = intent;
	}

	public final boolean isEnabled() {
		return enabled;
	}

	public final void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public final boolean isStarted() {
		return started;
	}

	public final void markStarted() {
		started = true;
	}
}
