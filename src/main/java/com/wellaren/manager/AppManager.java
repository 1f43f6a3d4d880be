/*
 * Loads the settings asset into the config and module managers once per process, and colours each
 * resumed activity's action bar from it. init runs under the class lock, and appConfig doubles as
 * the loaded flag, so each activity resume is cheap after the first load.
 */
package com.wellaren.manager;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

import com.wellaren.context.ApplicationContext;
import com.wellaren.data.Module;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

public final class AppManager {
    private AppManager() {
    }

    /**
     * Reads the app settings from assets/app_settings.json once; later calls return at once.
     */
    public static synchronized void init(ApplicationContext app) {
	if (app.configManager.appConfig != null) {
	    return;
	}
	try {
	    // The \A delimiter matches only at the start of the input, so next() returns the whole
	    // file as one token.
	    JSONObject json = new JSONObject(new Scanner(app.getAssets().open("app_settings.json"), "UTF-8").useDelimiter("\\A").next());
	    ConfigManager.AppConfig config = new ConfigManager.AppConfig();
	    config.PrimaryBgColor = json.getString("PrimaryBgColor");
	    config.ActionBarBgColor = json.getString("ActionBarBgColor");
	    config.ITunesSearchUrl = json.getString("ITunesSearchUrl");
	    List<Module> modules = new ArrayList<Module>();
	    JSONArray array = json.getJSONArray("modules");
	    for (int i = 0; i < array.length(); i++) {
		JSONObject item = array.getJSONObject(i);
		Module module = new Module();
		module.id = item.getLong("id");
		module.name = item.getString("name");
		module.type = item.getString("type");
		module.url = item.optString("url", null);
		modules.add(module);
	    }
	    app.moduleManager.modules = modules;
	    // appConfig is assigned last, so any exception above leaves it null and a later init reads
	    // the file again.
	    app.configManager.appConfig = config;
	} catch (Exception e) {
	    // A missing asset, bad JSON or a missing required key all end here and reach the caller as
	    // an unchecked exception.
	    throw new IllegalStateException("Cannot read the app settings", e);
	}
    }

    /**
     * Paints the action bar of a resumed activity in the action bar colour of the settings.
     */
    public static void onActivityResume(Activity activity) {
	ApplicationContext app = (ApplicationContext) activity.getApplicationContext();
	// init makes sure appConfig is set before its colour is read, whichever activity resumes
	// first.
	init(app);
	if (activity instanceof AppCompatActivity) {
	    ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
	    if (actionBar != null) {
		// parseColor accepts forms such as "#RRGGBB" and throws IllegalArgumentException on a
		// string it does not know.
		actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(app.configManager.appConfig.ActionBarBgColor)));
	    }
	}
    }
}
