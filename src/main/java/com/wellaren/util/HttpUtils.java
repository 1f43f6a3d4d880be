/*
 * Makes one blocking HTTP request and returns the whole response body as a string.
 */
package com.wellaren.util;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

public final class HttpUtils {
    private HttpUtils() {
    }

    /**
     * GET the URL, or POST the form when it is not null; returns the answer's body.
     */
    public static String request(String url, String form) throws IOException {
	HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
	// Ten-second limits for connecting and for each read; exceeding one raises
	// SocketTimeoutException, which is an IOException.
	connection.setConnectTimeout(10000);
	connection.setReadTimeout(10000);
	if (form != null) {
	    // Setting doOutput makes HttpURLConnection send the request as a POST.
	    connection.setDoOutput(true);
	    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
	    OutputStream out = connection.getOutputStream();
	    out.write(form.getBytes("UTF-8"));
	    out.close();
	}
	// Any status other than 200, even another 2xx, becomes an IOException naming the code and the
	// URL.
	if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
	    throw new IOException("HTTP " + connection.getResponseCode() + " from " + url);
	}
	Scanner scanner = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A");
	// An empty body yields no token, so hasNext guards next() and "" is returned.
	return scanner.hasNext() ? scanner.next() : "";
    }
}
