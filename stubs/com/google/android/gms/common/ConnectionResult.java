package com.google.android.gms.common;

import android.app.PendingIntent;

/**
 * Stand-in for Play services' ConnectionResult: a failed connection, with the resolution to start.
 */
public final class ConnectionResult {
    private final PendingIntent resolution;

    public ConnectionResult(PendingIntent resolution) {
	this.resolution = resolution;
    }

    public boolean hasResolution() {
	return resolution != null;
    }

    public PendingIntent getResolution() {
	return resolution;
    }
}
