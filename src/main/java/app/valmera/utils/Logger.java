/*
 * Sends plain messages to Timber: log at debug level and logError at error level.
 */
package app.valmera.utils;

import timber.log.Timber;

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
