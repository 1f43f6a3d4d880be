/*
 * Builds the login screen from AuthParams in the fragment's arguments, showing the
 * username/password block and each provider button only when its flag is on and its view is
 * present in the layout. onAttach demands that the host activity implement three listener
 * interfaces and throws if any is missing. Google sign-in goes through a GoogleApiClient built in
 * onCreate: onConnected loads visible people and starts GetEmailTask, and onConnectionFailed
 * launches at most one resolution at a time. The result of that resolution arrives as an AuthEvent
 * on the EventBus, which clears the flags and reconnects; the fragment stays registered on the bus
 * from onCreate until onDestroy.
 */
package com.wellaren.explore.auth;

import android.app.Activity;
import android.content.IntentSender;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellaren.activity.auth.AuthLoadingListener;
import com.wellaren.activity.auth.AuthLoginSuccessListener;
import com.wellaren.activity.auth.AuthParams;
import com.wellaren.context.ApplicationContext;
import com.wellaren.event.AuthEvent;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.plus.People;
import com.google.android.gms.plus.Plus;

import de.greenrobot.event.EventBus;

import net.OnHax.AAADev.Live.R;

public final class LoginFragment extends AuthBaseFragment implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, ResultCallback {

    EditText passwordInput;
    EditText usernameInput;

    private Button loginButton;
    private Button signupButton;
    private Button facebookButton;
    private Button twitterButton;
    private Button googleButton;

    private TextView helpButton;
    private View loginContainer;
    private AuthLoginSuccessListener loginSuccessListener;
    LoginFragmentListener fragmentListener;
    /**
     * Set in onCreateView; LoginClickListener reads it on click, so it is only valid once the view
     * has been created.
     */
    AuthParams authParams;
    ApplicationContext appContext;

    GoogleApiClient googleApiClient;
    /**
     * Set by markSignInPending and cleared when a resolution comes back with a result other than
     * RESULT_OK.
     */
    boolean signInPending;
    /**
     * True while a resolution activity is outstanding, so a second connection failure does not
     * launch another one.
     */
    private boolean googleResolving;

    public static LoginFragment newInstance(Bundle extras) {
	LoginFragment fragment = new LoginFragment();
	fragment.setArguments(extras);
	return fragment;
    }

    /**
     * Always returns true.
     */
    boolean markSignInPending() {
	signInPending = true;
	return true;
    }

    @Override
    public void onAttach(Activity activity) {
	super.onAttach(activity);
	// Each check throws before its cast, so a host activity missing an interface fails at attach
	// time rather than at first use.
	if (!(activity instanceof LoginFragmentListener)) {
	    throw new IllegalArgumentException("Activity must implemement AuthLoginFragmentListener");
	}
	fragmentListener = (LoginFragmentListener) activity;
	if (!(activity instanceof AuthLoginSuccessListener)) {
	    throw new IllegalArgumentException("Activity must implemement AuthOnLoginSuccessListener");
	}
	loginSuccessListener = (AuthLoginSuccessListener) activity;
	if (!(activity instanceof AuthLoadingListener)) {
	    throw new IllegalArgumentException("Activity must implemement AuthOnLoadingListener");
	}
	// loadingListener is declared in AuthBaseFragment.
	loadingListener = (AuthLoadingListener) activity;
    }

    @Override
    public void onConnected(Bundle connectionHint) {
	// The null page token asks for the first page; the result goes to onResult on this fragment.
	PendingResult<People.LoadPeopleResult> result = Plus.PeopleApi.loadVisible(googleApiClient, null);
	result.setResultCallback(this);
	new GetEmailTask(this).executeInParallel();
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
	// Failures that have no resolution, or that arrive while one is already running, are left
	// alone here.
	if (!googleResolving && result.hasResolution()) {
	    try {
		googleResolving = true;
		// Request code 0 is the one onEventMainThread checks for when the result comes back.
		getActivity().startIntentSenderForResult(result.getResolution().getIntentSender(), 0, null, 0, 0, 0);
	    } catch (IntentSender.SendIntentException e) {
		// If the resolution intent cannot be sent, the flag is cleared and a plain connect is
		// tried again.
		googleResolving = false;
		googleApiClient.connect();
	    }
	}
    }

