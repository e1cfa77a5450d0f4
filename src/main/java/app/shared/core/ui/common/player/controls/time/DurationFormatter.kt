package app.shared.core.ui.common.player.controls.time

import java.util.Locale

/**
 * Formats a player position or length given in seconds.
 */
object DurationFormatter {

    /**
     * Fractions of a second are dropped: 90.5 gives "1:30", 3725 gives "1:02:05", and negative
     * input gives "0:00".
     */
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
