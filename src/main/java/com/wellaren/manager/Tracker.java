/*
 * trackScreen writes "screen " plus the name at info level under the tag Tracker.
 */
package com.wellaren.manager;

import android.util.Log;

/**
 * Screen tracking: each screen shown is written to the log.
 */
public final class Tracker {
    public void trackScreen(String screenName) {
	Log.i("Tracker", "screen " + screenName);
    }
}
