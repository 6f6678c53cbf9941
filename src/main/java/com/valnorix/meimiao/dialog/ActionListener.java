/*
 * Declares the one callback ActionDialog invokes when its save button is tapped.
 */
package com.valnorix.meimiao.dialog;

public interface ActionListener
{
    void onAction();
}
