/*
 * Gives the touched view focus at the start of a touch when it does not have it yet.
 */
package com.wellaren.forum.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch gives the WebView focus, so the keyboard can reach the page's fields; the touch itself
 * goes on to the WebView.
 */
final class WebViewTouchListener implements View.OnTouchListener {
    final ForumMessageFragment fragment;

    WebViewTouchListener(ForumMessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_DOWN is checked, so one gesture requests focus at most once.
        if (event.getAction() == MotionEvent.ACTION_DOWN && !v.hasFocus()) {
            v.requestFocus();
        }
        return false;
    }
}
