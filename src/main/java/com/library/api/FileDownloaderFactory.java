/*
 * Dagger-style factory that builds a new FileDownloader on each get() from the API supplied by the
 * provider; nothing is cached.
 */
package com.library.api;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FileDownloaderFactory implements Factory<FileDownloader> {
    private final Provider<API> apiProvider;

    public FileDownloaderFactory(Provider<API> apiProvider) {
        // Checked only when Java assertions are enabled.
        assert apiProvider != null;
        this.apiProvider = apiProvider;
    }

    @Override
    public FileDownloader get() {
        return new FileDownloader(
                apiProvider.get());
    }

    public static Factory<FileDownloader> create(Provider<API> apiProvider) {
        return new FileDownloaderFactory(apiProvider);
    }
}
