/*
 * Reads user options from the private SharedPreferences file named "settings".
 */
package com.wellaren.manager;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user's stored settings.
 */
public final class PreferenceManager {
    public static final String PREFERENCES = "settings";
    public static final String DOWNLOAD_OVER_WIFI_ONLY = "download_over_wifi_only";
    private final SharedPreferences preferences;

    public PreferenceManager(Context context) {
	preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public boolean isDownloadOverWifiOnly() {
	// An unset preference counts as true, so Wi-Fi-only is the default.
	return preferences.getBoolean(DOWNLOAD_OVER_WIFI_ONLY, true);
    }
}
