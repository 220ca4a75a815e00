package com.library.download;

/**
 * Provider that builds a new DownloadQueue on every get; only the factory itself is a shared
 * singleton.
 */
public final class DownloadQueueFactory implements a.a.b_2<DownloadQueue> {

    private static final DownloadQueueFactory instance = new DownloadQueueFactory();

    @Override
    public DownloadQueue get() {
        // Each call creates a separate queue with its own state.
        return new DownloadQueue();
    }

    public static a.a.b_2<DownloadQueue> create() {
        return instance;
    }
}
