package com.google.android.gms.common;

import android.app.PendingIntent;

/**
 * Stand-in for Play services' ConnectionResult: a failed connection, with the resolution to start.
 */
public final class ConnectionResult {
    public static final int SIGN_IN_REQUIRED = 4;
    private final int errorCode;
    private final PendingIntent resolution;

    public ConnectionResult(int errorCode, PendingIntent resolution) {
	this.errorCode = errorCode;
	this.resolution = resolution;
    }

    public int getErrorCode() {
	return errorCode;
    }

    public boolean hasResolution() {
	return resolution != null;
    }

    public PendingIntent getResolution() {
	return resolution;
    }
}
