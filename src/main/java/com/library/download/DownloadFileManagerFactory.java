/*
 * Dagger factory that builds a new DownloadFileManager from the injected Context provider on each
 * get call. create wraps a provider in such a factory.
 */
package com.library.download;

import android.content.Context;

public final class DownloadFileManagerFactory implements dagger.internal.Factory<DownloadFileManager> {

    private final javax.inject.Provider<Context> contextProvider;

    public DownloadFileManagerFactory(final javax.inject.Provider<Context> contextProvider) {
        // The assert runs only when JVM assertions are enabled. Otherwise a null provider fails
        // later, inside get.
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public DownloadFileManager get() {
        return new DownloadFileManager(contextProvider.get());
    }

    public static dagger.internal.Factory<DownloadFileManager> create(javax.inject.Provider<Context> contextProvider) {
        return new DownloadFileManagerFactory(contextProvider);
    }
}
