/*
 * Tells ShareDialog which server path records a share: a show or a banner.
 */
package com.valnorix.meimiao.dialog;

public enum ShareSource
{
    FRM_SHOW, FRM_BANNER
}
