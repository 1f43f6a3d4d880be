package com.wellaren.explore.auth;

import com.google.android.gms.plus.Plus;
import com.wellaren.log.ErrorReporter;
import com.wellaren.task.BaseAsyncTask;

/**
 * Reads the connected Google account's email; with a sign-in pending, it goes into the username
 * field and the sign-in is no longer pending.
 */
final class GetEmailTask extends BaseAsyncTask {
    final LoginFragment owner;

    GetEmailTask(LoginFragment owner) {
	this.owner = owner;
    }

    @Override
    protected Object doInBackground() {
	try {
	    return Plus.AccountApi.getAccountName(owner.googleApiClient);
	} catch (Exception e) {
	    ErrorReporter.report(e);
	    return null;
	}
    }

    @Override
    protected void onPostExecute(Object email) {
	if (email != null && owner.signInPending && owner.usernameInput != null) {
	    owner.usernameInput.setText((String) email);
	    owner.signInPending = false;
	}
    }
}
