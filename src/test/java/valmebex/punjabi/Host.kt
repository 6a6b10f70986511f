package valmebex.punjabi

import android.Manifest
import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.media.AudioTrack
import android.media.MediaMetadata
import android.media.session.ISession
import android.media.session.ISessionCallback
import android.media.session.ISessionController
import android.media.session.ISessionControllerCallback
import android.media.session.ISessionManager
import android.media.session.MediaController
import android.media.session.MediaSessionManager
import android.media.session.PlaybackState
import android.os.Binder
import android.os.IInterface
import android.os.Looper
import android.os.Process
import android.os.SystemClock
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.media.MediaBrowserServiceCompat
import apiserver.ApiServer
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import java.net.URI
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowAudioTrack
import org.robolectric.shadows.ShadowServiceManager
import org.robolectric.util.ReflectionHelpers
import valmebex.punjabi.database.SpRoomDB
import valmebex.punjabi.ui.A_Main
import valmebex.punjabi.ui.voiceplayer.F_VoicePlayer
import valmebex.punjabi.util.audio_app.server.MusicService

/**
 * The host's part that Robolectric does not play by itself: the API stand-in, the service binding
 * for MusicService's browser intent, the system's media session service, and running the main
 * looper while the app works.
 */
object Host {
    private var server: ApiServer? = null

    /** Starts the API stand-in once and points the app at it (read when ApiUtil is first used). */
    fun startApi(): String {
        // Port 0 lets the OS pick a free port; the server is kept so later calls reuse it.
        val s = server ?: ApiServer.start(0).also { server = it }
        System.setProperty("valmebex.api.base_url", s.baseUrl())
        return s.baseUrl()
    }

    /** Runs block with the API stand-in down (its port refuses), then serves on the same port again. */
    fun withApiDown(block: () -> Unit) {
        // startApi first, so there is a server to stop and its port is known.
        val port = URI(startApi()).port
        server!!.stop()
        // Restarted on the same port because the app keeps the base URL it read first; finally
        // brings the server back even if block throws.
        try { block() } finally { server = ApiServer.start(port) }
    }

