package com.wellaren.explore;

import android.widget.Toast;

import com.wellaren.itunes.ITunesSearchResponse;
import com.wellaren.log.ErrorReporter;
import com.wellaren.task.BaseAsyncTask;
import com.wellaren.util.HttpUtils;

import java.net.URLEncoder;

import net.OnHax.AAADev.Live.R;

/**
 * Asks the iTunes Search address of the app settings for podcasts matching the query, and lists
 * them. A failed search is reported and shows the standard error.
 */
final class SearchTask extends BaseAsyncTask {
    final ExploreFragment owner;
    private String term;

    SearchTask(ExploreFragment owner) {
	this.owner = owner;
    }

    @Override
    protected void onPreExecute() {
	term = owner.queryInput.getText().toString().trim();
	owner.loading = true;
	owner.showProgressDialog();
    }

    @Override
    protected Object doInBackground() {
	try {
	    String url = owner.applicationContext.configManager.appConfig.ITunesSearchUrl + "?media=podcast&term=" + URLEncoder.encode(term, "UTF-8");
	    return ITunesSearchResponse.fromJson(HttpUtils.request(url, null));
	} catch (Exception e) {
	    ErrorReporter.report(e);
	    return null;
	}
    }

    @Override
    protected void onPostExecute(Object result) {
	owner.loading = false;
	owner.dismissProgressDialog();
	if (!owner.isAdded()) {
	    return;
	}
	if (result == null) {
	    Toast.makeText(owner.getActivity(), R.string.standard_error_message, Toast.LENGTH_LONG).show();
	    return;
	}
	owner.searchResponse = (ITunesSearchResponse) result;
	owner.adapter.clear();
	for (ITunesSearchResponse.Podcast podcast : owner.searchResponse.results) {
	    ExploreItem item = new ExploreItem();
	    item.title = podcast.collectionName;
	    item.imageUrl = podcast.artworkUrl100;
	    owner.adapter.add(item);
	}
	owner.listView.setAdapter(owner.adapter);
	owner.markFeedLoaded();
    }
}
