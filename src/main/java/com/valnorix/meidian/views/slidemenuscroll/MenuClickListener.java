package com.valnorix.meidian.views.slidemenuscroll;

/**
 * Told that the menu of a swiped row was tapped.
 */
public interface MenuClickListener {
    void onMenuItemClick(int position);
}
