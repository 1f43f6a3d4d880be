/*
 * appConfig is null until the settings are loaded, and AppManager.init uses that null as its
 * not-yet-loaded test.
 */
package com.wellaren.manager;

/**
 * Holds the app settings that AppManager.init reads from assets.
 */
public final class ConfigManager {
    public AppConfig appConfig;

    public static final class AppConfig {
	/** "DARK" selects the dark theme; any other value the light one. */
	public String PrimaryBgColor;
	public String ActionBarBgColor;
	public String ITunesSearchUrl;
    }
}
