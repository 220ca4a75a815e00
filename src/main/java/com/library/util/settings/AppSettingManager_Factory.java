/*
 * Stateless Dagger factory; create returns one shared instance, and each get builds a new
 * AppSettingManager, which pulls its dependencies from the application component.
 */
package com.library.util.settings;

import dagger.internal.Factory;

public final class AppSettingManager_Factory implements Factory<AppSettingManager> {
    private static final AppSettingManager_Factory INSTANCE = new AppSettingManager_Factory();

    @Override
    public AppSettingManager get() {
        return new AppSettingManager();
    }

    public static Factory<AppSettingManager> create() {
        return INSTANCE;
    }
}
