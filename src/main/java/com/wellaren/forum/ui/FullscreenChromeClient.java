package com.wellaren.forum.ui;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.wellaren.context.ApplicationContext;

import net.OnHax.AAADev.Live.R;

/**
 * Shows WebView fullscreen content, such as HTML5 video. It hides main_content_frame and the
 * action bar, forces landscape and shows main_custom_frame, and onHideCustomView undoes each step.
 * The activity must contain both frames.
 */
final class FullscreenChromeClient extends WebChromeClient {
    private CustomViewCallback callback;
    private View customView;
    private FrameLayout customFrame;
    private FrameLayout mainFrame;
    final ForumMessageFragment fragment;
    private AppCompatActivity activity;
    private ApplicationContext appContext;
    private ProgressBar loadingView;
    private final FrameLayout.LayoutParams layoutParams;

    public FullscreenChromeClient(ForumMessageFragment fragment, AppCompatActivity activity) {
        super();

        // -1 is MATCH_PARENT in both directions, and 17 is Gravity.CENTER.
        this.layoutParams = new FrameLayout.LayoutParams(-1, -1, 17);
        this.fragment = fragment;
        this.activity = activity;
        this.appContext = (ApplicationContext) this.activity.getApplicationContext();
    }

    @Override
    public final View getVideoLoadingProgressView() {
        // One progress view is created lazily and reused for every video.
        if (this.loadingView == null) {
            this.loadingView = new ProgressBar(this.appContext);
        }
        return this.loadingView;
    }

    @Override
    public final void onHideCustomView() {
        // Does nothing when no custom view is shown, so repeated hide calls do no harm.
        if (this.customView != null) {
            this.customView.setVisibility(8);
            this.customFrame.removeView(this.customView);
            this.customView = null;
            this.customFrame.setVisibility(8);
            this.callback.onCustomViewHidden();
            this.mainFrame.setVisibility(0);
            this.activity.getSupportActionBar().show();
            // -1 is SCREEN_ORIENTATION_UNSPECIFIED, and 1024 is FLAG_FULLSCREEN, which
            // onShowCustomView set.
            this.activity.setRequestedOrientation(-1);
            this.activity.getWindow().clearFlags(1024);
        }
    }

    @Override
    public final void onShowCustomView(View view, CustomViewCallback callback) {
        // A second request while a view is already shown is declined at once through its callback,
        // and the current view stays.
        if (this.customView != null) {
            callback.onCustomViewHidden();
        } else {
            this.mainFrame = (FrameLayout) this.activity.findViewById(R.id.main_content_frame);
            this.customFrame = (FrameLayout) this.activity.findViewById(R.id.main_custom_frame);
            this.customFrame.addView(view, this.layoutParams);
            this.customView = view;
            this.callback = callback;
            this.mainFrame.setVisibility(8);
            this.activity.getSupportActionBar().hide();
            // Landscape fullscreen while the custom view is shown
            this.activity.setRequestedOrientation(0);
            // 1024 is FLAG_FULLSCREEN, which hides the status bar until onHideCustomView clears
            // it.
            this.activity.getWindow().addFlags(1024);
            this.customFrame.setVisibility(0);
            this.customFrame.bringToFront();
        }
    }
}
