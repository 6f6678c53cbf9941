package com.valnorix.meimiao.model;

/**
 * The items of a group chat's menu (IntTriple.third): a chat with the owner, his homepage, the
 * group's settings.
 */
public final class PopupMenuAction {
    public static final int NEW_MESSAGE = 1;
    public static final int HOMEPAGE = 2;
    public static final int SETTINGS = 3;

    private PopupMenuAction() {
    }
}
