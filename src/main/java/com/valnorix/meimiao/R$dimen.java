/*
 * Names dimension resources with integer identifiers kept as compile-time constants, which callers
 * inline when compiled.
 */
package com.valnorix.meimiao;

public final class R$dimen {
    public static final int btn_buy_size = 2131165188;
    /**
     * indicator_text_size (2131165184) and indicator_cur_text_size (2131165185) take the two
     * lowest values. The nine values then run in steps of one up to textview_click_padding at
     * 2131165192.
     */
    public static final int indicator_cur_text_size = 2131165185;
    public static final int indicator_text_size = 2131165184;
    public static final int product_desc_size = 2131165190;
    public static final int product_price_size = 2131165189;
    public static final int product_tiny_size = 2131165191;
    public static final int product_title_size = 2131165187;
    public static final int tab_text_size = 2131165186;
    public static final int textview_click_padding = 2131165192;
}
