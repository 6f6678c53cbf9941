package com.valnorix.meimiao.listener;

/**
 * Told that an item of a choice list was ticked or unticked.
 */
public interface SelectionItemListener {
    void onItemSelected(Object item, boolean selected);
}
