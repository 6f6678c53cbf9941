/*
 * Empty type that ActionDialog.setListener accepts; it declares no methods.
 */
package com.valnorix.meimiao.dialog;

public interface DialogState
{
}
