package com.wellaren.activity.auth;

import android.content.Context;
import android.os.Bundle;

/**
 * The login screens' options; a missing one stays null. A text may be a string resource id.
 */
public final class AuthParams {
    public static final String PREFIX = "com.parse.ui.AuthActivity.";

    public Integer appLogo;
    public Boolean parseLoginEnabled;
    public CharSequence parseLoginButtonText;
    public CharSequence parseSignupButtonText;
    public CharSequence parseLoginHelpText;
    public CharSequence signupSubmitButtonText;
    public Integer minPasswordLength;
    public Boolean emailAsUsername;
    public Boolean facebookLoginEnabled;
    public CharSequence facebookLoginButtonText;
    public Boolean twitterLoginEnabled;
    public CharSequence twitterLoginButtonText;
    public Boolean googleLoginEnabled;
    public CharSequence googleLoginButtonText;

    public static AuthParams fromBundle(Bundle bundle, Context context) {
	AuthParams params = new AuthParams();
	if (bundle == null) {
	    return params;
	}
	params.appLogo = number(bundle, "APP_LOGO");
	params.parseLoginEnabled = flag(bundle, "PARSE_LOGIN_ENABLED");
	params.parseLoginButtonText = text(bundle, "PARSE_LOGIN_BUTTON_TEXT", context);
	params.parseSignupButtonText = text(bundle, "PARSE_SIGNUP_BUTTON_TEXT", context);
	params.parseLoginHelpText = text(bundle, "PARSE_LOGIN_HELP_TEXT", context);
	params.signupSubmitButtonText = text(bundle, "SIGNUP_SUBMIT_BUTTON_TEXT", context);
	params.minPasswordLength = number(bundle, "MIN_PASSWORD_LENGTH");
	params.emailAsUsername = flag(bundle, "EMAIL_AS_USERNAME");
	params.facebookLoginEnabled = flag(bundle, "FACEBOOK_LOGIN_ENABLED");
	params.facebookLoginButtonText = text(bundle, "FACEBOOK_LOGIN_BUTTON_TEXT", context);
	params.twitterLoginEnabled = flag(bundle, "TWITTER_LOGIN_ENABLED");
	params.twitterLoginButtonText = text(bundle, "TWITTER_LOGIN_BUTTON_TEXT", context);
	params.googleLoginEnabled = flag(bundle, "GOOGLE_LOGIN_ENABLED");
	params.googleLoginButtonText = text(bundle, "GOOGLE_LOGIN_BUTTON_TEXT", context);
	return params;
    }

    public boolean isEmailAsUsername() {
	return emailAsUsername != null && emailAsUsername.booleanValue();
    }

    public void setFacebookLoginEnabled(boolean enabled) {
	facebookLoginEnabled = Boolean.valueOf(enabled);
    }

    public void setTwitterLoginEnabled(boolean enabled) {
	twitterLoginEnabled = Boolean.valueOf(enabled);
    }

    private static Boolean flag(Bundle bundle, String key) {
	return bundle.containsKey(PREFIX + key) ? Boolean.valueOf(bundle.getBoolean(PREFIX + key)) : null;
    }

    private static Integer number(Bundle bundle, String key) {
	return bundle.containsKey(PREFIX + key) ? Integer.valueOf(bundle.getInt(PREFIX + key)) : null;
    }

    private static CharSequence text(Bundle bundle, String key, Context context) {
	Object value = bundle.get(PREFIX + key);
	return value instanceof Integer ? context.getText((Integer) value) : (CharSequence) value;
    }
}
