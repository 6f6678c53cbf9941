/*
 * Serializable item whose equality depends only on key. Because equals casts its argument,
 * comparing with a non-ItemKey throws ClassCastException.
 */
package com.valnorix.meimiao.model;

import java.io.Serializable;

public final class ItemKey extends BaseItem implements Serializable {

    public int position;

    public String key = "";

    @Override
    public boolean equals(Object other) {
        return key.equals(((ItemKey) other).key);
    }
}
