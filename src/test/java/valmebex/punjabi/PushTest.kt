/*
 * Tests hand a data message directly to a freshly created MFirebaseMessagingService and wait for
 * the coroutines it starts to finish. The result is then checked in the notification table, in the
 * system notification posted under the row's id together with its click intent, in the
 * PREF_IS_NEW_NOTIF preference and in the broadcast to the open app. With the silent preference
 * set, the message must be stored with no notification posted. Host.reset runs after each test.
 */
package valmebex.punjabi

import android.app.NotificationManager
import android.content.Context
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import valmebex.punjabi.database.SpRoomDB
import valmebex.punjabi.helper.MPrefs
import valmebex.punjabi.network.MFirebaseMessagingService

/**
 * A push message is stored, shown as a system notification unless silent is on, and
 * announced to the open app.
 */
@RunWith(RobolectricTestRunner::class)
class PushTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The shadowed NotificationManager is shared by both tests for reading posted notifications.
     */
    private val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    @After fun tearDown() = Host.reset()

    /** Delivers a message as the push server would, and waits until the service has handled it. */
    private fun receive(title: String, body: String) {
        // A new service is built and created for each message.
        val service = Robolectric.buildService(MFirebaseMessagingService::class.java).create().get()
        // The message carries only "title" and "body" data entries; the sender is whatever the
        // builder needs.
        service.onMessageReceived(RemoteMessage.Builder("x@fcm.googleapis.com").addData("title", title).addData("body", body).build())
        // Waits until the service scope's job has no child jobs left, that is, until the work
        // launched for the message has finished.
        Host.idleUntil { service.coroutineScope.coroutineContext.job.children.none() }
    }

    private fun stored() = runBlocking { SpRoomDB.getAppDatabase(app).notifDao().getNotif() }

    @Test fun messageIsStoredAndShownWithItsRowId() {
        receive("Lesson 12", "Shopping words are out")
        val row = stored().single()
        assertEquals("Lesson 12" to "Shopping words are out", row.title to row.body)
        // The system notification is posted under the stored row's id, and its content intent
        // carries that id as a string in the NOTIF_CLICK extra.
        val notification = notifications.getNotification(row.id)
        assertEquals("Lesson 12", notification.extras.getCharSequence("android.title").toString())
        assertEquals(row.id.toString(), shadowOf(notification.contentIntent).savedIntent.getStringExtra("NOTIF_CLICK"))
        assertTrue(MPrefs(app).prefs.getBoolean("PREF_IS_NEW_NOTIF", false))
        assertEquals(1, Host.sent(R.string.broadcast_new_notif).size) // the open app refreshes its badge
    }

    @Test fun silentMessageIsStoredWithoutANotification() {
        // Silence is set before the message arrives; the row is still stored, but no notification
        // is posted.
        MPrefs(app).setData("PREF_IS_NOTIF_SILENCE", true)
        receive("Lesson 13", "Quiet news")
        assertEquals("Lesson 13", stored().single().title)
        assertTrue(notifications.allNotifications.isEmpty())
    }
}
