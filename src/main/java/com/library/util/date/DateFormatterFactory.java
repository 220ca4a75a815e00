package com.library.util.date;

import dagger.internal.Factory;

/**
 * This factory creates instances of my class that contain logic on how
 * to format date and time into String.
 */
public final class DateFormatterFactory implements Factory<DateFormatter> {

    /**
     * The factory holds no state, so one shared instance serves every caller, yet get still builds
     * a new formatter each time.
     */
    private static final DateFormatterFactory INSTANCE = new DateFormatterFactory();

    @Override
    public DateFormatter get() {
        return new DateFormatter();
    }

    public static Factory<DateFormatter> create() {
        return INSTANCE;
    }
}
