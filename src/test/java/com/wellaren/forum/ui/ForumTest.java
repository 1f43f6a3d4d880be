package com.wellaren.forum.ui;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.wellaren.TestSupport;
import com.wellaren.activity.MainActivity;
import com.wellaren.activity.forum.ForumNewMessageActivity;
import com.wellaren.activity.forum.ForumSignInActivity;
import com.wellaren.data.forum.ForumMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import net.OnHax.AAADev.Live.R;

import static android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ForumTest {
    private static HttpServer server;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @BeforeClass
    public static void startServer() throws Exception {
	server = TestSupport.startForum();
    }

    @AfterClass
    public static void stopServer() {
	server.stop(0);
    }

    // The forum module's screen, picked from the launcher's menu, once the config is in.
    private ForumAccountFragment account() throws Exception {
	controller = Robolectric.buildActivity(MainActivity.class).setup();
	activity = controller.get();
	activity.onOptionsItemSelected(shadowOf(activity).getOptionsMenu().getItem(1));
	ForumAccountFragment fragment = (ForumAccountFragment) shown();
	TestSupport.waitFor(() -> rows(fragment).size() == 3);
	return fragment;
    }

    private Fragment shown() {
	activity.getSupportFragmentManager().executePendingTransactions();
	return activity.getSupportFragmentManager().findFragmentById(R.id.main_content_frame);
    }

    private static ViewGroup card(ForumAccountFragment fragment) {
	return (ViewGroup) ((ViewGroup) fragment.getView()).getChildAt(0);
    }

    // The card's header, then its rows' labels.
    private static List<String> rows(ForumAccountFragment fragment) {
	List<String> texts = new ArrayList<>();
	for (int i = 0; i < card(fragment).getChildCount(); i++) {
	    View row = card(fragment).getChildAt(i);
	    texts.add(((TextView) (i == 0 ? row : row.findViewById(R.id.row_label))).getText().toString());
	}
	return texts;
    }

    private static void signIn(ForumAccountFragment fragment, String name) {
	assertTrue(fragment.appContext.forumManager.signIn(fragment.forumSession, name, name + "-pass").success);
	fragment.showCard();
    }

    private ForumMessageListFragment box(ForumAccountFragment fragment) throws Exception {
	card(fragment).getChildAt(1).performClick();
	ForumMessageListFragment box = (ForumMessageListFragment) shown();
	TestSupport.waitFor(() -> box.adapter != null);
	return box;
    }

    private ForumMessageFragment message() throws Exception {
	Bundle args = new Bundle();
	args.putLong("ARG_MODULE_ID", 2);
	args.putString("ARG_BOX_ID", "inbox");
	args.putString("ARG_MESSAGE_ID", "1");
	ForumMessageFragment fragment = new ForumMessageFragment();
	fragment.setArguments(args);
	activity.getSupportFragmentManager().beginTransaction().replace(R.id.main_content_frame, fragment).commitNow();
	TestSupport.waitFor(() -> fragment.message != null || fragment.errorView.getVisibility() == View.VISIBLE);
	return fragment;
    }

    private static String text(Activity screen, int id) {
	return ((TextView) screen.findViewById(id)).getText().toString();
    }

    // Types into the field (when given), clicks and waits until the screen closes or toasts.
    private static void submit(Activity screen, int field, String text, int button) throws Exception {
	if (field != 0) {
	    ((EditText) screen.findViewById(field)).setText(text);
	}
	ShadowToast.reset();
	screen.findViewById(button).performClick();
	TestSupport.waitFor(() -> screen.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
    }

    @Test
    public void cardOffersSignInAndSigningInShowsTheSignedInRows() throws Exception {
	ForumAccountFragment fragment = account();
	assertEquals(Arrays.asList("Account", "Sign in", "Sign up"), rows(fragment));
	card(fragment).getChildAt(1).performClick();
	Intent intent = shadowOf(activity).getNextStartedActivity();
	ForumSignInActivity signIn = Robolectric.buildActivity(ForumSignInActivity.class, intent).setup().get();
	((EditText) signIn.findViewById(R.id.login_username_input)).setText("alice");
	submit(signIn, R.id.login_password_input, "wrong", R.id.auth_login_button);
	assertEquals("Wrong user name or password", ShadowToast.getTextOfLatestToast());
	submit(signIn, R.id.login_password_input, "alice-pass", R.id.auth_login_button);
	assertTrue(signIn.isFinishing());
	controller.pause().resume();
	assertEquals(Arrays.asList("alice", "Messages", "Profile", "Sign out"), rows(fragment));
    }

    @Test
    public void cardRowsFollowConfigThemeAndSignOut() throws Exception {
	ForumAccountFragment fragment = account();
	fragment.forumSession.forumConfig.signUpFlag = "0";
	signIn(fragment, "alice");
	fragment.forumSession.currentUser.userName = "";
	fragment.showCard();
	assertEquals("Account", rows(fragment).get(0));
	card(fragment).getChildAt(3).performClick();
	assertEquals(Arrays.asList("Account", "Sign in"), rows(fragment));
	ForumAccountCard card = new ForumAccountCard(fragment, activity);
	assertEquals(R.layout.forum_account_cardwithlist_item_dark, card.getChildLayoutId());
	fragment.appContext.configManager.appConfig.PrimaryBgColor = "Dark";
	assertEquals(R.layout.forum_account_cardwithlist_item_light, card.getChildLayoutId());
    }

    @Test
    public void boxLoadsPageByPageAndOpensAMessage() throws Exception {
	ForumAccountFragment fragment = account();
	signIn(fragment, "alice");
	ForumMessageListFragment box = box(fragment);
	assertEquals(10, box.adapter.getCount());
	shadowOf(box.listView).performItemClick(10);
	TestSupport.waitFor(() -> box.adapter.getCount() == 11);
	assertEquals(0, box.listView.getFooterViewsCount());
	shadowOf(box.listView).performItemClick(0);
	ForumMessageFragment message = (ForumMessageFragment) shown();
	TestSupport.waitFor(() -> message.message != null);
	assertTrue(shadowOf(message.webView).getLastLoadDataWithBaseURL().data.contains("Hello <b>Alice</b>"));
	RoboMenu menu = new RoboMenu(activity);
	message.onCreateOptionsMenu(menu, activity.getMenuInflater());
	// The action bar's #1E88E5 is dark, so the icons are white.
	assertEquals(R.drawable.ic_refresh_white_24dp, shadowOf(menu.findItem(R.id.menu_refresh).getIcon()).getCreatedFromResId());
	View webView = message.webView;
	message.onOptionsItemSelected(menu.findItem(R.id.menu_refresh));
	assertNotSame(webView, message.webView);
    }

    @Test
    public void replyComposesToTheSenderAndSendingFillsTheirInbox() throws Exception {
	ForumAccountFragment fragment = account();
	signIn(fragment, "alice");
	message().onOptionsItemSelected(new RoboMenuItem(R.id.menu_new_message));
	ShadowActivity.IntentForResult reply = shadowOf(activity).getNextStartedActivityForResult();
	ForumNewMessageActivity compose = Robolectric.buildActivity(ForumNewMessageActivity.class, reply.intent).setup().get();
	assertEquals("bob", text(compose, R.id.recipient));
	assertEquals("Welcome to the forum", text(compose, R.id.subject));
	submit(compose, 0, null, R.id.send);
	assertEquals(compose.getString(R.string.no_message_text_toast), ShadowToast.getTextOfLatestToast());
	submit(compose, R.id.message_text, "Thanks, Bob!", R.id.send);
	assertTrue(compose.isFinishing());
	fragment.appContext.forumManager.signIn(fragment.forumSession, "bob", "bob-pass");
	ForumMessage received = fragment.appContext.forumManager.getMessages(2L, "inbox", 1, 10).data.get(0);
	assertEquals("alice Welcome to the forum", received.senderName + " " + received.subject);
    }

    @Test
    public void emptyBoxShowsTheEmptyView() throws Exception {
	ForumAccountFragment fragment = account();
	signIn(fragment, "carol");
	ForumMessageListFragment box = box(fragment);
	assertEquals(View.VISIBLE, box.emptyView.getVisibility());
	assertEquals(View.GONE, box.listView.getVisibility());
    }

    @Test
    public void failuresShowTheServersMessageOrTheStandardErrorAndSignedOutReplyOpensSignIn() throws Exception {
	account();
	activity.getSupportFragmentManager().beginTransaction().replace(R.id.main_content_frame, ForumMessageListFragment.newInstance(2, "inbox")).commitNow();
	TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
	assertEquals("Please sign in first", ShadowToast.getTextOfLatestToast());
	ForumMessageFragment message = message();
	assertEquals("Please sign in first", message.errorView.getText().toString());
	message.onOptionsItemSelected(new RoboMenuItem(R.id.menu_new_message));
	assertEquals(ForumSignInActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	server.stop(0);
	try {
	    assertEquals(activity.getString(R.string.standard_error_message), message().errorView.getText().toString());
	} finally {
	    server = TestSupport.startForum();
	}
    }


    @Test
    public void linksOpenElsewhereOnlyWhenAnAppCanTakeThem() throws Exception {
	account();
	WebViewClientImpl client = new WebViewClientImpl(message(), activity);
	String url = "http://127.0.0.1:8082/files/rules.pdf";
	assertFalse(client.shouldOverrideUrlLoading(null, url));
	assertNull(shadowOf(activity).getNextStartedActivity());
	shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), new ResolveInfo());
	assertTrue(client.shouldOverrideUrlLoading(null, url));
	assertEquals(url, shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void downloadIsQueuedWithItsName() throws Exception {
	account();
	new ForumDownloadListener(message()).onDownloadStart("http://127.0.0.1:8082/files/rules.pdf", "agent", null, "application/pdf", 10);
	DownloadManager downloads = (DownloadManager) activity.getSystemService(Activity.DOWNLOAD_SERVICE);
	DownloadManager.Request request = shadowOf(downloads).getRequest(shadowOf(downloads).getRequestCount() - 1);
	assertEquals("rules.pdf", shadowOf(request).getTitle());
	assertTrue(shadowOf(request).getDestination().getPath().endsWith("/rules.pdf"));
	assertEquals(DownloadManager.Request.NETWORK_WIFI, shadowOf(request).getAllowedNetworkTypes());
	assertEquals("Downloading: rules.pdf", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fullscreenHidesAndRestoresAndDeclinesASecondView() throws Exception {
	account();
	FullscreenChromeClient chrome = new FullscreenChromeClient(message(), activity);
	activity.getSupportActionBar().setShowHideAnimationEnabled(false);
	int[] hidden = new int[2];
	chrome.onShowCustomView(new View(activity), () -> hidden[0]++);
	View mainFrame = activity.findViewById(R.id.main_content_frame);
	assertEquals(View.GONE, mainFrame.getVisibility());
	assertFalse(activity.getSupportActionBar().isShowing());
	assertEquals(0, activity.getRequestedOrientation());
	assertEquals(FLAG_FULLSCREEN, activity.getWindow().getAttributes().flags & FLAG_FULLSCREEN);
	chrome.onShowCustomView(new View(activity), () -> hidden[1]++);
	assertEquals(1, hidden[1]);
	chrome.onHideCustomView();
	assertEquals(1, hidden[0]);
	assertEquals(View.VISIBLE, mainFrame.getVisibility());
	assertTrue(activity.getSupportActionBar().isShowing());
	assertEquals(-1, activity.getRequestedOrientation());
	assertEquals(0, activity.getWindow().getAttributes().flags & FLAG_FULLSCREEN);
    }
}
