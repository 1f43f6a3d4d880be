/*
 * Drives AuthActivity's login, signup and help screens through their views and checks the
 * validation toasts and screen changes. start builds the activity from an intent carrying the
 * given extras and returns the fragment in the content area. shown runs pending fragment
 * transactions first, so a fragment swapped in by a click is found. The after-hook takes the
 * activity through pause, stop and destroy and clears the static Google account, so no test leaks
 * state into the next.
 */
package com.wellaren.explore.auth;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import com.google.android.gms.common.api.GoogleApiClient;
import com.wellaren.TestSupport;
import com.wellaren.activity.auth.AuthActivity;
import com.wellaren.activity.auth.AuthParams;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import net.OnHax.AAADev.Live.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Set by start and used by finish, so every test must call start.
     */
    private ActivityController<AuthActivity> controller;
    private AuthActivity activity;

    @After
    public void finish() {
	controller.pause().stop().destroy();
	GoogleApiClient.account = null;
    }

    /**
     * An empty Bundle gives the activity's default options.
     */
    private Fragment start(Bundle extras) {
	Intent intent = new Intent(RuntimeEnvironment.getApplication(), AuthActivity.class);
	intent.putExtras(extras);
	controller = Robolectric.buildActivity(AuthActivity.class, intent).setup();
	activity = controller.get();
	return shown();
    }

    private Fragment shown() {
	// Clicks only queue fragment transactions; without running them, findFragmentById would still
	// return the old fragment.
	activity.getSupportFragmentManager().executePendingTransactions();
	return activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    private void type(int id, String text) {
	((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Returns the latest toast, which is the click's own only if the click showed one.
     */
    private String clickForToast(int id) {
	activity.findViewById(id).performClick();
	return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void loginChecksUsernameThenPassword() {
	// An empty username is reported first; once a username is typed, the empty password is
	// reported next.
	start(new Bundle());
	assertEquals(View.VISIBLE, activity.findViewById(R.id.auth_login).getVisibility());
	assertEquals(activity.getString(R.string.auth_no_username_toast), clickForToast(R.id.auth_login_button));
	type(R.id.login_username_input, "ann");
	assertEquals(activity.getString(R.string.auth_no_password_toast), clickForToast(R.id.auth_login_button));
    }

    @Test
    public void signupOpensWithTheTypedValuesAndChecksInOrder() {
	start(new Bundle());
	type(R.id.login_username_input, "ann");
	type(R.id.login_password_input, "abc");
	activity.findViewById(R.id.auth_signup_button).performClick();
	assertTrue(shown() instanceof SignupFragment);
	assertEquals("ann", ((EditText) activity.findViewById(R.id.signup_username_input)).getText().toString());
	// The username carries over from login; the password, shorter than the default minimum of six,
	// fails first.
	assertEquals("The password must have at least 6 characters", clickForToast(R.id.create_account));
	type(R.id.signup_password_input, "secret");
	assertEquals(activity.getString(R.string.auth_reenter_password_toast), clickForToast(R.id.create_account));
	// "secrets" has seven characters; besides the mismatch toast, the whole confirmation text is
	// selected so it can be retyped.
	type(R.id.signup_confirm_password_input, "secrets");
	assertEquals(activity.getString(R.string.auth_mismatch_confirm_password_toast), clickForToast(R.id.create_account));
	EditText confirm = (EditText) activity.findViewById(R.id.signup_confirm_password_input);
	assertEquals(7, confirm.getSelectionEnd() - confirm.getSelectionStart());
	// Checks go on in order: email, then name.
	type(R.id.signup_confirm_password_input, "secret");
	assertEquals(activity.getString(R.string.auth_no_email_toast), clickForToast(R.id.create_account));
	type(R.id.signup_email_input, "ann@example.com");
	assertEquals(activity.getString(R.string.auth_no_name_toast), clickForToast(R.id.create_account));
    }

    @Test
    public void helpAsksForAnEmailThenStartsLoading() {
	start(new Bundle());
	activity.findViewById(R.id.auth_login_help).performClick();
	assertTrue(shown() instanceof LoginHelpFragment);
	assertEquals(activity.getString(R.string.auth_no_email_toast), clickForToast(R.id.login_help_submit));
	type(R.id.login_help_email_input, "ann@example.com");
	activity.findViewById(R.id.login_help_submit).performClick();
	Dialog loading = ShadowDialog.getLatestDialog();
	assertTrue(loading != null && loading.isShowing());
    }

    @Test
    public void googleResolutionComesBackAsAuthEvent() {
	LoginFragment fragment = (LoginFragment) start(new Bundle());
	// With no account set, Google sign-in asks for a resolution: a request with code 0 goes out
	// through an IntentSender and the fragment marks the sign-in pending.
	activity.findViewById(R.id.google_login).performClick();
	assertTrue(fragment.signInPending);
	assertEquals(0, shadowOf(activity).getLastIntentSenderRequest().requestCode);
	// A cancelled result for code 0 ends the pending sign-in.
	shadowOf(activity).callOnActivityResult(0, Activity.RESULT_CANCELED, null);
	assertFalse(fragment.signInPending);
    }

    @Test
    public void googleAccountEmailFillsTheUsername() throws Exception {
	// A preset account lets sign-in finish without a resolution; the after-hook clears it again.
	GoogleApiClient.account = "ann@example.com";
	final LoginFragment fragment = (LoginFragment) start(new Bundle());
	activity.findViewById(R.id.google_login).performClick();
	// Sign-in finishes asynchronously, so the looper is run until the pending flag clears.
	TestSupport.waitFor(() -> !fragment.signInPending);
	assertEquals("ann@example.com", fragment.usernameInput.getText().toString());
    }

    @Test
    public void optionsFromTheIntentAsEmailAndMinimumLength() {
	Bundle extras = new Bundle();
	// Each option key is AuthParams.PREFIX followed by the option's name.
	extras.putBoolean(AuthParams.PREFIX + "EMAIL_AS_USERNAME", true);
	extras.putInt(AuthParams.PREFIX + "MIN_PASSWORD_LENGTH", 8);
	extras.putBoolean(AuthParams.PREFIX + "FACEBOOK_LOGIN_ENABLED", true);
	start(extras);
	// The Facebook button is expected to stay hidden even with its flag set.
	assertEquals(View.GONE, activity.findViewById(R.id.facebook_login).getVisibility());
	// With email as username, an empty username gives the no-email toast.
	assertEquals(activity.getString(R.string.auth_no_email_toast), clickForToast(R.id.auth_login_button));
	type(R.id.login_username_input, "ann@example.com");
	type(R.id.login_password_input, "short");
	activity.findViewById(R.id.auth_signup_button).performClick();
	shown();
	// The signup email field is hidden when email serves as the username, and the five-letter
	// "short" fails the minimum of eight.
	assertEquals(View.GONE, activity.findViewById(R.id.signup_email_input).getVisibility());
	assertEquals("The password must have at least 8 characters", clickForToast(R.id.create_account));
    }

}
