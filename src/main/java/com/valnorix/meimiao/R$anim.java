/*
 * Holds integer identifiers for animation resources as compile-time constant fields, so a class
 * that reads one has the number copied in when it is compiled.
 */
package com.valnorix.meimiao;

public final class R$anim {
    /**
     * The nine values run from 2130968576 to 2130968584 and rise by one per line, in the same
     * order as the names.
     */
    public static final int activity_back_in = 2130968576;
    public static final int activity_back_out = 2130968577;
    public static final int checkshake = 2130968578;
    public static final int dialog_in_animation = 2130968579;
    public static final int dialog_out_animation = 2130968580;
    public static final int push_right_in = 2130968581;
    public static final int push_right_out = 2130968582;
    public static final int push_up_in = 2130968583;
    public static final int push_up_out = 2130968584;
}
