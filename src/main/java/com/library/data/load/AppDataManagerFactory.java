package com.library.data.load;

import a.a.b_2;

/**
 * Dependency-injection provider that creates a new AppDataManager on every get call. The single
 * factory instance is shared.
 */
public final class AppDataManagerFactory
implements b_2<AppDataManager> {
    private static final AppDataManagerFactory INSTANCE = new AppDataManagerFactory();

    @Override
    public AppDataManager get() {
        return new AppDataManager();
    }

    public static b_2<AppDataManager> create() {
        return INSTANCE;
    }
}
