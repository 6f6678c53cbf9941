/*
 * Names color resources with integer identifiers held as compile-time constants. A caller compiled
 * against one of these numbers keeps that number until it is recompiled, and reading a constant
 * does not initialize this class. The lines are sorted by name, while the values follow a
 * different order.
 */
package com.valnorix.meimiao;

public final class R$color {
    /**
     * Values span 2131099648 (white) to 2131099725 (shopinfo_divider). white, black, red, green
     * and blue take the bottom five values, 2131099648 through 2131099652.
     */
    public static final int back_txt = 2131099680;
    public static final int bg_type_selecte_hui = 2131099671;
    public static final int black = 2131099649;
    public static final int blue = 2131099652;
    /**
     * btn_attention_bg here (2131099654) and btn_attention_bg in R$drawable (2130837527) are
     * different constants, so the class qualifier decides which resource a reference means.
     */
    public static final int btn_attention_bg = 2131099654;
    public static final int btn_attention_text = 2131099653;
    public static final int btn_bg_color1 = 2131099683;
    public static final int btn_blue_bg = 2131099706;
    public static final int btn_blue_disable_bg = 2131099707;
    public static final int buy_back = 2131099676;
    public static final int category_blue_line = 2131099703;
    public static final int contact_search_box_bg = 2131099716;
    public static final int dark_txt = 2131099677;
    public static final int dialog_buy_bgcolor = 2131099674;
    public static final int disable_txt = 2131099679;
    public static final int distance_text = 2131099655;
    public static final int divider_gray_line = 2131099695;
    public static final int divider_line = 2131099675;
    public static final int edit_text_divide_line = 2131099705;
    public static final int goods_show_txt = 2131099724;
    public static final int green = 2131099651;
    public static final int green_divider = 2131099684;
    public static final int header_title = 2131099704;
    public static final int homepage_shop_address = 2131099708;
    public static final int hui = 2131099665;
    public static final int main_bg_color = 2131099662;
    public static final int main_bg_color1 = 2131099663;
    public static final int main_bg_line = 2131099664;
    public static final int main_content_gray_bg = 2131099694;
    public static final int main_content_text = 2131099699;
    public static final int main_edit_text = 2131099700;
    public static final int main_edit_text_hint = 2131099701;
    public static final int main_green_bg_color = 2131099673;
    public static final int main_my_location = 2131099698;
    public static final int main_price_gray_bg = 2131099696;
    public static final int main_show_user_name = 2131099697;
    public static final int main_tab_blue_bg = 2131099692;
    public static final int main_tab_dark_blue_bg = 2131099693;
    /**
     * The main_text names are not adjacent in value. main_text_hui through main_text_red sit
     * together at 2131099658 to 2131099661, while main_text_blue and main_text_gray come much
     * later at 2131099685 and 2131099686.
     */
    public static final int main_text = 2131099660;
    public static final int main_text_blue = 2131099685;
    public static final int main_text_gray = 2131099686;
    public static final int main_text_hui = 2131099658;
    public static final int main_text_red = 2131099661;
    public static final int main_text_title = 2131099659;
    public static final int no_data_tips = 2131099710;
    public static final int order_list_pay_color = 2131099682;
    public static final int order_status_color = 2131099681;
    public static final int pink = 2131099717;
    public static final int possible_result_points = 2131099714;
    public static final int publish_bottom_bg = 2131099719;
    public static final int publish_bottom_divider = 2131099720;
    public static final int red = 2131099650;
    public static final int result_view = 2131099715;
    public static final int search_hint = 2131099702;
    public static final int setting_header_title = 2131099718;
    public static final int shopinfo_divider = 2131099725;
    public static final int show_attention_gray_text = 2131099691;
    public static final int show_beauty_shop_color = 2131099688;
    public static final int show_detail_bg = 2131099687;
    public static final int show_green = 2131099690;
    public static final int show_image_bg_color = 2131099709;
    public static final int show_product_count_color = 2131099689;
    /**
     * The tab_ colors occupy 2131099666 to 2131099670. tab_gray_text_selected (2131099668) is one
     * below tab_gray_text (2131099669) even though it sorts after it.
     */
    public static final int tab_bg = 2131099666;
    public static final int tab_gray_line = 2131099667;
    public static final int tab_gray_text = 2131099669;
    public static final int tab_gray_text_selected = 2131099668;
    public static final int tab_light_gray_text = 2131099670;
    public static final int time_txt = 2131099678;
    /**
     * trancelate (2131099657) and transparent (2131099672) are separate constants with different
     * values; each name must be used exactly as written.
     */
    public static final int trancelate = 2131099657;
    public static final int transparent = 2131099672;
    public static final int twitter_image_show_bg = 2131099656;
    /**
     * usercenter_bg_color, userinfo_title_text, userinfo_relation_text, goods_show_txt and
     * shopinfo_divider hold the top five values, 2131099721 to 2131099725.
     */
    public static final int usercenter_bg_color = 2131099721;
    public static final int userinfo_relation_text = 2131099723;
    public static final int userinfo_title_text = 2131099722;
    /**
     * viewfinder_frame, viewfinder_laser and viewfinder_mask take 2131099711 to 2131099713.
     * possible_result_points and result_view follow at 2131099714 and 2131099715.
     */
    public static final int viewfinder_frame = 2131099711;
    public static final int viewfinder_laser = 2131099712;
    public static final int viewfinder_mask = 2131099713;
    public static final int white = 2131099648;
}
