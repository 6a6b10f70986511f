package valmebex.punjabi

import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.support.v4.media.session.MediaControllerCompat
import org.junit.After
import org.junit.Assert.assertEquals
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
        val wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true)
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI")
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi)
        val service = Host.bindMusicService().get()
        val station = StationModel().apply { id = "404"; name = "Missing"; streamURL = Host.startApi() + "media/missing.wav" }
        app.setNewPlaylist(listOf(station))
        val controller = MediaControllerCompat(app, service.sessionToken!!)
        controller.addQueueItem(app.mediaItems[0].description)
        controller.transportControls.playFromMediaId("404", null)
        Host.idleUntil { Host.sent(R.string.broadcast_music_service).any { it.getBooleanExtra(MusicService.IS_EXOPLAYER_SERVICE_ERROR, false) } }
        val error = Host.sent(R.string.broadcast_music_service).first { it.getBooleanExtra(MusicService.IS_EXOPLAYER_SERVICE_ERROR, false) }
        assertEquals(MusicService.EXOPLAYER_SERVICE_UNKNOWN_ERROR, error.getIntExtra(MusicService.EXOPLAYER_SERVICE_EXCEPTION, 0))
    }
}
