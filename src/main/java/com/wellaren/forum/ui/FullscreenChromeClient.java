/*
 * Lets WebView content, such as video, go fullscreen. It moves the view the WebView supplies into
 * the activity's custom frame, hides the main frame and action bar, forces landscape and sets the
 * window fullscreen flag. onHideCustomView reverses each of these steps. customView records
 * whether a view is showing, so only one is shown at a time. A progress bar is also supplied while
 * video loads.
 */
package com.wellaren.forum.ui;

import android.content.pm.ActivityInfo;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.wellaren.context.ApplicationContext;

import net.OnHax.AAADev.Live.R;

final class FullscreenChromeClient extends WebChromeClient {
    private CustomViewCallback callback;
    private View customView;
    private FrameLayout customFrame;
    private FrameLayout mainFrame;
    final ForumMessageFragment fragment;
    private AppCompatActivity activity;
    private ApplicationContext appContext;
    private ProgressBar loadingView;
    /**
     * The same centred match-parent params are reused for every custom view added.
     */
    private final FrameLayout.LayoutParams layoutParams;

    public FullscreenChromeClient(ForumMessageFragment fragment, AppCompatActivity activity) {
        this.layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        this.fragment = fragment;
        this.activity = activity;
        this.appContext = (ApplicationContext) this.activity.getApplicationContext();
    }

    @Override
    public final View getVideoLoadingProgressView() {
        // Created once on first request with the application context, then reused.
        if (this.loadingView == null) {
            this.loadingView = new ProgressBar(this.appContext);
        }
        return this.loadingView;
    }

    @Override
    public final void onHideCustomView() {
        // Does nothing when no custom view is showing. Orientation returns to unspecified, not to
        // whatever was requested before.
        if (this.customView != null) {
            this.customView.setVisibility(View.GONE);
            this.customFrame.removeView(this.customView);
            this.customView = null;
            this.customFrame.setVisibility(View.GONE);
            // The WebView is told the view is hidden only after it has left the frame.
            this.callback.onCustomViewHidden();
            this.mainFrame.setVisibility(View.VISIBLE);
            this.activity.getSupportActionBar().show();
            this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            this.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    public final void onShowCustomView(View view, CustomViewCallback callback) {
        // A second request while one view is showing is refused at once through its own callback.
        if (this.customView != null) {
            callback.onCustomViewHidden();
        } else {
            // Both frames are looked up on each show, so the host activity's layout must contain
            // both ids; they are kept for the later hide.
            this.mainFrame = (FrameLayout) this.activity.findViewById(R.id.main_content_frame);
            this.customFrame = (FrameLayout) this.activity.findViewById(R.id.main_custom_frame);
            this.customFrame.addView(view, this.layoutParams);
            this.customView = view;
            this.callback = callback;
            this.mainFrame.setVisibility(View.GONE);
            this.activity.getSupportActionBar().hide();
            // Landscape fullscreen while the custom view is shown
            this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            // Hides the status bar until onHideCustomView clears the flag.
            this.activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            this.customFrame.setVisibility(View.VISIBLE);
            // Raises the custom frame above its siblings so that nothing in the main layout covers
            // it.
            this.customFrame.bringToFront();
        }
    }
}
