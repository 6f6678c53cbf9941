/*
 * Names string resources with integer identifiers held as compile-time constants. Callers inline
 * the number when compiled, and reading one does not initialize this class. The lines follow name
 * order, while the values run from app_name at 2131361792 to tab_activity_title at 2131362082.
 * Several names repeat field names in R$id or R$drawable with different values.
 */
package com.valnorix.meimiao;

public final class R$string {
    public static final int about_meimiao_tips = 2131361978;
    public static final int about_name = 2131361958;
    /**
     * app_name (2131361792) and action_settings (2131361793) hold the two lowest values. scanning
     * and capture_tips follow at 2131361794 and 2131361795.
     */
    public static final int action_settings = 2131361793;
    public static final int add_classify = 2131362007;
    public static final int add_more_friend_tips = 2131361953;
    public static final int add_new_friend_tips = 2131361951;
    public static final int add_picture = 2131362009;
    public static final int add_picture_hint = 2131362010;
    public static final int addr_empty = 2131362051;
    public static final int addr_empty_content = 2131362054;
    public static final int addr_empty_name = 2131362052;
    public static final int addr_empty_phone = 2131362053;
    public static final int addr_limit_name = 2131362055;
    public static final int address_loadding = 2131361938;
    public static final int address_now = 2131361886;
    public static final int address_title = 2131362035;
    public static final int age = 2131361877;
    public static final int age_empty = 2131361881;
    public static final int all_order = 2131362041;
    public static final int all_type = 2131361887;
    public static final int app_name = 2131361792;
    public static final int app_setting_title = 2131361976;
    public static final int are_you_cancel_twiter_public = 2131361817;
    public static final int are_you_sure_delete_pic = 2131361818;
    /**
     * attation_N equals 2131361796 + N, so attation_2 is 2131361798. The spelling differs from
     * attention, a separate string at 2131361892.
     */
    public static final int attation_0 = 2131361796;
    public static final int attation_1 = 2131361797;
    public static final int attation_2 = 2131361798;
    public static final int attention = 2131361892;
    public static final int attention_list_no_data_tips = 2131361889;
    /**
     * get_authcode_again (2131361860) through authcode_empty (2131361864) form one run.
     * get_authcode, authcode_shengyu and checcode_find_pwd_left lie between them.
     */
    public static final int authcode_empty = 2131361864;
    public static final int authcode_shengyu = 2131361862;
    public static final int back = 2131361897;
    public static final int back_slant = 2131361989;
    public static final int beauty_advancer = 2131361884;
    public static final int beauty_daren = 2131361885;
    public static final int beijing = 2131361937;
    public static final int buy = 2131361992;
    public static final int buy_immediate = 2131361991;
    /**
     * camera_flash_auto, _on and _off are 2131362014, 2131362015 and 2131362016, with camera_tip
     * at 2131362017. The lines list them auto, off, on because of name order.
     */
    public static final int camera_flash_auto = 2131362014;
    public static final int camera_flash_off = 2131362016;
    public static final int camera_flash_on = 2131362015;
    public static final int camera_tip = 2131362017;
    public static final int can_input_some_word = 2131361820;
    public static final int cancel = 2131361899;
    public static final int capture_tips = 2131361795;
    public static final int checcode_find_pwd_left = 2131361863;
    public static final int choose_city = 2131361939;
    public static final int choose_count = 2131361998;
    public static final int choose_sku_sold_tip = 2131361995;
    public static final int choose_sku_tip = 2131361994;
    public static final int classify = 2131362008;
    public static final int classify_tip = 2131362012;
    public static final int clear_cache_tips = 2131361979;
    public static final int clear_cache_toast = 2131361984;
    public static final int comment_count = 2131361990;
    public static final int comment_limited = 2131361993;
    public static final int confirm_order = 2131362018;
    public static final int contact = 2131361894;
    public static final int contact_list = 2131361948;
    public static final int contact_us_content_hint = 2131361981;
    public static final int contact_us_no_content_tips = 2131361983;
    public static final int contact_us_tips = 2131361980;
    public static final int contact_us_way_hint = 2131361982;
    public static final int copied = 2131361987;
    public static final int crash_tips = 2131362063;
    public static final int crop = 2131361930;
    public static final int delete = 2131361902;
    public static final int delete_tip = 2131362011;
    public static final int details = 2131362013;
    public static final int diff_retype_passwd = 2131361870;
    public static final int download_meimiao_help_tips = 2131361811;
    public static final int edit = 2131361906;
    public static final int error_show_image = 2131361935;
    public static final int fanse = 2131361891;
    public static final int find_new_versioncode = 2131361920;
    public static final int find_passwd_title = 2131361869;
    public static final int find_password_tips = 2131361845;
    public static final int follow = 2131362077;
    public static final int get_authcode = 2131361861;
    public static final int get_authcode_again = 2131361860;
    public static final int go_more = 2131361997;
    public static final int goods_address = 2131361967;
    public static final int goods_count = 2131362003;
    /**
     * goods_address through goods_descripe are 2131361967 to 2131361972 in the value order
     * address, type, effect, skin, target, descripe.
     */
    public static final int goods_descripe = 2131361972;
    public static final int goods_effect = 2131361969;
    public static final int goods_skin = 2131361970;
    public static final int goods_target = 2131361971;
    public static final int goods_type = 2131361968;
    public static final int hint_show_descripse_ba = 2131361813;
    public static final int hint_show_descripse_daren = 2131361815;
    public static final int homepage_tips1 = 2131361822;
    public static final int homepage_tips2 = 2131361823;
    public static final int imagefilter_toast_txt = 2131361816;
    public static final int imba_en = 2131361836;
    public static final int imdaren_en = 2131361835;
    public static final int information = 2131361873;
    public static final int information_tips = 2131361874;
    public static final int invite_friend_tips = 2131361977;
    public static final int keyword_is_empty_tips = 2131362079;
    /**
     * limit_input_some_word (2131361821) is one above can_input_some_word (2131361820).
     */
    public static final int limit_input_some_word = 2131361821;
    public static final int list_no_more_data_tips = 2131361888;
    public static final int loadmore = 2131362006;
    public static final int loadnetdata = 2131361916;
    public static final int location_city = 2131361965;
    public static final int login = 2131361859;
    /**
     * The login_hint_ strings run phone, captcha, password, new_password, retype_new_password and
     * invitation from 2131361846 to 2131361851. login_hint_user sits apart at 2131361840.
     */
    public static final int login_hint_captcha = 2131361847;
    public static final int login_hint_invitation = 2131361851;
    public static final int login_hint_new_password = 2131361849;
    public static final int login_hint_password = 2131361848;
    public static final int login_hint_phone = 2131361846;
    public static final int login_hint_retype_new_password = 2131361850;
    public static final int login_hint_user = 2131361840;
    public static final int login_off_button_text = 2131361949;
    public static final int login_txt = 2131362070;
    public static final int login_verify = 2131361857;
    /**
     * man, women, age, sex, skin and submit are consecutive from 2131361875 to 2131361880.
     * age_empty, skin_empty and shop_empty follow at 2131361881 to 2131361883.
     */
    public static final int man = 2131361875;
    public static final int message_ba_identity = 2131361943;
    public static final int messages_more = 2131361942;
    /**
     * address_title (2131362035) precedes my_addr_name, my_addr_phone, my_addr_area and
     * my_addr_detail at 2131362036 to 2131362039.
     */
    public static final int my_addr_area = 2131362038;
    public static final int my_addr_detail = 2131362039;
    public static final int my_addr_name = 2131362036;
    public static final int my_addr_phone = 2131362037;
    /**
     * usercenter_title (2131362064) starts a run through my_fans (2131362072). It includes
     * my_orders, my_messages, my_favorites, my_shows, settings, login_txt and my_follows.
     */
    public static final int my_fans = 2131362072;
    public static final int my_favorites = 2131362067;
    public static final int my_follows = 2131362071;
    public static final int my_messages = 2131362066;
    public static final int my_orders = 2131362065;
    public static final int my_shows = 2131362068;
    public static final int need_login_tips = 2131361871;
    public static final int network_error = 2131361915;
    public static final int network_error_hint = 2131361914;
    public static final int newst_version = 2131361961;
    public static final int next = 2131361912;
    public static final int nickname = 2131361838;
    public static final int no_category_result_tips = 2131362081;
    public static final int no_content_tips = 2131361925;
    public static final int no_search_result_tips = 2131362080;
    public static final int no_trans_fee = 2131362032;
    public static final int null_image = 2131361819;
    public static final int offical_contact = 2131362073;
    public static final int offical_tel_num = 2131362074;
    public static final int option_tip = 2131361872;
    public static final int order_choice_payway = 2131362034;
    /**
     * The order_confirm_* strings fill 2131362019 to 2131362031, interleaved with order_pay at
     * 2131362025. order_confirm_receive is apart at 2131362050.
     */
    public static final int order_confirm_addrcontent = 2131362022;
    public static final int order_confirm_count = 2131362028;
    public static final int order_confirm_fee = 2131362031;
    public static final int order_confirm_noaddress_tip = 2131362019;
    public static final int order_confirm_pay = 2131362024;
    public static final int order_confirm_payway = 2131362023;
    public static final int order_confirm_phone = 2131362021;
    public static final int order_confirm_price = 2131362030;
    public static final int order_confirm_receive = 2131362050;
    public static final int order_confirm_shop_name = 2131362027;
    public static final int order_confirm_sku = 2131362029;
    public static final int order_confirm_total = 2131362026;
    public static final int order_confirm_user_name = 2131362020;
    public static final int order_fail = 2131362042;
    public static final int order_item_goods_count = 2131362033;
    /**
     * order_list_empty, order_list_empty_tip and order_list_go_shopping are 2131362056 to
     * 2131362058. order_pay_success and order_pay_fail follow at 2131362059 and 2131362060.
     */
    public static final int order_list_empty = 2131362056;
    public static final int order_list_empty_tip = 2131362057;
    public static final int order_list_go_shopping = 2131362058;
    public static final int order_list_more = 2131362049;
    public static final int order_pay = 2131362025;
    public static final int order_pay_fail = 2131362060;
    public static final int order_pay_success = 2131362059;
    /**
     * In value order the statuses run new, payed, send, received, close, from 2131362044 to
     * 2131362048, while these lines sort close first.
     */
    public static final int order_status_close = 2131362048;
    public static final int order_status_new = 2131362044;
    public static final int order_status_payed = 2131362045;
    public static final int order_status_received = 2131362047;
    public static final int order_status_send = 2131362046;
    public static final int order_status_tip = 2131362040;
    public static final int order_success = 2131362043;
    public static final int over = 2131361911;
    public static final int patch_follow_tips = 2131361955;
    public static final int photo = 2131361903;
    public static final int photo_choose_limit = 2131361933;
    public static final int photo_empty = 2131361931;
    public static final int photo_file_delete = 2131361932;
    public static final int please_selecte = 2131361839;
    public static final int please_wait = 2131361913;
    public static final int popup_window_copy = 2131361986;
    public static final int portrait_image_description = 2131361988;
    public static final int preview_title = 2131361934;
    public static final int publish_create = 2131361833;
    public static final int publish_submit = 2131361834;
    /**
     * pull_to_refresh_pull_label, _release_label and _refreshing_label are 2131361922, 2131361923
     * and 2131361924.
     */
    public static final int pull_to_refresh_pull_label = 2131361922;
    public static final int pull_to_refresh_refreshing_label = 2131361924;
    public static final int pull_to_refresh_release_label = 2131361923;
    public static final int purchasing_notice = 2131362004;
    public static final int quit_alert = 2131361919;
    public static final int read_right_now = 2131361947;
    public static final int recommend_ba_user = 2131361957;
    public static final int recommend_daren_user = 2131361956;
    public static final int recommend_follow_title = 2131361954;
    public static final int regist_account = 2131361843;
    public static final int regist_new_account = 2131361844;
    public static final int regist_title = 2131361842;
    /**
     * The register_* strings and login_verify fill 2131361852 to 2131361858. login, at 2131361859,
     * closes the run.
     */
    public static final int register_mobile_empty = 2131361853;
    public static final int register_mobile_error = 2131361854;
    public static final int register_password_empty = 2131361852;
    public static final int register_password_short = 2131361855;
    public static final int register_verify = 2131361856;
    public static final int register_verify_error = 2131361858;
    /**
     * retrieve_passwd_succ, _help1 and _help2 are 2131361865 to 2131361867. update_passwd_button,
     * find_passwd_title and diff_retype_passwd follow at 2131361868 to 2131361870.
     */
    public static final int retrieve_passwd_help1 = 2131361866;
    public static final int retrieve_passwd_help2 = 2131361867;
    public static final int retrieve_passwd_succ = 2131361865;
    public static final int save = 2131361907;
    public static final int save_image = 2131361900;
    public static final int save_image_succ = 2131361936;
    public static final int scanning = 2131361794;
    public static final int search_add_new_friend_tips = 2131361952;
    public static final int search_category_hint = 2131362078;
    public static final int search_contact_hint = 2131361910;
    public static final int search_contact_tips = 2131361950;
    public static final int search_goods_hint = 2131361909;
    public static final int search_item_hint = 2131361908;
    public static final int search_user_tips = 2131361832;
    public static final int select_city = 2131361966;
    public static final int select_good_tips = 2131361831;
    public static final int serverbusy = 2131361917;
    /**
     * setting_about_copyright_part1 to part3 are 2131361962 to 2131361964.
     */
    public static final int setting_about_copyright_part1 = 2131361962;
    public static final int setting_about_copyright_part2 = 2131361963;
    public static final int setting_about_copyright_part3 = 2131361964;
    public static final int setting_capture_tips = 2131361985;
    public static final int settings = 2131362069;
    public static final int sex = 2131361878;
    /**
     * The share_* strings run title, weibo, sms, weixin_friend, qzone, qq_friend, weixin_circle,
     * no_thumb_data, no_bitmap, failed and no_qq from 2131361799 to 2131361809. text_share_fail
     * follows at 2131361810.
     */
    public static final int share_failed = 2131361808;
    public static final int share_no_bitmap = 2131361807;
    public static final int share_no_qq = 2131361809;
    public static final int share_no_thumb_data = 2131361806;
    public static final int share_qq_friend = 2131361804;
    public static final int share_qzone = 2131361803;
    public static final int share_sms = 2131361801;
    public static final int share_title = 2131361799;
    public static final int share_weibo = 2131361800;
    public static final int share_weixin_circle = 2131361805;
    public static final int share_weixin_friend = 2131361802;
    public static final int shop_address_prefix = 2131361896;
    public static final int shop_empty = 2131361883;
    public static final int shop_name_prefix = 2131361895;
    public static final int shop_state_tips = 2131361824;
    /**
     * The shop_twiter_tips values run 1, 2, 11, 22, 31, 32 from 2131361825 to 2131361830. The
     * lines place tips11 before tips2 because of name order.
     */
    public static final int shop_twiter_tips1 = 2131361825;
    public static final int shop_twiter_tips11 = 2131361827;
    public static final int shop_twiter_tips2 = 2131361826;
    public static final int shop_twiter_tips22 = 2131361828;
    public static final int shop_twiter_tips31 = 2131361829;
    public static final int shop_twiter_tips32 = 2131361830;
    public static final int show_comment_default_reply_hint = 2131361944;
    public static final int show_comment_reply_text = 2131361945;
    public static final int show_descripse_title = 2131361814;
    public static final int show_reply_text_stop = 2131361946;
    public static final int skin = 2131361879;
    public static final int skin_empty = 2131361882;
    public static final int skip = 2131361901;
    /**
     * The purchase-dialog strings run choose_sku_tip (2131361994) through loadmore (2131362006).
     * sku is 2131361996, toast_maxbuy is 2131362000 and toast_minbuy is 2131362001.
     */
    public static final int sku = 2131361996;
    public static final int sku_block = 2131361999;
    public static final int store = 2131361837;
    public static final int submit = 2131361880;
    public static final int submit_try_time_tips = 2131361974;
    public static final int sure = 2131361898;
    /**
     * tab_activity_title, at 2131362082, is the highest value in this table.
     */
    public static final int tab_activity_title = 2131362082;
    public static final int tab_history = 2131361941;
    public static final int tab_unread = 2131361940;
    public static final int text_chooce_from_album = 2131361927;
    public static final int text_photogrash = 2131361926;
    public static final int text_refound_reload = 2131361918;
    public static final int text_share_fail = 2131361810;
    public static final int text_upload_photo_fail_server_busy = 2131361928;
    public static final int text_upload_photo_success = 2131361929;
    public static final int tips_null_all = 2131361921;
    public static final int toast_choose_sku = 2131362002;
    public static final int toast_maxbuy = 2131362000;
    public static final int toast_minbuy = 2131362001;
    public static final int try_time_tips = 2131361973;
    public static final int update_image = 2131361893;
    public static final int update_passwd_button = 2131361868;
    /**
     * upgrade_now (2131361904) is one below upgrade_latter (2131361905); edit and save follow at
     * 2131361906 and 2131361907.
     */
    public static final int upgrade_latter = 2131361905;
    public static final int upgrade_now = 2131361904;
    public static final int user_empty = 2131361841;
    public static final int user_portrait = 2131362076;
    public static final int usercenter_title = 2131362064;
    public static final int userinfo_title = 2131362075;
    public static final int version_new = 2131361960;
    /**
     * download_meimiao_help_tips (2131361811) through imagefilter_toast_txt (2131361816) form one
     * run that includes webview_share_btn_name, hint_show_descripse_ba, show_descripse_title and
     * hint_show_descripse_daren.
     */
    public static final int webview_share_btn_name = 2131361812;
    public static final int wechat_id = 2131362005;
    public static final int weibosdk_demo_not_support_api_hint = 2131361975;
    public static final int welcome = 2131361959;
    public static final int women = 2131361876;
    /**
     * wx_is_not_installed and wx_pay_is_not_supported are 2131362061 and 2131362062, just below
     * crash_tips at 2131362063.
     */
    public static final int wx_is_not_installed = 2131362061;
    public static final int wx_pay_is_not_supported = 2131362062;
    public static final int zan = 2131361890;
}