    @Override
    public void onConnectionSuspended(int cause) {
	// Any suspension, whatever its cause, leads straight to a new connect.
	googleApiClient.connect();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	appContext = (ApplicationContext) getActivity().getApplicationContext();
	// The client is only built here, not connected.
	googleApiClient = new GoogleApiClient.Builder(getActivity()).addConnectionCallbacks(this).addOnConnectionFailedListener(this).addApi(Plus.API).addScope(Plus.SCOPE_PLUS_PROFILE).addScope(Plus.SCOPE_PLUS_LOGIN).build();

	// Guarded because greenrobot EventBus throws when the same subscriber is registered twice.
	if (!EventBus.getDefault().isRegistered(this)) {
	    EventBus.getDefault().register(this);
	}
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle state) {
	authParams = AuthParams.fromBundle(getArguments(), getActivity());
	// Both flags are forced off whatever the arguments say, so the facebook and twitter button
	// blocks below never run.
	authParams.setFacebookLoginEnabled(false);
	authParams.setTwitterLoginEnabled(false);
	View view = inflater.inflate(R.layout.auth_login_fragment, parent, false);
	ImageView appLogo = (ImageView) view.findViewById(R.id.app_logo);
	loginContainer = view.findViewById(R.id.auth_login);
	usernameInput = (EditText) view.findViewById(R.id.login_username_input);
	passwordInput = (EditText) view.findViewById(R.id.login_password_input);
	helpButton = (Button) view.findViewById(R.id.auth_login_help);
	loginButton = (Button) view.findViewById(R.id.auth_login_button);
	signupButton = (Button) view.findViewById(R.id.auth_signup_button);
	facebookButton = (Button) view.findViewById(R.id.facebook_login);
	twitterButton = (Button) view.findViewById(R.id.twitter_login);
	googleButton = (Button) view.findViewById(R.id.google_login);

	if ((appLogo != null) && (authParams.appLogo != null)) {
	    appLogo.setImageResource(authParams.appLogo.intValue());
	}

	// A missing flag counts as disabled.
	boolean parseLoginEnabled = authParams.parseLoginEnabled != null ? authParams.parseLoginEnabled.booleanValue() : false;
	if (parseLoginEnabled) {
	    // Each single check is overwritten by the next one, so only the combined test below
	    // decides. For example, with usernameInput null and the rest present, the flag is true
	    // again after the help-button check and false only after the combined test.
	    parseLoginEnabled = usernameInput != null;
	    if (!parseLoginEnabled) {
		getString(R.string.auth_login_warning_layout_missing_username_field);
	    }
	    parseLoginEnabled = passwordInput != null;
	    if (!parseLoginEnabled) {
		getString(R.string.auth_login_warning_layout_missing_password_field);
	    }
	    parseLoginEnabled = loginButton != null;
	    if (!parseLoginEnabled) {
		getString(R.string.auth_login_warning_layout_missing_login_button);
	    }
	    parseLoginEnabled = signupButton != null;
	    if (!parseLoginEnabled) {
		getString(R.string.auth_login_warning_layout_missing_signup_button);
	    }
	    parseLoginEnabled = helpButton != null;
	    if (!parseLoginEnabled) {
		getString(R.string.auth_login_warning_layout_missing_login_help_button);
	    }
	    parseLoginEnabled = (usernameInput != null) && (passwordInput != null) && (loginButton != null) && (signupButton != null) && (helpButton != null);

	    if (!parseLoginEnabled) {
		getString(R.string.auth_login_warning_disabled_username_password_login);
	    }
	}

	// When disabled, the container keeps whatever visibility the layout gives it.
	if (parseLoginEnabled) {
	    loginContainer.setVisibility(View.VISIBLE);

	    if (authParams.isEmailAsUsername()) {
		usernameInput.setHint(R.string.auth_email_input_hint);
		usernameInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
	    }
	    if (authParams.parseLoginButtonText != null) {
		loginButton.setText(authParams.parseLoginButtonText);
	    }

	    // Login, signup and help each get their own listener built with this fragment.
	    loginButton.setOnClickListener(new LoginClickListener(this));
	    if (authParams.parseSignupButtonText != null) {
		signupButton.setText(authParams.parseSignupButtonText);
	    }
	    signupButton.setOnClickListener(new SignupClickListener(this));

	    if (authParams.parseLoginHelpText != null) {
		helpButton.setText(authParams.parseLoginHelpText);
	    }
	    helpButton.setOnClickListener(new HelpClickListener(this));
	}

	// Same rule as the login block: the flag must be set and the button must exist in the layout.
	boolean facebookLoginEnabled = authParams.facebookLoginEnabled != null ? authParams.facebookLoginEnabled.booleanValue() : false;
	if (facebookLoginEnabled) {
	    facebookLoginEnabled = facebookButton != null;
	    if (!facebookLoginEnabled) {
		getString(R.string.auth_login_warning_disabled_facebook_login);
	    }
	}
	if (facebookLoginEnabled) {
	    facebookButton.setVisibility(View.VISIBLE);
	    if (authParams.facebookLoginButtonText != null) {
		facebookButton.setText(authParams.facebookLoginButtonText);
	    }
	    facebookButton.setOnClickListener(new FacebookLoginClickListener(this));
	}

	boolean twitterLoginEnabled = authParams.twitterLoginEnabled != null ? authParams.twitterLoginEnabled.booleanValue() : false;
	if (twitterLoginEnabled) {
	    twitterLoginEnabled = twitterButton != null;
	    if (!twitterLoginEnabled) {
		getString(R.string.auth_login_warning_disabled_twitter_login);
	    }
	}
	if (twitterLoginEnabled) {
	    twitterButton.setVisibility(View.VISIBLE);
	    if (authParams.twitterLoginButtonText != null) {
		twitterButton.setText(authParams.twitterLoginButtonText);
	    }
	    twitterButton.setOnClickListener(new TwitterLoginClickListener(this));
	}

	// Of the three providers, only the google flag is taken from the arguments as given.
	boolean googleLoginEnabled = authParams.googleLoginEnabled != null ? authParams.googleLoginEnabled.booleanValue() : false;
	if (googleLoginEnabled) {
	    googleLoginEnabled = googleButton != null;
	    if (!googleLoginEnabled) {
		getString(R.string.auth_login_warning_disabled_google_login);
	    }
	}
	if (googleLoginEnabled) {
	    googleButton.setVisibility(View.VISIBLE);
	    if (authParams.googleLoginButtonText != null) {
		googleButton.setText(authParams.googleLoginButtonText);
	    }
	    googleButton.setOnClickListener(new GoogleLoginClickListener(this));
	}

	return view;
    }

    @Override
    public void onDestroy() {
	// Mirrors the registration in onCreate, so events stop once the fragment is destroyed.
	if (EventBus.getDefault().isRegistered(this)) {
	    EventBus.getDefault().unregister(this);
	}
	super.onDestroy();
    }

    public void onEventMainThread(AuthEvent event) {
	// Only request code 0, the resolution launched from onConnectionFailed, is handled. A non-OK
	// result drops the pending sign-in; the resolving flag is cleared either way, and the client
	// reconnects if it is not already connected.
	if (event.requestCode == 0) {
	    if (event.resultCode != Activity.RESULT_OK) {
		signInPending = false;
	    }
	    googleResolving = false;

	    if (!googleApiClient.isConnected()) {
		googleApiClient.reconnect();
	    }
	}
    }

    /**
     * Results of the people load are received here and ignored.
     */
    @Override
    public void onResult(Result result) {
    }
}
