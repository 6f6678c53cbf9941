/*
 * Exposes one raw resource identifier, beep, as a compile-time constant.
 */
package com.valnorix.meimiao;

public final class R$raw {
    public static final int beep = 2131034112;
}
