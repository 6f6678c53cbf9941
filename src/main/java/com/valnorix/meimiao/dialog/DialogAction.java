/*
 * Single-callback interface that a dialog calls when the user confirms.
 */
package com.valnorix.meimiao.dialog;

public interface DialogAction {
    void onConfirm();
}
