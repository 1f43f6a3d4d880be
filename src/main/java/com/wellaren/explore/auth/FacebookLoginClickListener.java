package com.wellaren.explore.auth;

import android.view.View;

import net.OnHax.AAADev.Live.R;

/**
 * Facebook login is switched off in LoginFragment, so this button never shows; a click only says so.
 */
final class FacebookLoginClickListener implements View.OnClickListener {
    final LoginFragment owner;

    FacebookLoginClickListener(LoginFragment owner) {
	this.owner = owner;
    }

    @Override
    public void onClick(View v) {
	owner.showToast(R.string.auth_login_warning_disabled_facebook_login);
    }
}
