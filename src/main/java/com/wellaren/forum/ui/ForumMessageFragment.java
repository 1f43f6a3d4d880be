/*
 * Shows one forum message in a WebView that the fragment creates and owns itself. onCreate reads
 * the module, box and message ids from the arguments and looks up the forum session. onViewCreated
 * finds the views and calls setupWebView, which configures a new WebView, attaches the touch,
 * chrome, page and download handlers, puts it in the frame and starts a load task. Refresh
 * destroys the WebView and task and runs setupWebView again. The pause, resume, save, restore and
 * destroy callbacks are forwarded to whichever WebView is current, and the options menu offers
 * sign-in or a reply.
 */
package com.wellaren.forum.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.wellaren.activity.forum.ForumNewMessageActivity;
import com.wellaren.activity.forum.ForumSignInActivity;
import com.wellaren.context.ApplicationContext;
import com.wellaren.data.forum.ForumMessage;
import com.wellaren.data.forum.ForumSession;
import com.wellaren.explore.BaseFragment;
import com.wellaren.manager.AppManager;
import com.wellaren.util.ColorUtils;
import com.wellaren.log.ErrorReporter;

import java.io.File;

import net.OnHax.AAADev.Live.R;

public final class ForumMessageFragment extends BaseFragment {
    ApplicationContext appContext;
    WebView webView;
    TextView errorView;
    private FrameLayout webViewFrame;
    ProgressBar progressBar;

    Long moduleId;
    private WebViewLoadTask webViewTask;
    private ForumSession forumSession;
    String boxId;
    String messageId;
    /**
     * The reply action needs this to be non-null with a non-empty sender name.
     */
    ForumMessage message;
    String baseUrl = "http://wellaren_base";
    private String imageKey = "IMG_WELLAREN";

