/*
 * Gives integer identifiers to custom attributes; R$styleable lists six of these same numbers in
 * its attribute arrays.
 */
package com.valnorix.meimiao;

public final class R$attr {
    /**
     * fontPath, at 2130771968, is the lowest of the seven values and the only one that does not
     * appear in any R$styleable array.
     */
    public static final int borderSize = 2130771974;
    public static final int dWidth = 2130771972;
    public static final int fillColor = 2130771969;
    public static final int fontPath = 2130771968;
    public static final int hasBorder = 2130771973;
    public static final int radius = 2130771971;
    public static final int strokeColor = 2130771970;
}
