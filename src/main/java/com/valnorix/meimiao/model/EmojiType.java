package com.valnorix.meimiao.model;

/**
 * The cells of a group chat's panel (IntTriple.third): goods to share, a picture.
 */
public final class EmojiType {
    public static final int PURCHASE = 1;
    public static final int PICTURE = 2;

    private EmojiType() {
    }
}
