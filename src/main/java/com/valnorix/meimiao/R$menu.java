/*
 * Exposes one menu resource identifier, main, as a compile-time constant.
 */
package com.valnorix.meimiao;

public final class R$menu {
    public static final int main = 2131492864;
}
