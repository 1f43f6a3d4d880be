package com.google.android.gms.common.api;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

/**
 * Stand-in for Play services' GoogleApiClient. With no Google account on the device, connect()
 * fails with a resolution to start; only a test sets account.
 */
public class GoogleApiClient {
    public static String account;
    private final Context context;
    private final ConnectionCallbacks callbacks;
    private final OnConnectionFailedListener failedListener;
    private boolean connected;

    public interface ConnectionCallbacks {
	void onConnected(Bundle connectionHint);

	void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
	void onConnectionFailed(ConnectionResult result);
    }

    GoogleApiClient(Builder builder) {
	context = builder.context;
	callbacks = builder.callbacks;
	failedListener = builder.failedListener;
    }

    public void connect() {
	if (account == null) {
	    Intent signIn = new Intent("com.google.android.gms.SIGN_IN").setPackage(context.getPackageName());
	    failedListener.onConnectionFailed(new ConnectionResult(PendingIntent.getActivity(context, 0, signIn, PendingIntent.FLAG_IMMUTABLE)));
	} else {
	    connected = true;
	    callbacks.onConnected(null);
	}
    }

    public boolean isConnected() {
	return connected;
    }

    public void reconnect() {
	connected = false;
	connect();
    }

    public static final class Builder {
	private final Context context;
	private ConnectionCallbacks callbacks;
	private OnConnectionFailedListener failedListener;

	public Builder(Context context) {
	    this.context = context;
	}

	public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
	    this.callbacks = callbacks;
	    return this;
	}

	public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
	    this.failedListener = listener;
	    return this;
	}

	public Builder addApi(Object api) {
	    return this;
	}

	public Builder addScope(Object scope) {
	    return this;
	}

	public GoogleApiClient build() {
	    return new GoogleApiClient(this);
	}
    }
}
