package com.wellaren.data.forum;

/**
 * A forum module's session: signed in while it holds the server's token.
 */
public final class ForumSession {
    public final long moduleId;
    public final String baseUrl;
    public String token;
    public User currentUser;
    public Config forumConfig;

    public ForumSession(long moduleId, String baseUrl) {
	this.moduleId = moduleId;
	this.baseUrl = baseUrl;
    }

    public boolean isSignedIn() {
	return token != null;
    }

    public boolean supportsMessages() {
	return forumConfig != null && forumConfig.messages;
    }

    public boolean supportsConversations() {
	return forumConfig != null && forumConfig.conversations;
    }

    public static final class User {
	public String userName;
	public String avatarUrl;
    }

    public static final class Config {
	/** "1" when the forum takes sign-ups. */
	public String signUpFlag;
	public boolean messages;
	public boolean conversations;
    }
}
