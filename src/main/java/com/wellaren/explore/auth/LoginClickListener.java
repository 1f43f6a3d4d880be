/*
 * Checks the login form on click: an empty username shows a toast worded for email or username
 * according to AuthParams, and only a present username lets the empty-password check run.
 */
package com.wellaren.explore.auth;

import android.view.View;

import net.OnHax.AAADev.Live.R;

final class LoginClickListener implements View.OnClickListener
{
	final LoginFragment owner;

	LoginClickListener(final LoginFragment fragment)
	{
		owner = fragment;
	}

	public void onClick(View v)
	{
		String username = owner.usernameInput.getText().toString();
		String password = owner.passwordInput.getText().toString();
		if (username.length() == 0)
		{
			if (owner.authParams.isEmailAsUsername())
				owner.showToast(R.string.auth_no_email_toast);
			else
				owner.showToast(R.string.auth_no_username_toast);
		}
		else if (password.length() == 0)
		{
			owner.showToast(R.string.auth_no_password_toast);
		}
	}
}
