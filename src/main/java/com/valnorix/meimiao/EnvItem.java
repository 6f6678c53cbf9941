/*
 * One API environment entry: its name, which becomes the API URL when picked, and whether it is
 * selected.
 */
package com.valnorix.meimiao;

final class EnvItem {
	final ChangeApiEnv activity;
	String name;
	boolean selected;

	public EnvItem(ChangeApiEnv changeApiEnv, String name, boolean selected) {
		this.activity = changeApiEnv;
		this.name = name;
		this.selected = selected;
	}
}
