/*
 * Abstract base that makes subclasses supply their own refresh step and title.
 */
package com.valnorix.meimiao.views;

public abstract class BaseItemView {

	protected abstract void refresh();

	protected abstract String getTitle();
}
