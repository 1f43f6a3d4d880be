package com.wellaren.stub;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the iTunes Search API on 127.0.0.1: GET /search?media=podcast&term=T lists the
 * podcasts of its data file whose name holds T, in any case.
 * Run: java -cp target/classes com.wellaren.stub.ITunesServer PORT [DATA_FILE]
 */
public final class ITunesServer {
    private ITunesServer() {
    }

    public static HttpServer start(int port, String dataFile) throws IOException {
	final List<String[]> podcasts = new ArrayList<>();
	for (String line : Files.readAllLines(Paths.get(dataFile), StandardCharsets.UTF_8)) {
	    if (!line.isEmpty()) {
		podcasts.add(line.split("\t", -1));
	    }
	}
	HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
	server.createContext("/search", exchange -> {
	    Map<String, String> query = StubHttp.params(exchange.getRequestURI().getRawQuery());
	    String term = query.getOrDefault("term", "").toLowerCase(Locale.ROOT);
	    StringBuilder results = new StringBuilder();
	    int count = 0;
	    for (String[] podcast : podcasts) {
		if ("podcast".equals(query.get("media")) && podcast[0].toLowerCase(Locale.ROOT).contains(term)) {
		    results.append(count++ > 0 ? "," : "").append("{\"collectionName\":").append(StubHttp.quote(podcast[0]))
			    .append(",\"feedUrl\":").append(StubHttp.quote(podcast[1]));
		    if (!podcast[2].isEmpty()) {
			results.append(",\"artworkUrl100\":").append(StubHttp.quote(podcast[2]));
		    }
		    results.append('}');
		}
	    }
	    StubHttp.reply(exchange, "{\"resultCount\":" + count + ",\"results\":[" + results + "]}");
	});
	server.start();
	return server;
    }

    public static void main(String[] args) throws IOException {
	start(Integer.parseInt(args[0]), args.length > 1 ? args[1] : "stubs/data/podcasts.tsv");
    }
}
