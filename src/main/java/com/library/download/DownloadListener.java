/*
 * Callbacks that report a download's lifecycle events, each carrying the queue entry the event
 * concerns.
 */
package com.library.download;

public interface DownloadListener {

    void onStarted(DownloadQueueModel queueModel);

    void onCancelled(DownloadQueueModel queueModel);

    void onIncreaseProgress(DownloadQueueModel queueModel);

    void onRemoved(DownloadQueueModel queueModel);

    void onPaused(DownloadQueueModel queueModel);

    void onCompleted(DownloadQueueModel queueModel);

}
