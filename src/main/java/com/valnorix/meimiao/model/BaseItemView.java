/*
 * Base for a clickable list item that holds hint, title, subtitle and index values for display.
 * Each instance builds its own UpdateUserInfoListener on itself. When that callback fires, it
 * writes a subtitle and a hint back into the item.
 */
package com.valnorix.meimiao.model;

import android.content.Context;
import android.view.View;

import com.valnorix.meimiao.imagezoom.UrlSizeCallback;

public abstract class BaseItemView implements View.OnClickListener {
	/**
	 * 默认文本
	 */
	private String	hint;
	/**
	 * 标题
	 */
	private String	title;
	/**
	 * 副标题
	 */
	private String	subtitle;
	/**
	 * 序列号
	 */
	private int		index;
	protected Context	context;
	protected UrlSizeCallback listener;

	protected BaseItemView(Context ctx) {
		context = ctx;
		listener = new UpdateUserInfoListener(this);
	}

	public final String getTitle() {
		return title;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final String getSubtitle() {
		return subtitle;
	}

	/**
	 * Stores the number as its decimal text, so 90 becomes "90".
	 */
	public final void setSubtitle(int subtitle) {
		this.subtitle = String.valueOf(subtitle);
	}

	public final void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public final int getIndex() {
		return index;
	}

	public final void setIndex(int index) {
		this.index = index;
	}

	public final String getHint() {
		return hint;
	}

	public final void setHint(String hint) {
		this.hint = hint;
	}
}
