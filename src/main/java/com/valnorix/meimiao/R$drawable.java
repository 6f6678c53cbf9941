/*
 * Names drawable resources with integer identifiers held as compile-time constants. Callers inline
 * the number when compiled, so a class built against an older table keeps the older value, and
 * reading a field does not run this class's initialization. In this table the values climb by one
 * per line in name order, from about_logo at 2130837504 to wiperswitch_white_btn at 2130837789.
 * Several images come as state pairs spelled with _nomal, _normal, _press, _pressed, _selected or
 * _disable, and each spelling is its own constant.
 */
package com.valnorix.meimiao;

public final class R$drawable {
    public static final int about_logo = 2130837504;
    public static final int about_miao = 2130837505;
    /**
     * activity_normal and activity_selected are a pair at 2130837506 and 2130837507. Both _normal
     * and _nomal occur in this table, so a reference must use the exact spelling on the line.
     */
    public static final int activity_normal = 2130837506;
    public static final int activity_selected = 2130837507;
    /**
     * attention (2130837508) and attention_press (2130837509) are a pair. R$string.attention,
     * 2131361892, is a different constant with the same name.
     */
    public static final int attention = 2130837508;
    public static final int attention_press = 2130837509;
    public static final int ba = 2130837510;
    public static final int ba_back_shop_nomal = 2130837511;
    public static final int ba_back_shop_press = 2130837512;
    public static final int ba_head = 2130837513;
    /**
     * back here is 2130837514, while R$string.back is 2131361897; the name alone does not pick the
     * resource.
     */
    public static final int back = 2130837514;
    public static final int back_btn_bg = 2130837515;
    public static final int back_icon = 2130837516;
    public static final int bg_default_goods = 2130837517;
    public static final int bg_go_more = 2130837518;
    public static final int bg_show_attention = 2130837519;
    public static final int bg_show_attention_gray = 2130837520;
    public static final int black_bg = 2130837521;
    public static final int box_bg = 2130837522;
    /**
     * boy_nomal and boy_selected sit at 2130837523 and 2130837524, matching girl_nomal and
     * girl_selected further down at 2130837613 and 2130837614.
     */
    public static final int boy_nomal = 2130837523;
    public static final int boy_selected = 2130837524;
    public static final int btn_add_classify = 2130837525;
    public static final int btn_add_pic = 2130837526;
    public static final int btn_attention_bg = 2130837527;
    public static final int btn_attention_green_bg = 2130837528;
    public static final int btn_attention_green_text = 2130837529;
    public static final int btn_back_shop = 2130837530;
    public static final int btn_header_barcode = 2130837531;
    public static final int btn_like_big = 2130837532;
    public static final int btn_like_icon = 2130837533;
    public static final int btn_like_noback_icon = 2130837534;
    public static final int btn_like_text = 2130837535;
    /**
     * btn_photo_checkbox and btn_photo_checkbox2 are separate resources, at 2130837536 and
     * 2130837537.
     */
    public static final int btn_photo_checkbox = 2130837536;
    public static final int btn_photo_checkbox2 = 2130837537;
    public static final int btn_photo_ok = 2130837538;
    public static final int btn_photo_preview = 2130837539;
    public static final int btn_show_attention_bg = 2130837540;
    public static final int btn_show_attention_text = 2130837541;
    public static final int button_exit = 2130837542;
    public static final int button_gray = 2130837543;
    public static final int button_green = 2130837544;
    public static final int button_greenline = 2130837545;
    public static final int button_line = 2130837546;
    public static final int buy_bg_red = 2130837547;
    /**
     * buy_choice_bg_disabled, _normal, _pressed and _selector take 2130837548 to 2130837551. The
     * state-specific images sort before the _selector name.
     */
    public static final int buy_choice_bg_disabled = 2130837548;
    public static final int buy_choice_bg_normal = 2130837549;
    public static final int buy_choice_bg_pressed = 2130837550;
    public static final int buy_choice_bg_selector = 2130837551;
    public static final int buy_close = 2130837552;
    /**
     * buydialog_btn_bg, buydialog_btn_bg_normal and buydialog_btn_bg_pressed take 2130837553,
     * 2130837554 and 2130837555.
     */
    public static final int buydialog_btn_bg = 2130837553;
    public static final int buydialog_btn_bg_normal = 2130837554;
    public static final int buydialog_btn_bg_pressed = 2130837555;
    public static final int call_green = 2130837556;
    public static final int camera_btn = 2130837557;
    public static final int cancel_button_nomal = 2130837558;
    public static final int cancel_button_press = 2130837559;
    public static final int captcha = 2130837560;
    public static final int category_icon_place = 2130837561;
    /**
     * category_normal (2130837562), category_selected (2130837565) and category_selector
     * (2130837566) are split by category_sample_icon and category_searchbox, which sit between
     * them in name order.
     */
    public static final int category_normal = 2130837562;
    public static final int category_sample_icon = 2130837563;
    public static final int category_searchbox = 2130837564;
    public static final int category_selected = 2130837565;
    public static final int category_selector = 2130837566;
    public static final int choose_city_arrow = 2130837567;
    public static final int circle_btn_like_bg = 2130837568;
    public static final int circle_button_gray_bg = 2130837569;
    public static final int circle_button_green_bg = 2130837570;
    public static final int circle_of_friends_nomal = 2130837571;
    public static final int classify_add_nomal = 2130837572;
    public static final int classify_add_press = 2130837573;
    public static final int comment_good_press = 2130837574;
    public static final int comment_rating_bar = 2130837575;
    public static final int confirm_password = 2130837576;
    public static final int confirm_receive_bg = 2130837577;
    public static final int contact_icon = 2130837578;
    /**
     * count_adjust_left, _left_disable and _left_nomal use 2130837580 to 2130837582, and the
     * matching right trio uses 2130837583 to 2130837585. R$id also has count_adjust_left and
     * count_adjust_right, at 2131230965 and 2131230967.
     */
    public static final int count_adjust_content_bg = 2130837579;
    public static final int count_adjust_left = 2130837580;
    public static final int count_adjust_left_disable = 2130837581;
    public static final int count_adjust_left_nomal = 2130837582;
    public static final int count_adjust_right = 2130837583;
    public static final int count_adjust_right_disable = 2130837584;
    public static final int count_adjust_right_nomal = 2130837585;
    public static final int customer_cancel = 2130837586;
    public static final int da_head = 2130837587;
    public static final int default_pic_bg = 2130837588;
    public static final int delete_classify = 2130837589;
    public static final int details = 2130837590;
    public static final int details_face_shadow = 2130837591;
    public static final int doota_ico_star_normal = 2130837592;
    public static final int doota_ico_star_press = 2130837593;
    public static final int dustbin_press = 2130837594;
    public static final int edit_bg = 2130837595;
    public static final int edit_profile_gray = 2130837596;
    public static final int edittext_icon = 2130837597;
    public static final int figure_store = 2130837598;
    /**
     * filter_amaro through filter_xproll fill 2130837599 to 2130837608. filter_btn (2130837600)
     * and filter_normal (2130837604) fall inside that run only because of name order.
     */
    public static final int filter_amaro = 2130837599;
    public static final int filter_btn = 2130837600;
    public static final int filter_earlybird = 2130837601;
    public static final int filter_inkwell = 2130837602;
    public static final int filter_lordkelvin = 2130837603;
    public static final int filter_normal = 2130837604;
    public static final int filter_oldphoto = 2130837605;
    public static final int filter_toaster = 2130837606;
    public static final int filter_valencia = 2130837607;
    public static final int filter_xproll = 2130837608;
    public static final int finish_nomal = 2130837609;
    public static final int finish_press = 2130837610;
    /**
     * focus_indicator here (2130837611) and R$id.focus_indicator (2131230744) are unrelated
     * constants.
     */
    public static final int focus_indicator = 2130837611;
    public static final int follow_icon_light = 2130837612;
    public static final int girl_nomal = 2130837613;
    public static final int girl_selected = 2130837614;
    public static final int good_ba_head = 2130837615;
    public static final int good_da_head = 2130837616;
    /**
     * good_nomal (2130837617) and good_press (2130837618) follow good_ba_head and good_da_head at
     * 2130837615 and 2130837616.
     */
    public static final int good_nomal = 2130837617;
    public static final int good_press = 2130837618;
    public static final int goods_contraction = 2130837619;
    public static final int goods_ico_delete = 2130837620;
    public static final int goods_open = 2130837621;
    public static final int goods_show_item_likes_bg = 2130837622;
    public static final int goods_show_item_likes_icon = 2130837623;
    /**
     * home_normal (2130837624) and home_selected (2130837626) have home_page_bg (2130837625)
     * between them.
     */
    public static final int home_normal = 2130837624;
    public static final int home_page_bg = 2130837625;
    public static final int home_selected = 2130837626;
    public static final int i_am_ba = 2130837627;
    public static final int ic_ba_shop_gray = 2130837628;
    public static final int ic_beauty_shop = 2130837629;
    public static final int ic_bottom_like = 2130837630;
    public static final int ic_bottom_unlike = 2130837631;
    public static final int ic_comment = 2130837632;
    public static final int ic_comment_like = 2130837633;
    public static final int ic_comment_unlike = 2130837634;
    public static final int ic_header_share = 2130837635;
    public static final int ic_launcher = 2130837636;
    public static final int ic_order_address = 2130837637;
    public static final int ic_order_payway = 2130837638;
    public static final int ic_order_right_arrow = 2130837639;
    public static final int ic_order_shop = 2130837640;
    public static final int ic_shoping_big = 2130837641;
    /**
     * ico_reload and ico_reload_press are a pair at 2130837642 and 2130837643; reload_btn is
     * separate at 2130837685.
     */
    public static final int ico_reload = 2130837642;
    public static final int ico_reload_press = 2130837643;
    public static final int imagefilter_stamp_bg = 2130837644;
    public static final int imagefilter_stamp_btn_delete = 2130837645;
    public static final int imagefilter_stamp_btn_edit = 2130837646;
    /**
     * invite_code here is 2130837647, while R$id.invite_code is 2131230862.
     */
    public static final int invite_code = 2130837647;
    /**
     * like_big and like_big_selected are 2130837648 and 2130837649; btn_like_big is a different
     * resource at 2130837532.
     */
    public static final int like_big = 2130837648;
    public static final int like_big_selected = 2130837649;
    public static final int loading_pb = 2130837650;
    public static final int location = 2130837651;
    public static final int login_box = 2130837652;
    public static final int meimiao_head = 2130837653;
    public static final int message = 2130837654;
    public static final int more = 2130837655;
    public static final int more_comment_bg = 2130837656;
    public static final int mylocation = 2130837657;
    public static final int myprogressdrawable = 2130837658;
    public static final int new_friend = 2130837659;
    public static final int open_selected = 2130837660;
    public static final int page_num_bg = 2130837661;
    public static final int password = 2130837662;
    /**
     * phone_number here (2130837663) differs from R$id.phone_number (2131230779).
     */
    public static final int phone_number = 2130837663;
    /**
     * photograph, photograph_nomal and photograph_press are three distinct values: 2130837664,
     * 2130837665 and 2130837666.
     */
    public static final int photograph = 2130837664;
    public static final int photograph_nomal = 2130837665;
    public static final int photograph_press = 2130837666;
    public static final int picture_add_nomal = 2130837667;
    public static final int picture_add_press = 2130837668;
    public static final int pink_divide_line = 2130837669;
    public static final int pink_divider_repeat = 2130837670;
    public static final int placeholder_small = 2130837671;
    public static final int poster_goods_bg = 2130837672;
    public static final int progress_loadding = 2130837673;
    public static final int progress_rotate = 2130837674;
    public static final int publish_cover = 2130837675;
    public static final int publish_pic_del = 2130837676;
    public static final int publish_pic_edit = 2130837677;
    /**
     * qq_nomal and qzone_nomal (2130837678, 2130837679) are apart from share_qq and share_qzone
     * (2130837708, 2130837709), so the two sets are not interchangeable.
     */
    public static final int qq_nomal = 2130837678;
    public static final int qzone_nomal = 2130837679;
    /**
     * refresh, refresh_bg, refresh_loadding, refresh_nomal and refresh_press take 2130837680 to
     * 2130837684.
     */
    public static final int refresh = 2130837680;
    public static final int refresh_bg = 2130837681;
    public static final int refresh_loadding = 2130837682;
    public static final int refresh_nomal = 2130837683;
    public static final int refresh_press = 2130837684;
    public static final int reload_btn = 2130837685;
    public static final int remind_icon = 2130837686;
    /**
     * return_nomal and return_press are a pair at 2130837687 and 2130837688.
     */
    public static final int return_nomal = 2130837687;
    public static final int return_press = 2130837688;
    public static final int review_press = 2130837689;
    /**
     * The round_corner_* and round_*_corner_white_bg names fill 2130837690 to 2130837696.
     */
    public static final int round_corner_button_blue_bg = 2130837690;
    public static final int round_corner_button_blue_disable_bg = 2130837691;
    public static final int round_corner_button_gray_bg = 2130837692;
    public static final int round_corner_button_green_bg = 2130837693;
    public static final int round_corner_white_bg = 2130837694;
    public static final int round_down_corner_white_bg = 2130837695;
    public static final int round_up_corner_white_bg = 2130837696;
    public static final int search_box_bg = 2130837697;
    public static final int search_box_icon = 2130837698;
    public static final int select_picture_nomal = 2130837699;
    public static final int select_picture_press = 2130837700;
    /**
     * setting_about through setting_score take 2130837701 to 2130837706.
     */
    public static final int setting_about = 2130837701;
    public static final int setting_clear_cache = 2130837702;
    public static final int setting_invite_friends = 2130837703;
    public static final int setting_mailbox = 2130837704;
    public static final int setting_return = 2130837705;
    public static final int setting_score = 2130837706;
    /**
     * share_cancel through share_weixin_circle occupy 2130837707 to 2130837713.
     */
    public static final int share_cancel = 2130837707;
    public static final int share_qq = 2130837708;
    public static final int share_qzone = 2130837709;
    public static final int share_sina = 2130837710;
    public static final int share_sms = 2130837711;
    public static final int share_weixin = 2130837712;
    public static final int share_weixin_circle = 2130837713;
    public static final int shopinfo_contact_icon = 2130837714;
    public static final int shopinfo_icon_default = 2130837715;
    public static final int show_attention_blue_bg = 2130837716;
    public static final int show_attention_gray_bg = 2130837717;
    public static final int show_attention_icon = 2130837718;
    public static final int show_bottom_cover = 2130837719;
    public static final int show_ico_camera = 2130837720;
    public static final int show_ico_cancel = 2130837721;
    public static final int show_ico_flash = 2130837722;
    public static final int show_ico_photo = 2130837723;
    /**
     * show_photo_btn_preview, show_photo_complete_btn and show_photo_ico_filter each have a normal
     * and a press entry. Together with show_photo_header_btn they span 2130837724 to 2130837730.
     */
    public static final int show_photo_btn_preview_normal = 2130837724;
    public static final int show_photo_btn_preview_press = 2130837725;
    public static final int show_photo_complete_btn_normal = 2130837726;
    public static final int show_photo_complete_btn_press = 2130837727;
    public static final int show_photo_header_btn = 2130837728;
    public static final int show_photo_ico_filter_normal = 2130837729;
    public static final int show_photo_ico_filter_press = 2130837730;
    public static final int sign_in_bg = 2130837731;
    public static final int sina_weibo_nomal = 2130837732;
    /**
     * splash (2130837733) is separate from splash_1280_720_1, _2 and _3, which are 2130837734 to
     * 2130837736.
     */
    public static final int splash = 2130837733;
    public static final int splash_1280_720_1 = 2130837734;
    public static final int splash_1280_720_2 = 2130837735;
    public static final int splash_1280_720_3 = 2130837736;
    public static final int star_aimeili = 2130837737;
    public static final int star_consultant = 2130837738;
    /**
     * For stars_sN the value is 2130837738 + N; for example, stars_s5 is 2130837743 and stars_s8
     * is 2130837746.
     */
    public static final int stars_s1 = 2130837739;
    public static final int stars_s2 = 2130837740;
    public static final int stars_s3 = 2130837741;
    public static final int stars_s4 = 2130837742;
    public static final int stars_s5 = 2130837743;
    public static final int stars_s6 = 2130837744;
    public static final int stars_s7 = 2130837745;
    public static final int stars_s8 = 2130837746;
    /**
     * store through store_position_bg take 2130837747 to 2130837757. store here differs from
     * R$string.store, which is 2131361837.
     */
    public static final int store = 2130837747;
    public static final int store_bg = 2130837748;
    public static final int store_call = 2130837749;
    public static final int store_call_nomal = 2130837750;
    public static final int store_call_press = 2130837751;
    public static final int store_default_big = 2130837752;
    public static final int store_default_small = 2130837753;
    public static final int store_good = 2130837754;
    public static final int store_head = 2130837755;
    public static final int store_position = 2130837756;
    public static final int store_position_bg = 2130837757;
    /**
     * tab_item_bg is 2130837758. tab_item_icon_activity, _category, _home and _user follow at
     * 2130837759 to 2130837762.
     */
    public static final int tab_item_bg = 2130837758;
    public static final int tab_item_icon_activity = 2130837759;
    public static final int tab_item_icon_category = 2130837760;
    public static final int tab_item_icon_home = 2130837761;
    public static final int tab_item_icon_user = 2130837762;
    public static final int textview_round_corner = 2130837763;
    public static final int top_nomal = 2130837764;
    public static final int two_dimension_code = 2130837765;
    /**
     * user_name here (2130837766) differs from R$id.user_name (2131230961).
     */
    public static final int user_name = 2130837766;
    public static final int user_normal = 2130837767;
    public static final int user_portrait_default = 2130837768;
    public static final int user_selected = 2130837769;
    /**
     * The usercenter_* images take 2130837770 to 2130837780. usercenter_listiem_settings is
     * spelled with listiem, unlike its neighbours. usercenter_listitem_indicator here (2130837772)
     * differs from the R$id field of the same name (2131231213).
     */
    public static final int usercenter_capture_img = 2130837770;
    public static final int usercenter_listiem_settings = 2130837771;
    public static final int usercenter_listitem_indicator = 2130837772;
    public static final int usercenter_listitem_like = 2130837773;
    public static final int usercenter_listitem_message = 2130837774;
    public static final int usercenter_listitem_order = 2130837775;
    public static final int usercenter_listitem_selector = 2130837776;
    public static final int usercenter_listitem_show = 2130837777;
    public static final int usercenter_portrait_cover = 2130837778;
    public static final int usercenter_portrait_default = 2130837779;
    public static final int usercenter_profile_indicator = 2130837780;
    public static final int v = 2130837781;
    public static final int vip_icon = 2130837782;
    public static final int vip_icon_big = 2130837783;
    public static final int weixin_nomal = 2130837784;
    public static final int white_block = 2130837785;
    /**
     * The four wiperswitch_* images hold the last four values, ending the table at 2130837789.
     */
    public static final int wiperswitch_off_btn = 2130837786;
    public static final int wiperswitch_on_btn = 2130837787;
    public static final int wiperswitch_red_btn = 2130837788;
    public static final int wiperswitch_white_btn = 2130837789;
}
