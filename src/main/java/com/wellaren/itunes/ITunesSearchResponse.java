/*
 * Parses the JSON of an iTunes podcast search into a result count and a list of podcasts, each
 * with a collection name, a feed URL and an artwork URL.
 */
package com.wellaren.itunes;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of the iTunes Search API for media=podcast.
 */
public final class ITunesSearchResponse {
    /**
     * Taken as the server reports it; it is not compared with results.size().
     */
    public int resultCount;
    public List<Podcast> results = new ArrayList<Podcast>();

    public static final class Podcast {
	public String collectionName;
	public String feedUrl;
	public String artworkUrl100;
    }

    public static ITunesSearchResponse fromJson(String json) throws JSONException {
	JSONObject object = new JSONObject(json);
	ITunesSearchResponse response = new ITunesSearchResponse();
	// resultCount and results are required, and getInt or getJSONArray throw JSONException without
	// them. A missing field inside an item becomes null through optString with a null fallback.
	response.resultCount = object.getInt("resultCount");
	JSONArray array = object.getJSONArray("results");
	for (int i = 0; i < array.length(); i++) {
	    JSONObject item = array.getJSONObject(i);
	    Podcast podcast = new Podcast();
	    podcast.collectionName = item.optString("collectionName", null);
	    podcast.feedUrl = item.optString("feedUrl", null);
	    podcast.artworkUrl100 = item.optString("artworkUrl100", null);
	    response.results.add(podcast);
	}
	return response;
    }
}
