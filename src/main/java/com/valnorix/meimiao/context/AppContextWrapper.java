package com.valnorix.meimiao.context;

import android.content.Context;
import android.content.ContextWrapper;

/**
 * The base context MainActivity attaches: it hands every call on to the context it wraps.
 */
public final class AppContextWrapper extends ContextWrapper {

    public AppContextWrapper(Context base) {
        super(base);
    }
}
