package app.log;

import timber.log.Timber;

/**
 * The app's logging utility: exceptions go to Timber's error level, messages to its debug level.
 */
public final class Logger {

    private Logger() {
    }

    public static void debug(String message) {
        Timber.d(message);
    }

    /**
     * Same effect as debug. A String always goes to Timber's debug level and a Throwable, through
     * any overload, to error level.
     */
    public static void log(String message) {
        Timber.d(message);
    }

    public static void log(Throwable throwable) {
        Timber.e(throwable);
    }

    public static void logError(Throwable throwable) {
        Timber.e(throwable);
    }

    public static void logException(Throwable throwable) {
        Timber.e(throwable);
    }

    public static void error(Throwable throwable) {
        Timber.e(throwable);
    }
}
