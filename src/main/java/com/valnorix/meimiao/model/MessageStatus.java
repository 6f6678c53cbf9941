package com.valnorix.meimiao.model;

/**
 * Send state of a chat message, held in ChatMessage.viewType; a message starts at DEFAULT.
 */
public final class MessageStatus {
    public static final int DEFAULT = 0;
    /** On its way to the server. */
    public static final int SENDING = 1;
    /** The server has it. */
    public static final int SENT = 2;
    /** The server did not take it. */
    public static final int FAILED = 3;
}
