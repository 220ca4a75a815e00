/*
 * A Dagger factory that shares one stateless instance, whose get() builds a new LocalizedContent
 * on every call.
 */
package com.library.util.content;

import dagger.internal.Factory;

public final class LocalizedContentFactory implements Factory<LocalizedContent> {
    private static final LocalizedContentFactory INSTANCE = new LocalizedContentFactory();

    @Override
    public LocalizedContent get() {
        return new LocalizedContent();
    }

    public static Factory<LocalizedContent> create() {
        return INSTANCE;
    }
}