    /**
     * Puts the system's media session service in place (see session), builds MusicService and answers
     * bindService for it with the service's own browser binder.
     */
    fun bindMusicService(): ServiceController<MusicService> {
        val app: Application = RuntimeEnvironment.getApplication()
        // Only createSession is answered, with a record driven through the callback passed as
        // a[1]; every other manager call gets zero or null.
        val sessions = aidl(ISessionManager::class.java) { m, a -> if (m.name == "createSession") session(a[1] as ISessionCallback) else null }
        ShadowServiceManager.addBinderService(Context.MEDIA_SESSION_SERVICE, ISessionManager::class.java, sessions)
        // the application's context made its MediaSessionManager before the test began
        ReflectionHelpers.setField(app.getSystemService(MediaSessionManager::class.java), "mService", sessions)
        val intent = Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE).setClass(app, MusicService::class.java)
        // create() runs onCreate, which may ask the manager for a session, so the manager must be
        // in place before this line.
        val controller = Robolectric.buildService(MusicService::class.java, intent).create()
        // bindService for this component then yields the service's own binder, as the system gives
        // it after onBind.
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, MusicService::class.java), controller.get().onBind(intent))
        return controller
    }

    /**
     * Starts the API stand-in and MusicService, launches A_Main and waits for the playlist. INTERNET is
     * granted as the system grants it at install.
     */
    fun launch(): A_Main {
        startApi()
        bindMusicService()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET)
        val activity = Robolectric.buildActivity(A_Main::class.java).setup().get()
        // Waits for both the controller's connection and the first playlist row, "Greetings".
        idleUntil { activity.mediaBrowserHelper.mediaController != null && find(activity.window.decorView) { it is TextView && it.text == "Greetings" } != null }
        return activity
    }

    /** The first shown view under root that matches. */
    fun find(root: View, match: (View) -> Boolean): View? = when {
        // A view that is not shown is skipped with all its children.
        !root.isShown -> null
        match(root) -> root
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { find(root.getChildAt(it), match) }
        else -> null
    }

    /** Clicks the row or button that shows the given text, as a tap on it would. */
    fun tap(root: View, text: String) {
        var view = find(root) { it is TextView && it.text.toString() == text } ?: error("$text not shown")
        // Climbs to the nearest ancestor with a click listener; at the top of the tree the cast
        // fails with an exception.
        while (!view.hasOnClickListeners()) view = view.parent as View
        view.performClick()
    }

    /** Taps a station in a list (the playlist unless given) and waits until the player plays it and shows its title. */
    fun play(activity: A_Main, station: String, list: View = activity.window.decorView): F_VoicePlayer {
        tap(list, station)
        // Both the playing state and the player's title must match, so a station still playing
        // from before does not end the wait.
        idleUntil { state(activity) == PlaybackStateCompat.STATE_PLAYING && player(activity)?.bind?.tvToolbarTitle?.text == station }
        return player(activity)!!
    }

    fun player(activity: A_Main) = activity.supportFragmentManager.findFragmentByTag("TAG_VOICEPLAYER") as F_VoicePlayer?

    fun controller(activity: A_Main): MediaControllerCompat = activity.mediaBrowserHelper.mediaController!!

    /** The session's playback state as the app's controller sees it (PlaybackStateCompat.STATE_*). */
    fun state(activity: A_Main) = activity.mediaBrowserHelper.mediaController?.playbackState?.state

    fun mediaId(activity: A_Main) = activity.mediaBrowserHelper.mediaController?.metadata?.description?.mediaId

    /** The playback states the app's controller is told of from now on. */
    fun states(activity: A_Main): List<Int> = mutableListOf<Int>().also { states ->
        controller(activity).registerCallback(object : MediaControllerCompat.Callback() {
            // Null states are dropped; the list grows only while the controller keeps this
            // callback.
            override fun onPlaybackStateChanged(state: PlaybackStateCompat?) { state?.let { states += it.state } }
        })
    }

    /** The broadcasts sent so far with the action named by the string resource. */
    fun sent(action: Int): List<Intent> {
        val app = RuntimeEnvironment.getApplication()
        return shadowOf(app).broadcastIntents.filter { it.action == app.getString(action) }
    }

    /** Runs the main looper, advancing the clock, until cond holds. */
    fun idleUntil(timeoutMs: Long = 15000, cond: () -> Boolean) {
        // A wall-clock deadline, because idleFor moves the looper's clock forward much faster than
        // real time.
        val end = System.currentTimeMillis() + timeoutMs
        while (!cond()) {
            check(System.currentTimeMillis() < end) { "timed out waiting" }
            // Each round moves the main looper's clock 20 ms and runs what falls due; the short
            // sleep lets other threads run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(5)
        }
    }

    /** The texts of the shown text views, in layout order. */
    fun texts(view: View): List<String> = when {
        // Only VISIBLE counts here; children of a hidden parent are never reached by this
        // recursion.
        view.visibility != View.VISIBLE -> emptyList()
        // Blank texts are left out.
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * The system's record of one media session, which Robolectric's media session service (a proxy
     * that answers nothing) lacks: keeps what the session publishes and hands it to its controllers,
     * and passes each controller command on to the session's callback as onX(package, pid, uid, ...).
     */
    private fun session(callback: ISessionCallback): ISession {
        // Each createSession call gets its own record; all its state lives in this closure.
        var flags = 0L
        var state: PlaybackState? = null
        var metadata: MediaMetadata? = null
        val listeners = CopyOnWriteArrayList<ISessionControllerCallback>()
        val controller = aidl(ISessionController::class.java) { m, a ->
            when (m.name) {
                "getFlags" -> flags
                "getPlaybackState" -> state
                "getMetadata" -> metadata
                "getPackageName" -> RuntimeEnvironment.getApplication().packageName
                "registerCallback" -> listeners.add(a[1] as ISessionControllerCallback)
                "unregisterCallback" -> listeners.removeIf { it.asBinder() == (a[0] as IInterface).asBinder() }
                else -> {
                    // Any other controller call, such as play or seekTo, becomes the callback's
                    // onPlay or onSeekTo; sendCommand maps to onCommand.
                    val name = if (m.name == "sendCommand") "onCommand" else "on" + m.name.replaceFirstChar { it.uppercase() }
                    // The callback's method takes two more parameters, pid and uid after the
                    // package name in a[0]; a call with no matching method is dropped.
                    ISessionCallback::class.java.methods.find { it.name == name && it.parameterCount == a.size + 2 }
                        ?.invoke(callback, a[0], Process.myPid(), Process.myUid(), *a.copyOfRange(1, a.size))
                }
            }
        }
        // The session side: what the service publishes is stored and passed on to every registered
        // controller callback.
        return aidl(ISession::class.java) { m, a ->
            when (m.name) {
                "getController" -> controller
                "setFlags" -> { flags = (a[0] as Int).toLong() }
                "setPlaybackState" -> (a[0] as PlaybackState?).let { s -> state = s; listeners.forEach { it.onPlaybackStateChanged(s) } }
                "setMetadata" -> (a[0] as MediaMetadata?).let { d -> metadata = d; listeners.forEach { it.onMetadataChanged(d) } }
                "getBinderForSetQueue" -> Binder()
                else -> null
            }
        }
    }

    /** An in-process binder of the given AIDL interface; calls not handled return zero or null. */
    private fun <T : IInterface> aidl(type: Class<T>, handle: (Method, Array<Any?>) -> Any?): T {
        val binder = Binder()
        val impl = Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { self, m, args ->
            val a = args ?: emptyArray()
            // Object's own methods are answered here, so the proxy works with ==, removeIf and
            // logging.
            when (m.name) {
                "asBinder" -> binder
                "equals" -> self === a[0]
                "hashCode" -> System.identityHashCode(self)
                "toString" -> type.simpleName
                else -> handle(m, a).takeIf { it != Unit && m.returnType != Void.TYPE } ?: when (m.returnType) {
                    // A void method, or a handler returning Unit or null, falls back to the type's
                    // zero, as a primitive return cannot be null.
                    java.lang.Boolean.TYPE -> false
                    Integer.TYPE -> 0
                    java.lang.Long.TYPE -> 0L
                    java.lang.Float.TYPE -> 0f
                    else -> null
                }
            }
        }
        // The proxy becomes the binder's local interface, so asInterface on this binder returns
        // the proxy itself.
        binder.attachInterface(impl as IInterface, type.name)
        return type.cast(impl)
    }

    /** Drops the database instance kept in a static, so each test gets its own. */
    fun reset() {
        SpRoomDB.destroyInstance()
    }
}

