/*
 * Talks to each forum module's server. It keeps one session per module id and sends every request
 * as a form POST through the private call helper. It then turns the JSON answers into config, user
 * and message objects wrapped in ServiceResult. Sign-in stores a token on the session, and every
 * later call sends it first. Network, parse and server failures all come back as failed results,
 * not exceptions.
 */
package com.wellaren.manager;

import com.wellaren.context.ApplicationContext;
import com.wellaren.data.forum.ForumMessage;
import com.wellaren.data.forum.ForumSession;
import com.wellaren.log.ErrorReporter;
import com.wellaren.util.HttpUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each call POSTs a form to the forum and reads JSON with "success" and, on failure, "message".
 * Calls block: run them off the main thread.
 */
public final class ForumManager {
    private final ApplicationContext app;
    /**
     * Guarded by the synchronized getSession. Entries are never removed, so each module keeps one
     * session for the life of this manager.
     */
    private final Map<Long, ForumSession> sessions = new HashMap<Long, ForumSession>();

    public ForumManager(ApplicationContext app) {
	this.app = app;
    }

    public synchronized ForumSession getSession(Long moduleId) {
	ForumSession session = sessions.get(moduleId);
	if (session == null) {
	    // The module's URL becomes the session's base, and call appends each path to it.
	    session = new ForumSession(moduleId, app.moduleManager.getModule(moduleId).url);
	    sessions.put(moduleId, session);
	}
	return session;
    }

    public ServiceResult<ForumSession.Config> loadConfig(ForumSession session) {
	ServiceResult<JSONObject> answer = call(session, "/config");
	if (!answer.success) {
	    return ServiceResult.fail(answer.message);
	}
	ForumSession.Config config = new ForumSession.Config();
	// optString and optBoolean turn missing fields into "" and false, so an answer without them
	// leaves messages and conversations off.
	config.signUpFlag = answer.data.optString("signUpFlag");
	config.messages = answer.data.optBoolean("messages");
	config.conversations = answer.data.optBoolean("conversations");
	session.forumConfig = config;
	return ServiceResult.ok(config);
    }

    public ServiceResult<ForumSession.User> signIn(ForumSession session, String name, String password) {
	ServiceResult<JSONObject> answer = call(session, "/signin", "name", name, "password", password);
	if (!answer.success) {
	    return ServiceResult.fail(answer.message);
	}
	ForumSession.User user = new ForumSession.User();
	user.userName = answer.data.optString("userName");
	user.avatarUrl = answer.data.optString("avatarUrl", null);
	session.currentUser = user;
	// Token and user are stored only on success; a failed sign-in leaves the earlier ones in
	// place.
	session.token = answer.data.optString("token");
	return ServiceResult.ok(user);
    }

    /**
     * Clears only local state; no request reaches the server.
     */
    public void signOut(ForumSession session) {
	session.token = null;
	session.currentUser = null;
    }

    public ServiceResult<List<ForumMessage>> getMessages(Long moduleId, String boxId, int page, int pageSize) {
	ServiceResult<JSONObject> answer = call(getSession(moduleId), "/messages", "box", boxId, "page", String.valueOf(page), "size", String.valueOf(pageSize));
	if (!answer.success) {
	    return ServiceResult.fail(answer.message);
	}
	List<ForumMessage> messages = new ArrayList<ForumMessage>();
	JSONArray array = answer.data.optJSONArray("messages");
	// A missing "messages" array gives an empty list, not a failure.
	for (int i = 0; array != null && i < array.length(); i++) {
	    messages.add(toMessage(array.optJSONObject(i)));
	}
	return ServiceResult.ok(messages);
    }

    public ServiceResult<ForumMessage> getMessage(Long moduleId, String boxId, String messageId) {
	ServiceResult<JSONObject> answer = call(getSession(moduleId), "/message", "box", boxId, "id", messageId);
	return answer.success ? ServiceResult.ok(toMessage(answer.data)) : ServiceResult.<ForumMessage>fail(answer.message);
    }

    public ServiceResult<Void> sendMessage(Long moduleId, String recipient, String subject, String text) {
	ServiceResult<JSONObject> answer = call(getSession(moduleId), "/send", "to", recipient, "subject", subject, "body", text);
	return answer.success ? ServiceResult.<Void>ok(null) : ServiceResult.<Void>fail(answer.message);
    }

    private static ForumMessage toMessage(JSONObject json) {
	ForumMessage message = new ForumMessage();
	message.id = json.optString("id");
	message.senderName = json.optString("senderName");
	message.subject = json.optString("subject");
	// Only body falls back to null; id, sender and subject fall back to "".
	message.body = json.optString("body", null);
	return message;
    }

    /**
     * params alternates names and values. For example, call(s, "/send", "to", "a", "subject", "b
     * c") posts token=...&to=a&subject=b+c. Names are appended as given, while values are
     * URL-encoded and null values are sent empty.
     */
    private ServiceResult<JSONObject> call(ForumSession session, String path, String... params) {
	try {
	    // The token always comes first and is empty when signed out.
	    StringBuilder form = new StringBuilder("token=").append(session.token != null ? URLEncoder.encode(session.token, "UTF-8") : "");
	    for (int i = 0; i < params.length; i += 2) {
		form.append('&').append(params[i]).append('=').append(URLEncoder.encode(params[i + 1] != null ? params[i + 1] : "", "UTF-8"));
	    }
	    JSONObject json = new JSONObject(HttpUtils.request(session.baseUrl + path, form.toString()));
	    // Any answer without "success": true is a failure, and optBoolean reads a missing key as
	    // false.
	    if (!json.optBoolean("success")) {
		return ServiceResult.fail(json.optString("message", null));
	    }
	    return ServiceResult.ok(json);
	} catch (Exception e) {
	    // The caller gets a failure with a null message, which WebViewLoadTask, for one, replaces
	    // with its standard error text.
	    ErrorReporter.report(e);
	    return ServiceResult.fail(null);
	}
    }
}
