package valmebex.punjabi.util

import java.util.Locale

object TimeHelper {

    /**
     * Milliseconds as mm:ss, or h:mm:ss from one hour on; negative values count as zero.
     */
    fun timerFormatWithSec(millis: Long): String {
        val totalSec = maxOf(millis, 0L) / 1000
        val hours = totalSec / 3600
        val minutes = totalSec % 3600 / 60
        val seconds = totalSec % 60
        return if (hours > 0) String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
        else String.format(Locale.US, "%02d:%02d", minutes, seconds)
    }
}