/**
 * Lets MediaController run its own code against the session record above, in place of Robolectric's
 * ShadowMediaController, which keeps a state of its own apart from the session (robolectric.properties).
 */
@Implements(MediaController::class)
class MediaControllerOfSession

/**
 * An AudioTrack that plays at the pace of the clock: the head moves on from play() as time passes, up
 * to what was written, where Robolectric's ShadowAudioTrack counts all written audio as played at once
 * (robolectric.properties).
 */
@Implements(AudioTrack::class)
class PacedAudioTrack : ShadowAudioTrack() {
    /**
     * The track this shadow belongs to, used for its sample rate and for the real pause.
     */
    @RealObject private lateinit var track: AudioTrack
    /**
     * Head position at the last play, pause, flush or catch-up.
     */
    private var base = 0L
    /**
     * Clock time since when the head moves on, or -1 while it does not.
     */
    private var since = -1L

    private fun head(): Long {
        // The base shadow counts every written frame as played, so this is the number written so
        // far.
        val written = super.getPlaybackHeadPosition().toLong()
        if (since < 0) return minOf(base, written)
        val now = SystemClock.elapsedRealtime()
        // Frames since then at the sample rate: at 44 100 Hz, 500 ms adds 22 050 frames.
        val head = base + (now - since) * track.sampleRate / 1000
        // Once the head reaches what was written it is pinned there and the clock restarts, so
        // frames written later play from now rather than counting as already due.
        if (head >= written) { base = written; since = now }
        return minOf(head, written)
    }

    @Implementation override fun getPlaybackHeadPosition() = head().toInt()

    @Implementation override fun play() {
        // The head is taken before super.play(), so time spent paused is not counted.
        base = head()
        super.play()
        since = SystemClock.elapsedRealtime()
    }

    /**
     * Freezes the head, then runs AudioTrack's own pause.
     */
    @Implementation protected fun pause() {
        base = head()
        since = -1
        Shadow.directlyOn<Any, AudioTrack>(track, AudioTrack::class.java, "pause")
    }

    @Implementation override fun flush() {
        super.flush()
        // A flush drops what was written, so the head starts again from 0; while playing, the
        // clock restarts too.
        base = 0
        if (since >= 0) since = SystemClock.elapsedRealtime()
    }
}
