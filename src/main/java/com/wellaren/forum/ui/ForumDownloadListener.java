/*
 * Handles downloads started from the message WebView. Below Gingerbread it hands the URL to
 * whatever activity views it. From Gingerbread on it queues a DownloadManager request into the
 * app's download directory, under a file name built by the file manager. It honours the Wi-Fi-only
 * preference and shows a toast naming the file.
 */
package com.wellaren.forum.ui;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.webkit.DownloadListener;
import android.widget.Toast;

import net.OnHax.AAADev.Live.R;

final class ForumDownloadListener implements DownloadListener {
    final ForumMessageFragment fragment;

    ForumDownloadListener(ForumMessageFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // DownloadManager only exists from API 9, so older devices fall back to a plain view
        // intent, and startActivity throws if nothing can handle the URL.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            this.fragment.startActivity(intent);
        } else {
            // The download directory is prepared before the destination URI is built from it.
            this.fragment.appContext.fileManager.initDownloadDirectory();
            DownloadManager downloadManager = (DownloadManager) this.fragment.appContext.getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            // The same derived name serves as destination, notification title and toast text, and
            // it is built from the URL and MIME type.
            String fileName = this.fragment.appContext.fileManager.getFileName(null, url, mimetype);
            request.setDestinationUri(this.fragment.appContext.fileManager.getDownloadUri(fileName));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                // Before API 11 only the running notification is available.
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            } else {
                request.setShowRunningNotification(true);
            }
            // With the Wi-Fi-only preference, the download waits for Wi-Fi; otherwise mobile or
            // Wi-Fi is allowed, and roaming is refused either way.
            if (this.fragment.appContext.preferenceManager.isDownloadOverWifiOnly()) {
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
            } else {
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            }
            request.setAllowedOverRoaming(false);
            request.setTitle(fileName);
            request.setDescription(url);
            request.setMimeType(mimetype);
            // The id returned by enqueue is not kept, so the download is not tracked afterwards
            // from here.
            downloadManager.enqueue(request);
            Toast.makeText(this.fragment.appContext, this.fragment.getString(R.string.downloading) + ": " + fileName, Toast.LENGTH_LONG).show();
        }
    }
}
