/*
 * Holds the name TextView of a store row and is kept in the row's tag for reuse.
 */
package com.valnorix.meimiao;

import android.widget.TextView;

final class StoreViewHolder
{

    public TextView nameText;

    StoreViewHolder()
    {
    }
}
