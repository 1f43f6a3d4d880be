/*
 * Routes link taps in a message's WebView and hides the owning fragment's progress bar when a load
 * ends, using the fragment's URL check to choose between an external app and in-place loading.
 */
package com.wellaren.forum.ui;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A link opens in another app when one can handle it; otherwise the WebView follows it. The
 * progress ends when a page is done.
 */
final class WebViewClientImpl extends WebViewClient {
    final ForumMessageFragment fragment;
    private final AppCompatActivity activity;

    WebViewClientImpl(ForumMessageFragment fragment, AppCompatActivity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true tells the WebView the load is handled, so it stays on the current page
        // while the other app opens the link; false lets the WebView load the URL itself.
        if (ForumMessageFragment.canResolveUrl(activity, url)) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            return true;
        }
        return false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Runs after each finished load, so the bar that WebViewLoadTask showed goes away once the
        // message HTML has rendered.
        fragment.progressBar.setVisibility(View.GONE);
    }
}
