package valmebex.punjabi

import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat.STATE_SKIPPING_TO_NEXT
import android.support.v4.media.session.PlaybackStateCompat.STATE_STOPPED
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.util.ReflectionHelpers
import valmebex.punjabi.base.BaseApp
import valmebex.punjabi.domain.StationModel
import valmebex.punjabi.util.audio_app.server.MusicService

/** The rules MusicService's playback rests on, through its own session. */
@RunWith(RobolectricTestRunner::class)
class MusicServiceTest {
    @After fun tearDown() = Host.reset()

    /** On a host connected by Wi-Fi a stream that fails is reported as an unknown error (not as no connection). */
    @Test fun streamThatCannotBePlayedBroadcastsAServiceError() {
        val app = RuntimeEnvironment.getApplication() as BaseApp
        // Wi-Fi is marked connected, so the failed stream should not be put down to a missing
        // connection.
        val wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true)
        // The type name is filled in by hand, so checks on the network's name see a Wi-Fi network.
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI")
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi)
        val service = Host.bindMusicService().get()
        val station = StationModel().apply { id = "404"; name = "Missing"; streamURL = Host.startApi() + "media/missing.wav" }
        app.setNewPlaylist(listOf(station))
        val controller = MediaControllerCompat(app, service.sessionToken!!)
        // The station goes into the session queue first. playFromMediaId then names it by its
        // station id, 404.
        controller.addQueueItem(app.mediaItems[0].description)
        controller.transportControls.playFromMediaId("404", null)
        // Polls the broadcast_music_service broadcasts until one carries the error flag.
        Host.idleUntil { Host.sent(R.string.broadcast_music_service).any { it.getBooleanExtra(MusicService.IS_EXOPLAYER_SERVICE_ERROR, false) } }
        val error = Host.sent(R.string.broadcast_music_service).first { it.getBooleanExtra(MusicService.IS_EXOPLAYER_SERVICE_ERROR, false) }
        assertEquals(MusicService.EXOPLAYER_SERVICE_UNKNOWN_ERROR, error.getIntExtra(MusicService.EXOPLAYER_SERVICE_EXCEPTION, 0))
    }

    /** A skip with nothing queued is ignored; an item removed by its description leaves the queue. */
    @Test fun skipOnAnEmptyQueueIsIgnoredAndRemoveTakesTheItemOut() {
        val app = RuntimeEnvironment.getApplication() as BaseApp
        val controller = MediaControllerCompat(app, Host.bindMusicService().get().sessionToken!!)
        // Nothing is queued yet, so the state must not become STATE_SKIPPING_TO_NEXT.
        controller.transportControls.skipToNext()
        shadowOf(Looper.getMainLooper()).idle()
        assertNotEquals(STATE_SKIPPING_TO_NEXT, controller.playbackState?.state)

        val track = Host.startApi() + "media/track_short.wav"
        // Both stations share one short track, so only the media id tells which one is playing.
        app.setNewPlaylist(listOf("1", "2").map { StationModel().apply { id = it; name = "Station $it"; streamURL = track } })
        app.mediaItems.forEach { controller.addQueueItem(it.description) }
        // Removing by description takes out station 1, leaving station 2 first in the queue for
        // play().
        controller.removeQueueItem(app.mediaItems[0].description)
        controller.transportControls.play() // plays the queue's first item
        Host.idleUntil { controller.metadata != null }
        assertEquals("2", controller.metadata.description.mediaId)
    }

    /** Play after the stop command prepares the track again; the UI is told of states; destroy ends the ticks. */
    @Test fun playAfterTheStopCommandPlaysAgainAndDestroyEndsTracking() {
        val app = RuntimeEnvironment.getApplication() as BaseApp
        val service = Host.bindMusicService()
        val station = StationModel().apply { id = "2"; name = "Numbers"; streamURL = Host.startApi() + "media/track_long.wav" }
        app.setNewPlaylist(listOf(station))
        val controller = MediaControllerCompat(app, service.get().sessionToken!!)
        controller.addQueueItem(app.mediaItems[0].description)
        controller.transportControls.playFromMediaId("2", null)
        fun ticks() = Host.sent(R.string.broadcast_seekbar_update)
        // Only ticks after the first n count, and only those with progress above zero. So playback
        // must actually move forward; a tick merely being sent is not enough.
        fun advancesAfter(n: Int) = ticks().drop(n).any { it.getLongExtra("SEEK_BAR_PROGRESS", 0) > 0 }
        Host.idleUntil { advancesAfter(0) }
        assertTrue(Host.sent(R.string.broadcast_update_ui).isNotEmpty())

        // DESTROY_PLAYER is a custom command sent through the session; the test then waits for
        // STATE_STOPPED.
        controller.sendCommand(MusicService.DESTROY_PLAYER, null, null)
        Host.idleUntil { controller.playbackState?.state == STATE_STOPPED }
        // Ticks from before the stop are set aside, so the next wait needs progress from the new
        // playback.
        val before = ticks().size
        controller.transportControls.play()
        Host.idleUntil { advancesAfter(before) }

        // After destroy, a further second of looper time must add no seek-bar ticks.
        service.destroy()
        val atDestroy = ticks().size
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(atDestroy, ticks().size)
    }
}
