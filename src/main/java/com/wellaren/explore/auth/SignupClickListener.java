package com.wellaren.explore.auth;

import android.view.View;

/**
 * Opens sign-up with what was typed on the login screen.
 */
final class SignupClickListener implements View.OnClickListener {
    final LoginFragment owner;

    SignupClickListener(LoginFragment owner) {
	this.owner = owner;
    }

    @Override
    public void onClick(View v) {
	owner.fragmentListener.onSignUpClicked(owner.usernameInput.getText().toString(), owner.passwordInput.getText().toString());
    }
}
