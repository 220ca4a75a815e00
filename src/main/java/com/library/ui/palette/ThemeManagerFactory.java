/*
 * Dagger factory that builds a new ThemeManager on each get(); create() always returns the one
 * shared factory instance.
 */
package com.library.ui.palette;

public final class ThemeManagerFactory implements dagger.internal.Factory<ThemeManager> {

    private static final ThemeManagerFactory instance = new ThemeManagerFactory();

    @Override
    public ThemeManager get() {
        return new ThemeManager();
    }

    public static dagger.internal.Factory<ThemeManager> create() {
        return instance;
    }
}
