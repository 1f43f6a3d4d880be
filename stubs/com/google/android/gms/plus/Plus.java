package com.google.android.gms.plus;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

/**
 * Stand-in for Google+ Plus: the API and scope tokens, PeopleApi and AccountApi.
 */
public final class Plus {
    public static final Object API = "Plus.API";
    public static final String SCOPE_PLUS_PROFILE = "profile";
    public static final String SCOPE_PLUS_LOGIN = "https://www.googleapis.com/auth/plus.login";

    public static final People PeopleApi = new People() {
	@Override
	public PendingResult<LoadPeopleResult> loadVisible(GoogleApiClient client, String pageToken) {
	    return new PendingResult<LoadPeopleResult>(new LoadPeopleResult() {
	    });
	}
    };

    public static final Account AccountApi = new Account();

    public static final class Account {
	/** The connected account's email. */
	public String getAccountName(GoogleApiClient client) {
	    if (!client.isConnected()) {
		throw new IllegalStateException("GoogleApiClient is not connected");
	    }
	    return GoogleApiClient.account;
	}
    }

    private Plus() {
    }
}
