/*
 * Writes a caught exception and its stack trace to the Android log at error level.
 */
package com.wellaren.log;

import android.util.Log;

/**
 * Reports caught exceptions to the log, so callers can go on.
 */
public final class ErrorReporter {
    private ErrorReporter() {
    }

    public static void report(Exception e) {
	// String.valueOf turns a null message into the text "null".
	Log.e("ErrorReporter", String.valueOf(e.getMessage()), e);
    }
}
