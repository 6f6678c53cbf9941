/*
 * Base for a clickable form row that holds a title, value, hint and index. Subclasses supply
 * onClick for View.OnClickListener. The constructor installs an ItemListener, so a picker result
 * passed to that listener is written back into this row's value and hint.
 */
package com.valnorix.meimiao.model;

import android.content.Context;
import android.view.View;
import com.valnorix.meimiao.zoom.ResultListener;

public abstract class ClickableItem implements View.OnClickListener {
	protected Context context;
	protected ResultListener listener;

	private String value;
	private String hint;
	private String title;
	private int index;

	protected ClickableItem(Context context) {
		this.context = context;
		this.listener = new ItemListener(this);
	}

	public final String getTitle() {
		return this.title;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final String getValue() {
		return this.value;
	}

	/**
	 * Stores the number as decimal text, so getValue always returns a string; for example, 3 is
	 * stored as "3".
	 */
	public final void setValue(int value) {
		this.value = String.valueOf(value);
	}

	public final void setValue(String value) {
		this.value = value;
	}

	public final int getIndex() {
		return this.index;
	}

	public final void setIndex(int value) {
		this.index = value;
	}

	public final String getHint() {
		return this.hint;
	}

	public final void setHint(String value) {
		this.hint = value;
	}
}
