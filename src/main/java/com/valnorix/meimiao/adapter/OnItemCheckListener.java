/*
 * Callback asked whether the item at a given position may be selected.
 */
package com.valnorix.meimiao.adapter;

public interface OnItemCheckListener
{
    public abstract boolean isSelectable(int position);
}
