package valmebex.punjabi

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.media.MediaBrowserServiceCompat
import apiserver.ApiServer
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import valmebex.punjabi.database.SpRoomDB
import valmebex.punjabi.util.audio_app.server.MusicService

/**
 * The host's part that Robolectric does not play by itself: the API stand-in, the service binding
 * for MusicService's browser intent, and running the main looper while the app works.
 */
object Host {
    private var server: ApiServer? = null

    /** Starts the API stand-in once and points the app at it (read when ApiUtil is first used). */
    fun startApi(): String {
        val s = server ?: ApiServer.start(0).also { server = it }
        System.setProperty("valmebex.api.base_url", s.baseUrl())
        return s.baseUrl()
    }

    /** Answers bindService for MusicService with the service's own browser binder. */
    fun bindMusicService(): ServiceController<MusicService> {
        val app: Application = RuntimeEnvironment.getApplication()
        val intent = Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE).setClass(app, MusicService::class.java)
        val controller = Robolectric.buildService(MusicService::class.java, intent).create()
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, MusicService::class.java), controller.get().onBind(intent))
        return controller
    }

    /** Runs the main looper, advancing the clock, until cond holds. */
    fun idleUntil(timeoutMs: Long = 15000, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!cond()) {
            check(System.currentTimeMillis() < end) { "timed out waiting" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(5)
        }
    }

    /** The texts of the shown text views, in layout order. */
    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Drops the database instance kept in a static, so each test gets its own. */
    fun reset() {
        SpRoomDB.destroyInstance()
    }
}
