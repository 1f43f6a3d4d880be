/*
 * Fetches one forum message off the main thread and shows its HTML body in a WebView, or an error
 * text. Module, box and message ids and the base URL are read from the fragment's fields, and the
 * loaded message is stored back into it. On success the progress bar stays up until the WebView
 * client's onPageFinished hides it; on failure it is hidden here.
 */
package com.wellaren.forum.ui;

import android.view.View;
import android.webkit.WebView;

import com.wellaren.data.forum.ForumMessage;
import com.wellaren.manager.ServiceResult;
import com.wellaren.task.BaseAsyncTask;

import net.OnHax.AAADev.Live.R;

/**
 * Loads the fragment's message and puts its HTML into the WebView at the fragment's base URL. A
 * failure shows the error view with the server's message, or the standard error.
 */
final class WebViewLoadTask extends BaseAsyncTask {
    final ForumMessageFragment fragment;
    private final WebView webView;

    WebViewLoadTask(ForumMessageFragment fragment, WebView webView) {
        this.fragment = fragment;
        this.webView = webView;
    }

    @Override
    protected void onPreExecute() {
        // Clears an earlier error before a retry and shows progress while the request runs.
        fragment.errorView.setVisibility(View.GONE);
        fragment.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected Object doInBackground() {
        return fragment.appContext.forumManager.getMessage(fragment.moduleId, fragment.boxId, fragment.messageId);
    }

    @Override
    protected void onPostExecute(Object result) {
        // The fragment may have been detached while the request ran; touching its views or calling
        // getString then would fail, so the result is dropped.
        if (!fragment.isAdded()) {
            return;
        }
        @SuppressWarnings("unchecked")
        ServiceResult<ForumMessage> loaded = (ServiceResult<ForumMessage>) result;
        if (loaded.success) {
            fragment.message = loaded.data;
            webView.loadDataWithBaseURL(fragment.baseUrl, loaded.data.body, "text/html", "UTF-8", null);
        } else {
            fragment.progressBar.setVisibility(View.GONE);
            fragment.errorView.setText(loaded.message != null && loaded.message.length() > 0 ? loaded.message : fragment.getString(R.string.standard_error_message));
            fragment.errorView.setVisibility(View.VISIBLE);
        }
    }
}
