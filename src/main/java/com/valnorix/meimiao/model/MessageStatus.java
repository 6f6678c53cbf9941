package com.valnorix.meimiao.model;

/**
 * Send state of a chat message, held in ChatMessage.viewType; a message starts at DEFAULT.
 */
public final class MessageStatus {
    public static final int DEFAULT = 0;
}
