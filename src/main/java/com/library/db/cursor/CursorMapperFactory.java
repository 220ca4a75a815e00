/*
 * Supplies CursorMapper to Dagger: create() returns one shared factory, and each get() call builds
 * a new mapper.
 */
package com.library.db.cursor;

import dagger.internal.Factory;

public final class CursorMapperFactory implements Factory<CursorMapper> {
    private static final CursorMapperFactory INSTANCE = new CursorMapperFactory();

    @Override
    public CursorMapper get() {
        return new CursorMapper();
    }

    public static Factory<CursorMapper> create() {
        return INSTANCE;
    }
}
