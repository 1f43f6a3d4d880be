package com.wellaren.stub;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the forum server on 127.0.0.1, speaking ForumManager's protocol (POSTed forms, JSON
 * answers) over the tab-separated lines of its data file: config, user and message.
 * Run: java -cp target/classes com.wellaren.stub.ForumServer PORT [DATA_FILE]
 */
public final class ForumServer {
    private String[] config;
    private final Map<String, String[]> users = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, List<String[]>> boxes = new HashMap<>();
    private int lastId;

    public static HttpServer start(int port, String dataFile) throws IOException {
	final ForumServer forum = new ForumServer();
	for (String line : Files.readAllLines(Paths.get(dataFile), StandardCharsets.UTF_8)) {
	    String[] f = line.split("\t", -1);
	    if (f[0].equals("config")) {
		forum.config = f;
	    } else if (f[0].equals("user")) {
		forum.users.put(f[1], f);
	    } else if (f[0].equals("message")) {
		forum.box(f[1], f[2]).add(new String[] {String.valueOf(++forum.lastId), f[3], f[4], f[5]});
	    }
	}
	HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
	server.createContext("/", exchange -> {
	    Map<String, String> form = StubHttp.params(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
	    String answer;
	    synchronized (forum) {
		answer = forum.handle(exchange.getRequestURI().getPath(), form);
	    }
	    StubHttp.reply(exchange, answer);
	});
	server.start();
	return server;
    }

    private List<String[]> box(String user, String box) {
	return boxes.computeIfAbsent(user + "/" + box, key -> new ArrayList<>());
    }

    private static String ok(String fields) {
	return "{\"success\":true" + fields + "}";
    }

    private static String fail(String message) {
	return "{\"success\":false,\"message\":" + StubHttp.quote(message) + "}";
    }

    private static String message(String[] m, boolean withBody) {
	return ",\"id\":" + StubHttp.quote(m[0]) + ",\"senderName\":" + StubHttp.quote(m[1]) + ",\"subject\":" + StubHttp.quote(m[2])
		+ (withBody ? ",\"body\":" + StubHttp.quote(m[3]) : "");
    }

    String handle(String path, Map<String, String> form) {
	if (path.equals("/config")) {
	    return ok(",\"signUpFlag\":" + StubHttp.quote(config[1]) + ",\"messages\":" + config[2].equals("1") + ",\"conversations\":" + config[3].equals("1"));
	}
	if (path.equals("/signin")) {
	    String[] user = users.get(form.getOrDefault("name", ""));
	    if (user == null || !user[2].equals(form.get("password"))) {
		return fail("Wrong user name or password");
	    }
	    String token = UUID.randomUUID().toString();
	    tokens.put(token, user[1]);
	    return ok(",\"token\":" + StubHttp.quote(token) + ",\"userName\":" + StubHttp.quote(user[1]) + ",\"avatarUrl\":" + StubHttp.quote(user[3]));
	}
	String userName = tokens.get(form.getOrDefault("token", ""));
	if (userName == null) {
	    return fail("Please sign in first");
	}
	List<String[]> box = box(userName, form.getOrDefault("box", "inbox"));
	if (path.equals("/messages")) {
	    int size = Integer.parseInt(form.get("size"));
	    int from = Math.min(box.size(), (Integer.parseInt(form.get("page")) - 1) * size);
	    StringBuilder list = new StringBuilder();
	    for (String[] m : box.subList(from, Math.min(box.size(), from + size))) {
		list.append(list.length() > 0 ? "," : "").append('{').append(message(m, false).substring(1)).append('}');
	    }
	    return ok(",\"messages\":[" + list + "]");
	}
	if (path.equals("/message")) {
	    for (String[] m : box) {
		if (m[0].equals(form.get("id"))) {
		    return ok(message(m, true));
		}
	    }
	    return fail("No such message");
	}
	if (path.equals("/send")) {
	    String to = form.getOrDefault("to", "");
	    if (!users.containsKey(to)) {
		return fail("No such user: " + to);
	    }
	    box(to, "inbox").add(0, new String[] {String.valueOf(++lastId), userName, form.getOrDefault("subject", ""), form.getOrDefault("body", "")});
	    return ok("");
	}
	return fail("Unknown request: " + path);
    }

    public static void main(String[] args) throws IOException {
	start(Integer.parseInt(args[0]), args.length > 1 ? args[1] : "stubs/data/forum.tsv");
    }
}
