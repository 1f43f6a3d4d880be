package com.wellaren.explore.auth;

import android.view.View;

/**
 * Marks a Google sign-in pending and connects the client; LoginFragment's callbacks go on.
 */
final class GoogleLoginClickListener implements View.OnClickListener {
    final LoginFragment owner;

    GoogleLoginClickListener(LoginFragment owner) {
	this.owner = owner;
    }

    @Override
    public void onClick(View v) {
	owner.markSignInPending();
	owner.googleApiClient.connect();
    }
}
