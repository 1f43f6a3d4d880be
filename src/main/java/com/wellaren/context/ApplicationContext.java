package com.wellaren.context;

import android.app.Application;

import com.wellaren.manager.ConfigManager;
import com.wellaren.manager.FileManager;
import com.wellaren.manager.ForumManager;
import com.wellaren.manager.ModuleManager;
import com.wellaren.manager.PreferenceManager;
import com.wellaren.manager.Tracker;

/**
 * The application object. It holds the managers; AppManager.init fills them from the app settings.
 */
public class ApplicationContext extends Application {
    public ConfigManager configManager;
    public ModuleManager moduleManager;
    public Tracker tracker;
    public ForumManager forumManager;
    public FileManager fileManager;
    public PreferenceManager preferenceManager;
    public String userAgent;

    @Override
    public void onCreate() {
	super.onCreate();
	configManager = new ConfigManager();
	moduleManager = new ModuleManager();
	tracker = new Tracker();
	forumManager = new ForumManager(this);
	fileManager = new FileManager(this);
	preferenceManager = new PreferenceManager(this);
	userAgent = System.getProperty("http.agent");
    }
}
