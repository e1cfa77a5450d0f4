/*
 * Formats a playback time with English digits. Traced through, 3725.9 becomes 1:02:05 and 605
 * becomes 10:05. Negative or NaN input becomes 0:00 because the greater-than-zero test fails.
 */
package app.shared.core.ui.common.player.controls.time

import java.util.Locale

object DurationFormatter {

    // Seconds as "m:ss" or "h:mm:ss"; fractions are dropped.
    fun format(seconds: Float): String {
        val total = if (seconds > 0) seconds.toLong() else 0L
        val hours = total / 3600
        val minutes = (total % 3600) / 60
        val secs = total % 60
        return if (hours > 0) {
            String.format(Locale.ENGLISH, "%d:%02d:%02d", hours, minutes, secs)
        } else {
            String.format(Locale.ENGLISH, "%d:%02d", minutes, secs)
        }
    }
}
