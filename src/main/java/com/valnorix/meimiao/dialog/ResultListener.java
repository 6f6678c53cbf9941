package com.valnorix.meimiao.dialog;

/**
 * Declares no methods; ShareDialog only stores and null-checks an instance.
 */
public interface ResultListener
{
}
