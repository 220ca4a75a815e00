/*
 * Dagger factory shared as one static instance through create. Each get call still builds a new
 * DownloadQueue.
 */
package com.library.download;

public final class DownloadQueueFactory implements dagger.internal.Factory<DownloadQueue> {

    private static final DownloadQueueFactory instance = new DownloadQueueFactory();

    @Override
    public DownloadQueue get() {
        return new DownloadQueue();
    }

    public static dagger.internal.Factory<DownloadQueue> create() {
        return instance;
    }
}
