/*
 * Shows a password-help form with an email field and a submit button, using this fragment itself
 * as the click listener. The host activity must implement the loading and help-success interfaces,
 * or onAttach throws. Each click takes one of two paths chosen by emailSent: before, an empty
 * email shows a toast and a non-empty one starts loading; after, the activity's success listener
 * is called.
 */
package com.wellaren.explore.auth;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellaren.activity.auth.AuthLoadingListener;
import com.wellaren.activity.auth.AuthParams;

import net.OnHax.AAADev.Live.R;

public final class LoginHelpFragment extends AuthBaseFragment implements View.OnClickListener {

    public static LoginHelpFragment newInstance(Bundle extras) {
	LoginHelpFragment fragment = new LoginHelpFragment();
	fragment.setArguments(extras);
	return fragment;
    }

    private AuthParams authParams;
    private EditText emailInput;
    private TextView instructionsText;
    private LoginHelpSuccessListener helpListener;
    private Button submitButton;
    /**
     * Picks which branch onClick takes; it starts false, so the first clicks always validate the
     * email field.
     */
    private boolean emailSent = false;

    @Override
    public void onAttach(Activity activity) {
	super.onAttach(activity);
	if (!(activity instanceof AuthLoadingListener)) {
	    throw new IllegalArgumentException("Activity must implemement AuthOnLoadingListener");
	}
	loadingListener = (AuthLoadingListener) activity;

	if (!(activity instanceof LoginHelpSuccessListener)) {
	    throw new IllegalArgumentException("Activity must implemement AuthOnLoginHelpSuccessListener");
	}
	helpListener = (LoginHelpSuccessListener) activity;
    }

    @Override
    public void onClick(View v) {
	// An empty email shows a toast; anything else, including only spaces, starts loading.
	if (!emailSent) {
	    String email = emailInput.getText().toString();
	    if (email.length() == 0) {
		showToast(R.string.auth_no_email_toast);
	    } else {
		// loadingStart comes from AuthBaseFragment.
		loadingStart();
	    }
	} else
	    helpListener.onLoginHelpSuccess();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle state) {
	authParams = AuthParams.fromBundle(getArguments(), getActivity());
	View view = inflater.inflate(R.layout.auth_login_help_fragment, parent, false);
	ImageView appLogo = (ImageView) view.findViewById(R.id.app_logo);
	instructionsText = (TextView) view.findViewById(R.id.login_help_instructions);
	emailInput = (EditText) view.findViewById(R.id.login_help_email_input);
	submitButton = (Button) view.findViewById(R.id.login_help_submit);

	// The logo is set only when the layout has the view and the params name a resource.
	if ((appLogo != null) && (authParams.appLogo != null)) {
	    appLogo.setImageResource(authParams.appLogo);
	}

	// The result of findViewById is not null-checked, so the layout must contain login_help_submit
	// or this line throws NullPointerException.
	submitButton.setOnClickListener(this);

	return view;
    }
}
