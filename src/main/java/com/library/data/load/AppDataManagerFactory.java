/*
 * Dagger factory, exposed as one shared instance, whose get builds a new AppDataManager on every
 * call.
 */
package com.library.data.load;

import dagger.internal.Factory;

public final class AppDataManagerFactory
implements Factory<AppDataManager> {
    private static final AppDataManagerFactory INSTANCE = new AppDataManagerFactory();

    @Override
    public AppDataManager get() {
        return new AppDataManager();
    }

    public static Factory<AppDataManager> create() {
        return INSTANCE;
    }
}