    /**
     * Needs errorView and webViewFrame assigned first, as onViewCreated does. Each call creates a
     * fresh WebView, so callers must destroy the previous one.
     */
    private void setupWebView() {
        this.webView = new WebView(getActivity());
        // The comparison is case-sensitive; any value other than "DARK" gets the light background
        // and text colours.
        if (this.appContext.configManager.appConfig.PrimaryBgColor.equals("DARK")) {
            this.webView.setBackgroundColor(getResources().getColor(R.color.main_background_dark));
            this.errorView.setTextColor(getResources().getColor(R.color.main_text_dark));
        } else {
            this.webView.setBackgroundColor(getResources().getColor(R.color.main_background_light));
            this.errorView.setTextColor(getResources().getColor(R.color.main_text_light));
        }
        this.webView.setFocusableInTouchMode(true);
        this.webView.setFocusable(true);
        this.webView.setVerticalScrollBarEnabled(false);
        // Each handler receives this fragment, so it reads the fragment's current fields rather
        // than copies.
        this.webView.setOnTouchListener(new WebViewTouchListener(this));
        // DOM storage settings exist only from API 7.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR_MR1) {
            this.webView.getSettings().setDomStorageEnabled(true);
        }
        this.webView.setHorizontalScrollBarEnabled(false);
        this.webView.setWebChromeClient(new FullscreenChromeClient(this, (AppCompatActivity) this.getActivity()));
        this.webView.setWebViewClient(new WebViewClientImpl(this, (AppCompatActivity) this.getActivity()));
        this.webView.setDownloadListener(new ForumDownloadListener(this));
        this.webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        WebSettings webSettings = this.webView.getSettings();
        webSettings.setSaveFormData(false);
        webSettings.setSavePassword(false);
        webSettings.setUserAgentString(this.appContext.userAgent);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.OFF);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
        webSettings.setSupportMultipleWindows(false);
        webSettings.setSupportZoom(false);
        webSettings.setUseWideViewPort(false);
        webSettings.setLoadWithOverviewMode(false);
        webSettings.setGeolocationEnabled(false);
        try {
            File cacheDir = getActivity().getApplicationContext().getExternalCacheDir();
            // The external cache dir can be null when external storage is unavailable, so the
            // internal cache dir is used instead.
            if (cacheDir == null) {
                cacheDir = getActivity().getApplicationContext().getCacheDir();
            }
            webSettings.setAppCachePath(new File(cacheDir, "http").getAbsolutePath());
            // This caps the app cache at 100 MiB (100 × 1024 × 1024 bytes).
            webSettings.setAppCacheMaxSize(104857600);
            webSettings.setAppCacheEnabled(true);
            webSettings.setAllowFileAccess(true);
        } catch (Exception e) {
            // On any failure, the app cache is switched off and the error reported, and the page
            // still loads with the default cache mode.
            webSettings.setAppCacheEnabled(false);
            ErrorReporter.report(e);
        }
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // Clearing the frame first keeps only the current WebView in it after a refresh or view
        // recreation.
        this.webViewFrame.removeAllViews();
        this.webViewFrame.addView(this.webView);
        // The task reference is kept so that refresh can cancel it before building a new WebView.
        this.webViewTask = new WebViewLoadTask(this, this.webView);
        this.webViewTask.execute();
    }

    public static boolean canResolveUrl(Context context, String url) {
        // Returns true when at least one activity can handle ACTION_VIEW for the URL.
        return context.getPackageManager().resolveActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), 0) != null;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onActivityCreated runs after onViewCreated, so the saved state is applied to the WebView
        // that setupWebView just built.
        if (savedInstanceState != null) {
            try {
                if (this.webView != null) {
                    this.webView.restoreState(savedInstanceState);
                }
            } catch (Exception e) {
                ErrorReporter.report(e);
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // This assumes the application object is an ApplicationContext, and the cast throws
        // otherwise.
        this.appContext = (ApplicationContext) this.getActivity().getApplicationContext();
        this.setHasOptionsMenu(true);
        // Missing arguments throw here; the error is reported, and any fields not yet assigned
        // stay null.
        try {
            Bundle args = this.getArguments();
            // getLong returns 0 when the key is absent.
            this.moduleId = args.getLong("ARG_MODULE_ID");
            this.boxId = args.getString("ARG_BOX_ID");
            this.messageId = args.getString("ARG_MESSAGE_ID");
            this.forumSession = this.appContext.forumManager.getSession(this.moduleId);
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
        // The fields are filled before super.onCreate runs.
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.forum_message_option_menu, menu);
        try {
            MenuItem refreshItem = menu.findItem(R.id.menu_refresh);
            MenuItem newMessageItem = menu.findItem(R.id.menu_new_message);
            // White icons when the action bar color calls for light contrast
            if (ColorUtils.getContrastColor(Color.parseColor(this.appContext.configManager.appConfig.ActionBarBgColor)) == -1) {
                refreshItem.setIcon(R.drawable.ic_refresh_white_24dp);
                newMessageItem.setIcon(R.drawable.ic_mode_edit_white_24dp);
            } else {
                refreshItem.setIcon(R.drawable.ic_refresh_black_24dp);
                newMessageItem.setIcon(R.drawable.ic_mode_edit_black_24dp);
            }
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no parent passed, the layout root gets no layout params from the container.
        return inflater.inflate(R.layout.forum_message, null);
    }

    @Override
    public final void onDestroy() {
        if (this.webView != null) {
            this.webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;
        switch (item.getItemId()) {
            case R.id.menu_new_message:
                // A signed-out user is sent to sign-in for this module instead of composing a
                // reply.
                if (!this.forumSession.isSignedIn()) {
                    intent = new Intent(this.appContext, ForumSignInActivity.class);
                    intent.putExtra("ARG_MODULE_ID", this.moduleId);
                    this.startActivity(intent);
                    break;
                }
                // The reply opens with request code 5, prefilled with the sender and subject; with
                // no loaded message or sender, the tap does nothing.
                if (this.message != null && !TextUtils.isEmpty(this.message.senderName)) {
                    intent = new Intent(this.appContext, ForumNewMessageActivity.class);
                    intent.putExtra("ARG_MODULE_ID", this.moduleId);
                    intent.putExtra("ARG_USER_NAME", this.message.senderName);
                    intent.putExtra("ARG_SUBJECT", this.message.subject);
                    this.startActivityForResult(intent, 5);
                    break;
                }
                break;
            case R.id.menu_refresh:
                // Refresh rebuilds the whole WebView and reruns the load task rather than
                // reloading the page. The old task is cancelled and the old WebView destroyed.
                this.webViewTask.cancel(true);
                // Stops, then destroys, the old WebView; setupWebView then replaces both the
                // webView and webViewTask fields.
                this.webView.stopLoading();
                this.webView.destroy();
                this.setupWebView();
                break;
            default:
                break;
        }
        // The super result is returned even for items handled above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause() {
        if (this.webView != null) {
            this.webView.onPause();
        }
        super.onPause();
    }

    @Override
    public final void onPrepareOptionsMenu(Menu menu) {
        // Refresh is re-enabled each time the menu is prepared.
        menu.findItem(R.id.menu_refresh).setEnabled(true);
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public final void onResume() {
        AppManager.onActivityResume(this.getActivity());
        if (this.webView != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                this.webView.onResume();
            } else {
                // WebView.onResume() is not public before API 11
                try {
                    // A failed reflective call is only printed, and the WebView stays paused.
                    Class.forName("android.webkit.WebView").getMethod("onResume", new Class[0]).invoke(this.webView, new Object[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        super.onResume();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // The WebView state is written into the same bundle that onActivityCreated later restores
        // from.
        super.onSaveInstanceState(outState);
        if (this.webView != null) {
            this.webView.saveState(outState);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        try {
            this.errorView = (TextView) view.findViewById(R.id.error);
            this.errorView.setVisibility(View.GONE);
            // A WebView is already present when the view is recreated for the same fragment
            // instance; it is paused, stopped and destroyed before the new one is built.
            if (this.webView != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    this.webView.onPause();
                } else {
                    try {
                        Class.forName("android.webkit.WebView").getMethod("onPause", new Class[0]).invoke(this.webView, new Object[0]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                this.webView.stopLoading();
                this.webView.destroy();
            }
            this.progressBar = (ProgressBar) view.findViewById(R.id.progress);
            this.webViewFrame = (FrameLayout) view.findViewById(R.id.webview_content_frame);
            this.setupWebView();
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
        super.onViewCreated(view, savedInstanceState);
    }
}
