/*
 * Describes a menu entry that yields an Intent, along with its title, index, mode and enabled
 * state. Subclasses build the intent by overriding prepare, and getIntent runs prepare on every
 * call before it returns the field.
 */
package com.valnorix.meimiao.model;

import android.content.Context;
import android.content.Intent;

public class IntentProvider {
	private int count;
	private int index;
	private int mode = MenuType.DEFAULT;
	private String title;
	private boolean enabled;
	private Context context;

	protected Intent intent = null;
	/**
	 * One-way flag: markFinished sets it, and nothing in this class clears it.
	 */
	private boolean finished = false;

	public IntentProvider(Context context) {
		this.context = context;
	}

	public final int getCount() {
		return this.count;
	}

	public final void resetCount() {
		count = 0;
	}

	public final int getIndex() {
		return this.index;
	}

	public final void setIndex(int value) {
		this.index = value;
	}

	public final int getMode() {
		return this.mode;
	}

	public final void setMode(int value) {
		this.mode = value;
	}

	public final String getTitle() {
		return this.title;
	}

	public final void setTitle(String value) {
		this.title = value;
	}

	public final Intent getIntent() {
		// Runs on every call, so a subclass that assigns intent inside prepare overrides any
		// earlier setIntent value.
		prepare();
		return this.intent;
	}

	public final void setIntent(Intent intent) {
		this.intent = intent;
	}

	protected void prepare() {
	}

	public final boolean isEnabled() {
		return this.enabled;
	}

	public final void setEnabled(boolean value) {
		this.enabled = value;
	}

	public final boolean isFinished() {
		return finished;
	}

	public final void markFinished() {
		this.finished = true;
	}
}
