/*
 * Names view and item identifiers as integer compile-time constants. A class compiled against one
 * of them stores the number itself, and reading one does not initialize this class. The lines are
 * in name order while the values are not, spanning photo_wall at 2131230720 to action_settings at
 * 2131231218. Several names differ only by case or spelling, such as viewPager, viewpager and
 * vPager, and each is its own value; so are names that also appear in other R$ tables.
 */
package com.valnorix.meimiao;

public final class R$id {
    /**
     * about_copyright (2131230734) sits apart from the about_meimiao_* ids at 2131230890 to
     * 2131230892. The clear_cache_* ids, the contact_us_* ids and tv_login_out continue that run
     * up to 2131230900.
     */
    public static final int about_copyright = 2131230734;
    public static final int about_meimiao_icon = 2131230892;
    public static final int about_meimiao_region = 2131230891;
    public static final int about_meimiao_region_line = 2131230890;
    /**
     * action_settings (2131231218) is the highest value here and differs from
     * R$string.action_settings (2131361793).
     */
    public static final int action_settings = 2131231218;
    /**
     * add_classify (2131230852) and add_picture (2131230853) differ from the R$string fields of
     * the same names (2131362007 and 2131362009).
     */
    public static final int add_classify = 2131230852;
    public static final int add_picture = 2131230853;
    public static final int address_area = 2131230780;
    public static final int address_content_layout = 2131231024;
    public static final int address_icon = 2131231021;
    public static final int album_gridview = 2131230842;
    public static final int ap_region = 2131231126;
    public static final int arrive_time = 2131231144;
    public static final int arrive_time_region = 2131231142;
    public static final int arrive_time_tips = 2131231143;
    public static final int arrow = 2131230934;
    public static final int auto_focus = 2131230726;
    public static final int avatar_icon = 2131231131;
    public static final int avatar_region = 2131231072;
    public static final int ba_cancel_ap_icon = 2131231153;
    public static final int ba_nickname = 2131231132;
    public static final int ba_region = 2131231130;
    /**
     * back_btn, btn_delete, check_box, vPager, btn_filter and edit_classify_layout run
     * consecutively from 2131231165 to 2131231170.
     */
    public static final int back_btn = 2131231165;
    public static final int banner = 2131230926;
    public static final int banner_layout = 2131230925;
    public static final int beauty_shop_name = 2131230917;
    public static final int block = 2131230721;
    /**
     * bottom_button_lay (2131230971) starts a run through textview_order_totalprice (2131230993).
     * It includes btn_ok 2131230972, btn_cancel 2131230988, btn_sure 2131230990 and sure_btn
     * 2131230992. btn_sure and sure_btn are two distinct ids.
     */
    public static final int bottom_button_lay = 2131230971;
    public static final int bottom_lay = 2131230751;
    public static final int bottom_layout = 2131230851;
    public static final int bottom_shade = 2131230746;
    public static final int btn_cancel = 2131230988;
    public static final int btn_delete = 2131231166;
    public static final int btn_dialog_close = 2131230975;
    public static final int btn_filter = 2131231169;
    public static final int btn_follow = 2131230919;
    public static final int btn_ok = 2131230972;
    public static final int btn_phone = 2131230918;
    public static final int btn_skip = 2131230989;
    public static final int btn_sure = 2131230990;
    public static final int button = 2131230959;
    public static final int button_album = 2131230754;
    public static final int button_cancel = 2131230753;
    /**
     * The camera screen ids run from surfaceView at 2131230742 to button_album at 2131230754.
     * button_capture, button_cancel and button_album are the last three: 2131230752, 2131230753
     * and 2131230754.
     */
    public static final int button_capture = 2131230752;
    public static final int button_flash = 2131230748;
    public static final int button_swich = 2131230750;
    public static final int buy = 2131230770;
    public static final int cancel = 2131231178;
    public static final int cancel_try_region = 2131231129;
    public static final int capture_icon = 2131230889;
    public static final int capture_line = 2131230887;
    public static final int capture_region = 2131230888;
    /**
     * category_gird is spelled as it stands at 2131231172, one above category_tip at 2131231171.
     */
    public static final int category_gird = 2131231172;
    public static final int category_icon = 2131231116;
    public static final int category_name = 2131231107;
    public static final int category_tip = 2131231171;
    public static final int check_box = 2131231167;
    public static final int choose_payway = 2131231029;
    public static final int clear_cache_content = 2131230896;
    public static final int clear_cache_icon = 2131230894;
    public static final int clear_cache_region = 2131230893;
    public static final int clear_cache_right_icon = 2131230895;
    public static final int color_layout = 2131230983;
    public static final int color_text = 2131230984;
    /**
     * comment_count (2131231048) differs from R$string.comment_count (2131361990).
     */
    public static final int comment_count = 2131231048;
    public static final int comment_icon = 2131231150;
    public static final int comment_list = 2131230771;
    public static final int comment_number = 2131231151;
    public static final int comment_number_region = 2131231149;
    public static final int comment_pic_pager = 2131230935;
    public static final int comment_time = 2131231076;
    public static final int confirm_receive = 2131231105;
    public static final int contact_list = 2131230964;
    public static final int contact_list_layout = 2131230963;
    public static final int contact_us_arrow = 2131230899;
    public static final int contact_us_icon = 2131230898;
    public static final int contact_us_region = 2131230897;
    public static final int contact_way = 2131230775;
    public static final int content = 2131230740;
    public static final int copy = 2131231194;
    /**
     * count_adjust_left, count_adjust_count and count_adjust_right are 2131230965 to 2131230967.
     * count_ajust_view, spelled without the d, is a separate id at 2131230986.
     */
    public static final int count_adjust_count = 2131230966;
    public static final int count_adjust_left = 2131230965;
    public static final int count_adjust_right = 2131230967;
    public static final int count_ajust_view = 2131230986;
    public static final int cover_logo = 2131231113;
    public static final int crop_btn = 2131231061;
    /**
     * The bottom of the range is one consecutive run: photo_wall 2131230720, block 2131230721,
     * decode_failed 2131230722, decode_succeeded 2131230723, decode 2131230724, quit 2131230725,
     * auto_focus 2131230726, restart_preview 2131230727, return_scan_result 2131230728, and
     * launch_product_query 2131230729.
     */
    public static final int decode = 2131230724;
    public static final int decode_failed = 2131230722;
    public static final int decode_succeeded = 2131230723;
    public static final int del_category = 2131231108;
    public static final int del_pic = 2131231111;
    public static final int desc = 2131230949;
    public static final int detail_address = 2131230781;
    /**
     * details here (2131231075) differs from R$string.details (2131362013) and R$drawable.details
     * (2130837590).
     */
    public static final int details = 2131231075;
    public static final int dialog_goods_layout = 2131230976;
    public static final int dialog_lay_top = 2131230973;
    public static final int dialog_title_layout = 2131230974;
    public static final int divider = 2131230854;
    public static final int download_qr = 2131230813;
    public static final int download_tips = 2131230814;
    public static final int edit_classify_layout = 2131231170;
    public static final int edit_desc = 2131231114;
    public static final int edit_layout = 2131231109;
    public static final int edit_pic = 2131231110;
    public static final int edit_reply = 2131230765;
    public static final int edit_userinfo_edittext = 2131230998;
    public static final int edit_userinfo_header = 2131230997;
    public static final int empty_ui = 2131231018;
    /**
     * The password-reset ids run from panel1 (2131230865) to tv_verify_new_pwd_done (2131230878).
     * et_checkcode is 2131230871 and et_new_pwd2 is 2131230877. Both iv_icon_ and iv_ico_ prefixes
     * occur, as in iv_icon_new_pwd (2131230874) and iv_ico_new_pwd2 (2131230876).
     */
    public static final int et_checkcode = 2131230871;
    public static final int et_description = 2131230738;
    public static final int et_new_pwd = 2131230875;
    public static final int et_new_pwd2 = 2131230877;
    public static final int et_password = 2131230819;
    public static final int et_register_phone = 2131230868;
    public static final int et_search = 2131230881;
    /**
     * flash_mode (2131230749) lies between button_flash (2131230748) and button_swich (2131230750)
     * in value.
     */
    public static final int flash_mode = 2131230749;
    public static final int focus_indicator = 2131230744;
    public static final int focus_lay = 2131230743;
    public static final int fragment = 2131230838;
    public static final int go_more = 2131231040;
    public static final int good_price = 2131231193;
    /**
     * goods1, goods2 and goods3 are 2131231138 to 2131231140, preceded by goods_details at
     * 2131231137.
     */
    public static final int goods1 = 2131231138;
    public static final int goods2 = 2131231139;
    public static final int goods3 = 2131231140;
    public static final int goods_block = 2131230981;
    public static final int goods_content = 2131231099;
    public static final int goods_details = 2131231137;
    public static final int goods_info = 2131230839;
    public static final int goods_pic = 2131230977;
    public static final int goods_price = 2131230979;
    public static final int goods_property = 2131230980;
    /**
     * goods_show_item_img, _likes, _title and _price are 2131231014 to 2131231017. The value order
     * differs from the name order, since _price sorts before _title.
     */
    public static final int goods_show_item_img = 2131231014;
    public static final int goods_show_item_likes = 2131231015;
    public static final int goods_show_item_price = 2131231017;
    public static final int goods_show_item_title = 2131231016;
    public static final int goods_title = 2131230978;
    public static final int gridview_empty_text = 2131231001;
    public static final int gv_divider = 2131231047;
    public static final int gv_like = 2131231046;
    /**
     * header here (2131230774) differs from R$style.header (2131427348).
     */
    public static final int head_divider = 2131231118;
    public static final int head_photo = 2131230957;
    public static final int header = 2131230774;
    public static final int header_addr = 2131231020;
    public static final int header_gridview = 2131231000;
    public static final int help_region = 2131231148;
    public static final int ic_order_pay = 2131231032;
    public static final int ic_shop = 2131231044;
    public static final int image = 2131230784;
    /**
     * image_1 is 2131231180, but image_2 and image_3 are 2131231182 and 2131231183, because
     * layout_bottom takes 2131231181 between them.
     */
    public static final int image_1 = 2131231180;
    public static final int image_2 = 2131231182;
    public static final int image_3 = 2131231183;
    public static final int image_v = 2131230958;
    /**
     * The imagefilter_* ids and crop_btn fill 2131231058 to 2131231068. progressbar_pink takes
     * 2131231069. imagefiter_selector_image and imagefiter_selector_name, spelled without the l,
     * follow at 2131231070 and 2131231071.
     */
    public static final int imagefilter_bottom_bar = 2131231058;
    public static final int imagefilter_btn_cancel = 2131231060;
    public static final int imagefilter_btn_finish = 2131231059;
    public static final int imagefilter_image = 2131231066;
    public static final int imagefilter_image_temp = 2131231067;
    public static final int imagefilter_loading = 2131231068;
    public static final int imagefilter_mid_contentlayout = 2131231065;
    public static final int imagefilter_selector = 2131231064;
    public static final int imagefilter_selector_layout = 2131231062;
    public static final int imagefilter_selector_parent = 2131231063;
    public static final int imagefiter_selector_image = 2131231070;
    public static final int imagefiter_selector_name = 2131231071;
    public static final int imageview = 2131231080;
    public static final int img_is_v = 2131230939;
    public static final int img_like = 2131230766;
    public static final int img_user_avatar = 2131230915;
    public static final int img_view = 2131231164;
    public static final int indicator = 2131230924;
    public static final int information = 2131230960;
    public static final int invite_code = 2131230862;
    public static final int invite_friend_icon = 2131230886;
    public static final int invite_friend_region = 2131230885;
    public static final int invite_line_bottom = 2131230863;
    public static final int invite_line_top = 2131230861;
    public static final int item_count = 2131231094;
    public static final int item_price = 2131231093;
    public static final int item_text = 2131230927;
    public static final int item_title = 2131230954;
    /**
     * tabcontent (2131230825), tabhost and tab_bars come first. They are followed by iv_home,
     * iv_activity, iv_category, iv_user and iv_remind at 2131230828 to 2131230832, then viewPager
     * at 2131230833.
     */
    public static final int iv_activity = 2131230829;
    public static final int iv_address_tip = 2131230941;
    public static final int iv_back = 2131230907;
    public static final int iv_bg_header = 2131230902;
    public static final int iv_call = 2131230908;
    public static final int iv_category = 2131230830;
    public static final int iv_code = 2131230856;
    public static final int iv_head_right = 2131231117;
    public static final int iv_home = 2131230828;
    public static final int iv_ico_checkcode = 2131230869;
    public static final int iv_ico_new_pwd2 = 2131230876;
    public static final int iv_ico_pwd = 2131230818;
    public static final int iv_icon_new_pwd = 2131230874;
    public static final int iv_icon_phone = 2131230867;
    public static final int iv_image = 2131230903;
    public static final int iv_like = 2131230945;
    public static final int iv_logo = 2131230731;
    public static final int iv_logo_name = 2131230732;
    public static final int iv_man = 2131230794;
    public static final int iv_remind = 2131230832;
    public static final int iv_right = 2131231050;
    public static final int iv_tip = 2131231013;
    public static final int iv_top = 2131230994;
    public static final int iv_user = 2131230831;
    public static final int iv_user_image = 2131231187;
    public static final int iv_vip = 2131230916;
    public static final int iv_women = 2131230791;
    public static final int label = 2131230948;
    public static final int labels = 2131230737;
    public static final int launch_product_query = 2131230729;
    public static final int layout_api = 2131230823;
    public static final int layout_attention = 2131231056;
    public static final int layout_bottom = 2131231181;
    public static final int layout_button = 2131230763;
    public static final int layout_buy = 2131230767;
    public static final int layout_buy_btn_reply = 2131230769;
    public static final int layout_buy_img_like = 2131230768;
    public static final int layout_category_tab = 2131230834;
    public static final int layout_comment_like = 2131230944;
    public static final int layout_content = 2131230909;
    public static final int layout_emport = 2131230782;
    public static final int layout_fans = 2131231054;
    public static final int layout_get_checkcode = 2131230866;
    /**
     * layout_header (2131230730) and layout_headler (2131230879) are different ids.
     */
    public static final int layout_header = 2131230730;
    public static final int layout_headler = 2131230879;
    public static final int layout_login = 2131230816;
    public static final int layout_man = 2131230793;
    public static final int layout_middle = 2131231006;
    public static final int layout_new_pwd = 2131230873;
    public static final int layout_property = 2131231007;
    public static final int layout_public = 2131230850;
    public static final int layout_reply = 2131230764;
    public static final int layout_shopaddress_ba = 2131230920;
    public static final int layout_show_image = 2131231190;
    public static final int layout_skin = 2131230798;
    public static final int layout_store = 2131230801;
    public static final int layout_top = 2131231004;
    public static final int layout_version = 2131230736;
    public static final int layout_welcome = 2131230735;
    public static final int layout_women = 2131230790;
    public static final int layout_zan = 2131231052;
    public static final int like_reply = 2131231089;
    public static final int line = 2131230883;
    public static final int linearLayout1 = 2131231156;
    public static final int list_view = 2131230783;
    /**
     * loading_progress, loading_msg and loading_retry are 2131231119 to 2131231121.
     * loadmore_footer_loading_progressbar and _text follow at 2131231122 and 2131231123.
     */
    public static final int loading_msg = 2131231120;
    public static final int loading_progress = 2131231119;
    public static final int loading_retry = 2131231121;
    /**
     * loadmore here (2131230932) differs from R$string.loadmore (2131362006).
     */
    public static final int loadmore = 2131230932;
    public static final int loadmore_footer_loading_progressbar = 2131231122;
    public static final int loadmore_footer_loading_text = 2131231123;
    /**
     * location_city (2131230756), location_area, location_text, location_text_2 and
     * location_text_3 run up to 2131230760. select_city and select_grid follow at 2131230761 and
     * 2131230762.
     */
    public static final int location_area = 2131230757;
    public static final int location_city = 2131230756;
    public static final int location_text = 2131230758;
    public static final int location_text_2 = 2131230759;
    public static final int location_text_3 = 2131230760;
    public static final int login_btn = 2131231202;
    public static final int login_regist_region = 2131231201;
    public static final int main_region = 2131230884;
    public static final int main_view = 2131230741;
    public static final int message_more = 2131230931;
    public static final int mob_api_list = 2131230930;
    public static final int my_tab = 2131230910;
    public static final int name = 2131230778;
    public static final int nav_back = 2131230776;
    public static final int new_msg_region = 2131231124;
    public static final int new_msg_tips = 2131231125;
    /**
     * nickname here is 2131230787, while R$string.nickname is 2131361838.
     */
    public static final int nickname = 2131230787;
    public static final int noaddress_tip = 2131231022;
    public static final int offical_contact_info = 2131230953;
    public static final int onclickView = 2131230785;
    /**
     * The order confirmation ids run from user_phone_layout (2131231025) through payway_extra
     * (2131231034). order_confirm_phone and order_confirm_user_name are 2131231026 and 2131231027,
     * and order_address is 2131231028.
     */
    public static final int order_address = 2131231028;
    public static final int order_confirm_phone = 2131231026;
    public static final int order_confirm_user_name = 2131231027;
    /**
     * The order list ids run from order_goods_pic (2131231090) to total_price (2131231106).
     * order_total_price is 2131231101 and order_status is 2131231102.
     */
    public static final int order_goods_pic = 2131231090;
    public static final int order_goods_title = 2131231091;
    public static final int order_pay_way = 2131231033;
    public static final int order_shop_goods_count = 2131231095;
    public static final int order_shop_icon = 2131231096;
    public static final int order_shop_name = 2131231098;
    public static final int order_shop_title = 2131231097;
    public static final int order_status = 2131231102;
    public static final int order_total_price = 2131231101;
    public static final int page_num = 2131230936;
    public static final int page_tag = 2131231186;
    public static final int pager = 2131230923;
    public static final int panel1 = 2131230865;
    public static final int pay = 2131231104;
    public static final int payway_extra = 2131231034;
    public static final int payway_layout = 2131231031;
    public static final int pb = 2131231081;
    public static final int phone_number = 2131230779;
    /**
     * photo_album_wrapper (2131230841) through photo_count (2131230849) form one run. photo_empty
     * here is 2131230843, unlike R$string.photo_empty at 2131361931.
     */
    public static final int photo_album_wrapper = 2131230841;
    public static final int photo_control = 2131230846;
    public static final int photo_count = 2131230849;
    public static final int photo_empty = 2131230843;
    public static final int photo_gridview = 2131230845;
    public static final int photo_img_view = 2131231160;
    public static final int photo_ok = 2131230848;
    public static final int photo_preview = 2131230847;
    public static final int photo_select = 2131231161;
    public static final int photo_wall = 2131230720;
    public static final int photo_wrapper = 2131230844;
    public static final int photoalbum_item_image = 2131231162;
    public static final int photoalbum_item_name = 2131231163;
    public static final int pic = 2131231112;
    public static final int pic_img = 2131230947;
    public static final int pic_list = 2131230855;
    public static final int preview_view = 2131230928;
    public static final int price = 2131230937;
    public static final int product_count = 2131231039;
    public static final int product_image = 2131231082;
    /**
     * progress, progress_bar, progressBar1, progressbar_loading and progressbar_pink are five
     * distinct ids: 2131230913, 2131230773, 2131231157, 2131231217 and 2131231069.
     */
    public static final int progress = 2131230913;
    public static final int progressBar1 = 2131231157;
    public static final int progress_bar = 2131230773;
    public static final int progress_foot = 2131230786;
    public static final int progress_image = 2131230914;
    public static final int progress_layout = 2131230772;
    public static final int progressbar_loading = 2131231217;
    public static final int progressbar_pink = 2131231069;
    /**
     * pull_to_refresh_header, pull_to_load_text and pull_to_load_progress are 2131231173 to
     * 2131231175.
     */
    public static final int pull_to_load_progress = 2131231175;
    public static final int pull_to_load_text = 2131231174;
    public static final int pull_to_refresh_header = 2131231173;
    public static final int purchasing_notice = 2131231042;
    public static final int purchasing_notice_layout = 2131231041;
    public static final int qq = 2131230812;
    public static final int quit = 2131230725;
    public static final int qzone = 2131230811;
    public static final int refresh_view = 2131230840;
    public static final int register_btn = 2131231203;
    public static final int register_captcha = 2131230858;
    public static final int register_content = 2131230864;
    public static final int register_phone = 2131230817;
    public static final int register_pwd = 2131230860;
    public static final int register_user = 2131230859;
    public static final int registerpanel1 = 2131230815;
    /**
     * The reply ids span reply_icon (2131231073) to like_reply (2131231089). details and
     * comment_time sit inside that run at 2131231075 and 2131231076.
     */
    public static final int reply_description = 2131231083;
    public static final int reply_icon = 2131231073;
    public static final int reply_icon_v = 2131231074;
    public static final int reply_identity = 2131231078;
    public static final int reply_nickname = 2131231077;
    public static final int reply_sender = 2131231084;
    public static final int reply_stop = 2131231087;
    public static final int reply_tag = 2131231085;
    public static final int reply_time = 2131231088;
    public static final int reply_user = 2131231086;
    public static final int restart_preview = 2131230727;
    public static final int return_scan_result = 2131230728;
    public static final int right_arrow = 2131231023;
    public static final int save_img = 2131231177;
    public static final int scroll_layout = 2131230982;
    public static final int scroll_view = 2131230901;
    public static final int search_box = 2131230995;
    public static final int select_city = 2131230761;
    public static final int select_grid = 2131230762;
    /**
     * share_way1 is 2131230805, then weixin_friend, weixin_friend_circle, sms and sina. share_way2
     * is 2131230810, then qzone and qq up to 2131230812. download_qr and download_tips follow at
     * 2131230813 and 2131230814.
     */
    public static final int share_way1 = 2131230805;
    public static final int share_way2 = 2131230810;
    public static final int shop_address = 2131230922;
    public static final int shop_distance = 2131231045;
    public static final int shop_goods_count = 2131231103;
    public static final int shop_icon = 2131231128;
    public static final int shop_info = 2131231191;
    public static final int shop_name = 2131230921;
    public static final int shop_phone = 2131231152;
    public static final int shop_region = 2131231127;
    public static final int shopinfo_contact = 2131231038;
    public static final int shopinfo_shop_address = 2131231037;
    public static final int shopinfo_shop_logo = 2131231035;
    public static final int shopinfo_shop_name = 2131231036;
    /**
     * show_image, show_details, show_title and show_desc are 2131231133 to 2131231136.
     */
    public static final int show_desc = 2131231136;
    public static final int show_details = 2131231134;
    public static final int show_image = 2131231133;
    public static final int show_title = 2131231135;
    public static final int sina = 2131230809;
    public static final int sku_grid = 2131230985;
    public static final int sku_info = 2131231092;
    public static final int sms = 2131230808;
    /**
     * submit here (2131230777) differs from R$string.submit (2131361880).
     */
    public static final int submit = 2131230777;
    public static final int submit_time = 2131231147;
    public static final int submit_time_region = 2131231145;
    public static final int submit_time_tips = 2131231146;
    public static final int sure_btn = 2131230992;
    public static final int surfaceView = 2131230742;
    public static final int tab_bars = 2131230827;
    public static final int tab_bottom = 2131230837;
    public static final int tabcontent = 2131230825;
    public static final int tabhost = 2131230826;
    public static final int text = 2131231176;
    public static final int text1 = 2131231179;
    public static final int text_foot = 2131230933;
    public static final int text_reply = 2131231079;
    public static final int textview_order_totalprice = 2131230993;
    public static final int time_region = 2131231141;
    public static final int title = 2131230968;
    public static final int title_icon = 2131230955;
    public static final int title_text = 2131230956;
    public static final int to_main = 2131231019;
    public static final int top_divider = 2131231030;
    public static final int top_lay = 2131230747;
    public static final int top_shade = 2131230745;
    public static final int total_fee_layout = 2131231100;
    public static final int total_price = 2131231106;
    /**
     * tv_tips (2131230912), tv_tips1 (2131230882) and tv_tips2 (2131230999) are unrelated values
     * despite the shared stem.
     */
    public static final int tv_address = 2131231008;
    public static final int tv_age = 2131230797;
    public static final int tv_age_show = 2131230796;
    public static final int tv_api = 2131230824;
    public static final int tv_attention = 2131231057;
    public static final int tv_cancel = 2131230880;
    public static final int tv_category_and_goodname = 2131231192;
    public static final int tv_chooce_from_album = 2131230970;
    public static final int tv_choose_city = 2131231155;
    public static final int tv_content = 2131230904;
    public static final int tv_descripe = 2131231012;
    public static final int tv_effect = 2131231010;
    public static final int tv_fanse = 2131231055;
    public static final int tv_find_password = 2131230822;
    public static final int tv_get_captha = 2131230857;
    public static final int tv_get_checkcode = 2131230870;
    public static final int tv_go_attention = 2131231051;
    public static final int tv_head_left = 2131230950;
    public static final int tv_head_right = 2131230952;
    public static final int tv_head_title = 2131230951;
    public static final int tv_his = 2131230836;
    public static final int tv_like = 2131230946;
    /**
     * The login run goes from registerpanel1 (2131230815) through tv_api (2131230824). tv_login is
     * 2131230820 and tv_regist is 2131230821.
     */
    public static final int tv_login = 2131230820;
    public static final int tv_login_out = 2131230900;
    public static final int tv_man = 2131230795;
    public static final int tv_my_attention = 2131231189;
    public static final int tv_my_location = 2131231154;
    public static final int tv_name = 2131230733;
    public static final int tv_nickname = 2131230788;
    public static final int tv_patch_follow = 2131231158;
    public static final int tv_patch_line = 2131231159;
    public static final int tv_phone = 2131230905;
    public static final int tv_photogrash = 2131230969;
    public static final int tv_please_selecte = 2131230803;
    public static final int tv_position = 2131230906;
    public static final int tv_position_ba = 2131230943;
    public static final int tv_price = 2131231005;
    public static final int tv_regist = 2131230821;
    public static final int tv_sex = 2131230789;
    public static final int tv_shop_name_ba = 2131230942;
    public static final int tv_skin = 2131230800;
    public static final int tv_skin_show = 2131230799;
    public static final int tv_store = 2131230802;
    public static final int tv_submit = 2131230804;
    public static final int tv_tab = 2131231184;
    public static final int tv_target = 2131231011;
    public static final int tv_tips = 2131230912;
    public static final int tv_tips1 = 2131230882;
    public static final int tv_tips2 = 2131230999;
    public static final int tv_title = 2131230987;
    public static final int tv_type = 2131231009;
    public static final int tv_unread = 2131230835;
    public static final int tv_user_name = 2131231188;
    public static final int tv_verify_checkcode_done = 2131230872;
    public static final int tv_verify_new_pwd_done = 2131230878;
    public static final int tv_women = 2131230792;
    public static final int tv_word = 2131230739;
    public static final int tv_zan = 2131231053;
    public static final int twitter_layout = 2131231185;
    /**
     * The userinfo_listitem_title, _indicator and _content ids (2131231195 to 2131231197) precede
     * update_userinfo_listitem_img (2131231198). The user profile ids user_portrait (2131231199)
     * through user_home_tab (2131231209) follow.
     */
    public static final int update_userinfo_listitem_img = 2131231198;
    public static final int url = 2131230991;
    public static final int user_fans = 2131231206;
    public static final int user_follow = 2131231205;
    public static final int user_home_tab = 2131231209;
    public static final int user_info = 2131230940;
    public static final int user_name = 2131230961;
    public static final int user_phone_layout = 2131231025;
    public static final int user_portrait = 2131231199;
    public static final int user_portrait_cover = 2131231200;
    public static final int user_profile_follow_btn = 2131231208;
    public static final int user_profile_indicator = 2131231207;
    public static final int user_region = 2131231049;
    public static final int user_relations = 2131231204;
    public static final int user_title = 2131230962;
    public static final int usercenter_fragment_container = 2131231002;
    public static final int usercenter_header = 2131230755;
    /**
     * The usercenter_listitem_* ids are 2131231210 to 2131231214. web_view_container and web
     * follow at 2131231215 and 2131231216.
     */
    public static final int usercenter_listitem_groupinterval = 2131231214;
    public static final int usercenter_listitem_icon = 2131231210;
    public static final int usercenter_listitem_indicator = 2131231213;
    public static final int usercenter_listitem_news = 2131231212;
    public static final int usercenter_listitem_title = 2131231211;
    public static final int usercenter_listview = 2131231003;
    public static final int userinfo_listitem_content = 2131231197;
    public static final int userinfo_listitem_indicator = 2131231196;
    public static final int userinfo_listitem_title = 2131231195;
    /**
     * vPager (2131231168), viewPager (2131230833) and viewpager (2131230996) are three separate
     * ids.
     */
    public static final int vPager = 2131231168;
    public static final int vertical_line = 2131231115;
    public static final int viewPager = 2131230833;
    public static final int viewfinder_view = 2131230929;
    public static final int viewflowindic = 2131230911;
    public static final int viewpager = 2131230996;
    public static final int web = 2131231216;
    public static final int web_view_container = 2131231215;
    /**
     * wechat_id here (2131231043) differs from R$string.wechat_id (2131362005).
     */
    public static final int wechat_id = 2131231043;
    public static final int weixin_friend = 2131230806;
    public static final int weixin_friend_circle = 2131230807;
}
