/*
 * Groups attribute identifiers into int arrays for three views, with int constants giving the
 * position of each named attribute in its array. For example, CircleFlowIndicator lists
 * 2130771969, 2130771970 and 2130771971. R$attr names these fillColor, strokeColor and radius,
 * which matches the indices 0, 1 and 2 declared here.
 */
package com.valnorix.meimiao;

public final class R$styleable {
    public static final int CircleFlowIndicator_fillColor = 0;
    public static final int CircleFlowIndicator_radius = 2;
    public static final int CircleFlowIndicator_strokeColor = 1;
    public static final int HorizontalListView_android_divider = 1;
    public static final int HorizontalListView_android_fadingEdgeLength = 0;
    public static final int HorizontalListView_android_requiresFadingEdge = 2;
    /**
     * The index 3 is the position of 2130771972 (R$attr.dWidth). It comes after the three entries
     * named by the android_ index constants, at positions 0 to 2.
     */
    public static final int HorizontalListView_dWidth = 3;
    public static final int RoundImageView_borderSize = 1;
    public static final int RoundImageView_hasBorder = 0;
    public static final int[] CircleFlowIndicator = {2130771969, 2130771970, 2130771971};
    public static final int[] HorizontalListView = {16842976, 16843049, 16843685, 2130771972};
    /**
     * hasBorder (2130771973) sits at index 0 and borderSize (2130771974) at index 1, so
     * RoundImageView_hasBorder and RoundImageView_borderSize must follow this order. All three
     * arrays list their values in ascending order.
     */
    public static final int[] RoundImageView = {2130771973, 2130771974};
}
