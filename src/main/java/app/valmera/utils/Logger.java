package app.valmera.utils;

import timber.log.Timber;

/**
 * App log lines, through Timber (the application plants the tree that writes them).
 */
public final class Logger {

    private Logger() {
    }

    public static void log(String message) {
        Timber.d(message);
    }

    public static void logError(String message) {
        Timber.e(message);
    }
}
