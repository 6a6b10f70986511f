package valmebex.punjabi.util

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import timber.log.Timber
import valmebex.punjabi.R
import valmebex.punjabi.ui.A_Main

/**
 * Shows a received push message as a system notification whose id is the stored row id, so
 * F_DetailNotif can cancel it; a tap opens A_Main with that id as NOTIF_CLICK.
 */
class NotifUtil(private val context: Context) {

    private val CHANNEL_ID = "valmebex.punjabi.notif"
    /**
     * This name is what the system settings show for the channel.
     */
    private val CHANNEL_NAME = "Notifications"

    private val notificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    fun showNotif(title: String?, body: String?, id: Long) {
        Timber.d("showNotif() id $id")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Recreating an existing channel changes nothing but its name, so calling this on
            // every notification is harmless.
            notificationManager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT)
            )
        }
        // The id travels as a String, so the reader must use getStringExtra.
        val intent = Intent(context, A_Main::class.java).putExtra(CST.NOTIF_CLICK_ID, id.toString())
        // The request code is the id, so each notification keeps its own extras.
        val pendingIntent = PendingIntent.getActivity(
            context, id.toInt(), intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.headset_bg2)
            .setContentTitle(title)
            .setContentText(body)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
            .build()
        // toInt keeps only the low 32 bits, so ids beyond the Int range can collide here and in
        // the request code.
        notificationManager.notify(id.toInt(), notification)
    }
}
