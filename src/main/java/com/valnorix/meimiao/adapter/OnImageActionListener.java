/*
 * Callback that is given the index of an image just before ImageGridAdapter removes it.
 */
package com.valnorix.meimiao.adapter;

public interface OnImageActionListener
{
    public abstract void onItemRemove(int index);
}
