/*
 * A target URL plus the need_login flag, mapped to a boolean.
 */
package com.valnorix.meimiao.model;

import com.valnorix.json.annotation.JsonField;

public final class RedirectInfo {
	@JsonField(name = "need_login")
	public boolean needLogin;

	@JsonField(name = "url")
	public String url;
}
