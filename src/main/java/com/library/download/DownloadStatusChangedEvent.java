/*
 * Immutable event carrying two flags, whether a download is running and whether one is pending,
 * both set once in the constructor. The Keep annotation stops code shrinkers such as ProGuard or
 * R8 from removing or renaming the class and its members.
 */
package com.library.download;

import android.support.annotation.Keep;

@Keep
public class DownloadStatusChangedEvent {

    private final boolean isDownloadRunning;

    private final boolean isPendingDownload;

    public DownloadStatusChangedEvent(boolean isDownloadRunning, boolean isPendingDownload) {
        this.isDownloadRunning = isDownloadRunning;
        this.isPendingDownload = isPendingDownload;
    }

    public boolean isPendingDownload() {
        return isPendingDownload;
    }

    public boolean isDownloadRunning() {
        return isDownloadRunning;
    }

    @Override public String toString() {
        return "DownloadStatusChangedEvent{" +
                "isDownloadRunning=" + isDownloadRunning +
                ", isPendingDownload=" + isPendingDownload +
                '}';
    }
}
