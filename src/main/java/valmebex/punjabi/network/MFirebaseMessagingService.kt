/*
 * Receives push messages, stores each one as a notification row in the Room database, and then
 * alerts the UI and the user. onMessageReceived sets a new-notification flag in shared
 * preferences, then passes the data payload and the notification payload to updateNotifData in
 * separate calls. updateNotifData runs on a main-thread coroutine scope. It inserts a row,
 * refreshes the launcher badge, sends an app broadcast, and shows a system notification unless the
 * silent preference is set.
 */
package valmebex.punjabi.network

import android.content.Intent
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import timber.log.Timber
import valmebex.punjabi.R
import valmebex.punjabi.database.SpRoomDB
import valmebex.punjabi.domain.NotificationModel
import valmebex.punjabi.helper.CorutHelper
import valmebex.punjabi.helper.MPrefs
import valmebex.punjabi.ui.ext.updateShortcutBadger
import valmebex.punjabi.util.CST
import valmebex.punjabi.util.NotifUtil

class MFirebaseMessagingService : FirebaseMessagingService() {

    /**
     * SupervisorJob keeps one failed launch from cancelling the scope for later messages.
     */
    val coroutineScope = CoroutineScope(Dispatchers.Main + SupervisorJob() + CorutHelper.errorHandler)

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Timber.d("From: ${remoteMessage.from}")

        val prefs = MPrefs(this)
        // The flag is set before the payloads are checked, so even an empty message raises it.
        prefs.setData(CST.PREF_IS_NEW_NOTIF, true)

        // Check if message contains a data payload.
        if (remoteMessage.data.isNotEmpty()) {
            Timber.d("Message data payload: ${remoteMessage.data}")
            updateNotifData(remoteMessage.data["title"], remoteMessage.data["body"], prefs)
        }

        // Check if message contains a notification payload.
        remoteMessage.notification?.let {
            Timber.d("Message Notification: $it")
            // A message that carries both payloads is stored twice, once for each call.
            updateNotifData(it.title, it.body, prefs)
        }
    }

    private fun updateNotifData(title: String?, body: String?, pref: MPrefs) {
        coroutineScope.launch {
            val db = SpRoomDB.getAppDatabaseInFirebaseService(applicationContext)
            var lastId: Long? = null
            val tmstmp = System.currentTimeMillis()

            // The three blocks choose a constructor for each case: a title of "A" with a null body
            // stores only the title, and when both are null nothing is inserted and lastId stays
            // null.
            if (title != null) {
                if (body == null) {
                    lastId = db.notifDao().insert(
                        NotificationModel(
                            title = title,
                            createdAt = tmstmp
                        )
                    )
                }
            }

            if (title == null) {
                if (body != null) {
                    lastId = db.notifDao().insert(
                        NotificationModel(
                            body = body,
                            createdAt = tmstmp
                        )
                    )
                }
            }

            if (title != null) {
                if (body != null) {
                    lastId = db.notifDao().insert(
                        NotificationModel(
                            title, body, tmstmp
                        )
                    )
                }
            }
            // The badge update and the broadcast run even when no row was inserted.
            updateShortcutBadger(this@MFirebaseMessagingService, db, this@MFirebaseMessagingService)
            sendBroadcast(Intent(getString(R.string.broadcast_new_notif)))
            if (!pref.prefs.getBoolean(CST.PREF_IS_NOTIF_SILENT, false)) {
                // A null lastId means no row was inserted, so no system notification is shown.
                if (lastId != null) {
                    NotifUtil(this@MFirebaseMessagingService).showNotif(title, body, lastId)
                }
            }
        }
    }

    override fun onNewToken(token: String) {
        Timber.d("Refreshed token: $token")
    }
}
