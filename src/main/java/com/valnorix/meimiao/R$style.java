/*
 * Names style and theme resources with integer compile-time constants. Values start at
 * AppBaseTheme (2131427328) and AppTheme (2131427329) and end at Theme_Dialog (2131427356), while
 * the lines follow name order.
 */
package com.valnorix.meimiao;

public final class R$style {
    public static final int AppBaseTheme = 2131427328;
    public static final int AppTheme = 2131427329;
    public static final int CommentMessageRatingBar = 2131427355;
    public static final int Theme_Dialog = 2131427356;
    public static final int Theme_animation = 2131427330;
    public static final int Theme_animation_right = 2131427331;
    public static final int Theme_at_her = 2131427335;
    /**
     * In value order the header buttons run TopBackBtn 2131427349, TopRightBtn 2131427350,
     * TopOkBtn 2131427351.
     */
    public static final int TopBackBtn = 2131427349;
    public static final int TopOkBtn = 2131427351;
    public static final int TopRightBtn = 2131427350;
    public static final int default_title = 2131427354;
    public static final int dialog_default = 2131427333;
    public static final int dialog_share = 2131427332;
    /**
     * edittext_small, edittext_express, edittext_default_lenth and edittext_default_big take
     * 2131427344 to 2131427347.
     */
    public static final int edittext_default_big = 2131427347;
    public static final int edittext_default_lenth = 2131427346;
    public static final int edittext_express = 2131427345;
    public static final int edittext_small = 2131427344;
    /**
     * header here (2131427348) differs from R$id.header (2131230774).
     */
    public static final int header = 2131427348;
    public static final int headerTextStyle = 2131427352;
    public static final int listview_default_style = 2131427353;
    public static final int searchDialogAnim = 2131427334;
    public static final int textview_addgoods = 2131427343;
    /**
     * The textview_* styles run defaul, title, content, tips, small_content, small_title, tab,
     * addgoods from 2131427336 to 2131427343.
     */
    public static final int textview_content = 2131427338;
    public static final int textview_defaul = 2131427336;
    public static final int textview_small_content = 2131427340;
    public static final int textview_small_title = 2131427341;
    public static final int textview_tab = 2131427342;
    public static final int textview_tips = 2131427339;
    public static final int textview_title = 2131427337;
}
