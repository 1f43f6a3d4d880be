package com.wellaren.data.forum;

/**
 * A private message; body is HTML and comes only with the single message.
 */
public final class ForumMessage {
    public String id;
    public String senderName;
    public String subject;
    public String body;
}
