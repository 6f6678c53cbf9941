/*
 * Maps array resource names to integer identifiers held as compile-time constants, which a
 * referencing class inlines when it is compiled.
 */
package com.valnorix.meimiao;

public final class R$array {
    /**
     * The lines follow name order, not value order. gender_list holds the lowest value,
     * 2131296256, and age_list the next. The filter_* entries run filter_name 2131296264,
     * filter_img 2131296265 and filter_class 2131296266.
     */
    public static final int age_list = 2131296257;
    public static final int filter_class = 2131296266;
    public static final int filter_img = 2131296265;
    public static final int filter_name = 2131296264;
    public static final int gender_list = 2131296256;
    public static final int moburl = 2131296263;
    public static final int skin_list = 2131296258;
    public static final int tab_category_list = 2131296260;
    public static final int tab_list = 2131296259;
    public static final int tab_shop_list = 2131296262;
    public static final int tab_user_home = 2131296261;
}
