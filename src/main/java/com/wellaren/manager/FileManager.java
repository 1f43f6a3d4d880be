/*
 * Finds the download directory and builds file names and file URIs inside it;
 * initDownloadDirectory creates the directory.
 */
package com.wellaren.manager;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.webkit.URLUtil;

import java.io.File;

/**
 * Where downloads go: the app's own download directory.
 */
public final class FileManager {
    private final Context context;

    public FileManager(Context context) {
	this.context = context;
    }

    private File getDownloadDirectory() {
	File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
	// getExternalFilesDir returns null when shared storage is unavailable; the fallback is a
	// Download folder in internal storage, so the result can differ between calls.
	return dir != null ? dir : new File(context.getFilesDir(), Environment.DIRECTORY_DOWNLOADS);
    }

    public void initDownloadDirectory() {
	getDownloadDirectory().mkdirs();
    }

    /**
     * The given name, or else one guessed from the URL and MIME type.
     */
    public String getFileName(String name, String url, String mimetype) {
	// A null name lets URLUtil derive one from the URL's last path segment and the MIME type.
	return name != null ? name : URLUtil.guessFileName(url, null, mimetype);
    }

    public Uri getDownloadUri(String fileName) {
	return Uri.fromFile(new File(getDownloadDirectory(), fileName));
    }
}
