/*
 * Builds a signup form pre-filled with the username and password given to newInstance, and checks
 * the input when create-account is clicked. newInstance copies the caller's extras and adds two
 * keys that onCreateView reads back. On click, checks run in a fixed order: username, password,
 * minimum length, confirmation, match, email, then name. The first one that fails shows a toast
 * and the rest are skipped. When email is the username, the separate email field is hidden and the
 * email is taken from the username input.
 */
package com.wellaren.explore.auth;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.wellaren.activity.auth.AuthLoadingListener;
import com.wellaren.activity.auth.AuthLoginSuccessListener;
import com.wellaren.activity.auth.AuthParams;

import net.OnHax.AAADev.Live.R;

public final class SignupFragment extends AuthBaseFragment implements View.OnClickListener {

    public static SignupFragment newInstance(Bundle extras, String username, String password) {
	SignupFragment fragment = new SignupFragment();
	// The copy keeps the two extra keys out of the caller's bundle.
	Bundle bundle = new Bundle(extras);
	bundle.putString("com.parse.ui.AuthSignupFragment.USERNAME", username);
	bundle.putString("com.parse.ui.AuthSignupFragment.PASSWORD", password);
	fragment.setArguments(bundle);
	return fragment;
    }

    private Button createAccountButton;
    private EditText passwordInput;
    private AuthLoginSuccessListener loginSuccessListener;
    private AuthParams authParams;
    /**
     * Set in onCreateView: 6 unless AuthParams gives another value.
     */
    private int minPasswordLength;
    private EditText usernameInput;
    private EditText confirmPasswordInput;
    private EditText emailInput;
    private EditText nameInput;

    @Override
    public void onAttach(Activity activity) {
	super.onAttach(activity);
	if (!(activity instanceof AuthLoginSuccessListener)) {
	    throw new IllegalArgumentException("Activity must implemement AuthOnLoginSuccessListener");
	}
	loginSuccessListener = (AuthLoginSuccessListener) activity;
	if (!(activity instanceof AuthLoadingListener)) {
	    throw new IllegalArgumentException("Activity must implemement AuthOnLoadingListener");
	}
	loadingListener = (AuthLoadingListener) activity;
    }

    @Override
    public void onClick(View v) {
	String username = usernameInput.getText().toString();
	String password = passwordInput.getText().toString();
	String confirmPassword = confirmPasswordInput.getText().toString();

	// Stays null, and the email check is skipped, when email is not the username and the layout
	// has no email field.
	String email = null;
	if (authParams.isEmailAsUsername()) {
	    email = usernameInput.getText().toString();
	} else if (emailInput != null) {
	    email = emailInput.getText().toString();
	}
	// Null when the layout has no name field, which skips the name check.
	String name = null;
	if (nameInput != null)
	    name = nameInput.getText().toString();
	if (username.length() == 0) {
	    if (authParams.isEmailAsUsername())
		showToast(R.string.auth_no_email_toast);
	    else
		showToast(R.string.auth_no_username_toast);
	} else
	{
	    if (password.length() == 0) {
		showToast(R.string.auth_no_password_toast);
	    } else if (password.length() < minPasswordLength) {
		// Quantity and argument are both the minimum; with the default of 6, a three-character
		// password shows the plural text for 6.
		showToast(getResources().getQuantityString(R.plurals.auth_password_too_short_toast, minPasswordLength, minPasswordLength));
	    } else if (confirmPassword.length() == 0) {
		showToast(R.string.auth_reenter_password_toast);
	    } else if (!password.equals(confirmPassword)) {
		showToast(R.string.auth_mismatch_confirm_password_toast);
		// Selecting and focusing the confirm field lets the user retype it at once.
		confirmPasswordInput.selectAll();
		confirmPasswordInput.requestFocus();
	    } else if ((email != null) && (email.length() == 0)) {
		showToast(R.string.auth_no_email_toast);
	    } else if ((name != null) && (name.length() == 0)) {
		showToast(R.string.auth_no_name_toast);
	    }
	}
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle state) {
	Bundle args = getArguments();
	authParams = AuthParams.fromBundle(getArguments(), getActivity());
	// The default of 6 applies whenever the params leave the length unset.
	this.minPasswordLength = 6;
	if (authParams.minPasswordLength != null) {
	    minPasswordLength = authParams.minPasswordLength;
	}
	// These keys must match the ones newInstance writes.
	String username = args.getString("com.parse.ui.AuthSignupFragment.USERNAME");
	String password = args.getString("com.parse.ui.AuthSignupFragment.PASSWORD");
	View view = inflater.inflate(R.layout.auth_signup_fragment, parent, false);
	ImageView appLogo = (ImageView) view.findViewById(R.id.app_logo);
	usernameInput = (EditText) view.findViewById(R.id.signup_username_input);
	passwordInput = (EditText) view.findViewById(R.id.signup_password_input);
	confirmPasswordInput = (EditText) view.findViewById(R.id.signup_confirm_password_input);
	emailInput = (EditText) view.findViewById(R.id.signup_email_input);
	nameInput = (EditText) view.findViewById(R.id.signup_name_input);
	createAccountButton = (Button) view.findViewById(R.id.create_account);

	usernameInput.setText(username);
	passwordInput.setText(password);
	if ((appLogo != null) && (authParams.appLogo != null)) {
	    appLogo.setImageResource(authParams.appLogo);
	}

	// Email mode swaps the username hint and keyboard for email entry and hides the separate email
	// field when the layout has one.
	if (authParams.isEmailAsUsername()) {
	    usernameInput.setHint(R.string.auth_email_input_hint);
	    usernameInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
	    if (emailInput != null) {
		emailInput.setVisibility(View.GONE);
	    }
	}

	if (authParams.signupSubmitButtonText != null) {
	    createAccountButton.setText(authParams.signupSubmitButtonText);
	}

	// The fragment itself handles clicks, so onClick runs the validation.
	createAccountButton.setOnClickListener(this);

	return view;
    }
}
