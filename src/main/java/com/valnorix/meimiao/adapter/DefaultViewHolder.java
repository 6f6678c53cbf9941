/*
 * A ShowViewHolder with no fields of its own; the byte constructor just forwards.
 */
package com.valnorix.meimiao.adapter;

final class DefaultViewHolder extends ShowViewHolder {

	private DefaultViewHolder() {
	}

	DefaultViewHolder(byte b) {
		this();
	}

}
