/*
 * Stateless Dagger factory; create always returns the one shared factory, while get builds a new
 * PermissionChecker on each call.
 */
package com.library.util.permission;

import dagger.internal.Factory;

public final class PermissionChecker_Factory implements Factory<PermissionChecker> {
    private static final PermissionChecker_Factory INSTANCE = new PermissionChecker_Factory();

    @Override
    public PermissionChecker get() {
        return new PermissionChecker();
    }

    public static Factory<PermissionChecker> create() {
        return INSTANCE;
    }
}
