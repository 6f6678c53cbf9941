/*
 * Pairs a WebActivity with a Context; both are set once in the constructor.
 */
package com.valnorix.meimiao;

import android.content.Context;

final class WebContextHolder {
	final WebActivity activity;
    private Context context = null;

    public WebContextHolder(WebActivity webActivity, Context context) {
    	this.activity = webActivity;
        this.context = context;
    }
}
