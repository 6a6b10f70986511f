/*
 * Tests open F_VoicePlayer on a station through Host.play, press its buttons and check the results
 * in the media session state, the seekbar and music-service broadcasts, stored preferences, Room
 * tables, toasts and the started chooser. Icons are compared by the resource id their drawable was
 * created from, and seek progress is read from every seekbar broadcast sent so far. One button
 * cycles REPEAT_MODE, and the end-of-track test depends on the order of that cycle, waiting up to
 * 30 s for short tracks to finish.
 */
package valmebex.punjabi

import android.Manifest
import android.content.Intent
import android.support.v4.media.session.PlaybackStateCompat.STATE_PAUSED
import android.support.v4.media.session.PlaybackStateCompat.STATE_PLAYING
import android.widget.ImageView
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import valmebex.punjabi.helper.MPrefs

/** The controls and actions of F_VoicePlayer on the playing station. */
@RunWith(RobolectricTestRunner::class)
class PlayerTest {
    @After fun tearDown() = Host.reset()

    /**
     * Compares icons by the resource id the drawable was created from, not by their pixels.
     */
    private fun icon(view: ImageView) = shadowOf(view.drawable).createdFromResId

    /**
     * Returns every SEEK_BAR_PROGRESS value sent so far, in order, with -1 where the extra is
     * missing.
     */
    private fun progress() = Host.sent(R.string.broadcast_seekbar_update).map { it.getLongExtra("SEEK_BAR_PROGRESS", -1) }

    @Test fun playPauseStopAndRepeatModeButtons() {
        val main = Host.launch()
        val player = Host.play(main, "Numbers")
        assertEquals(R.drawable.ic_pause_24px, icon(player.bind.btnPlayPause))

        player.bind.btnPlayPause.performClick()
        Host.idleUntil { Host.state(main) == STATE_PAUSED }
        assertEquals(R.drawable.ic_play_arrow_24px, icon(player.bind.btnPlayPause))
        player.bind.btnPlayPause.performClick()
        // The wait also needs a positive progress after resuming, so the stop that follows acts on
        // a position that has actually moved.
        Host.idleUntil { Host.state(main) == STATE_PLAYING && (progress().lastOrNull() ?: 0) > 0 }

        // Stop is expected to send a music-service broadcast with ISFMS true and to reset the
        // seekbar. The session ends PAUSED, not STOPPED, at position 0.
        player.bind.btnStop.performClick()
        Host.idleUntil { Host.sent(R.string.broadcast_music_service).any { it.getBooleanExtra("ISFMS", false) } && player.bind.seekBar.progress == 0 }
        assertEquals(STATE_PAUSED, Host.state(main))
        assertEquals(0L, Host.controller(main).playbackState!!.position)

        val prefs = MPrefs(main).prefs
        // Each press moves REPEAT_MODE along REPEAT_ONE, REPEAT_ALL, NO_REPEAT, with the matching
        // icon. The first press giving REPEAT_ONE means the mode started from NO_REPEAT or unset,
        // and the third press returns it there.
        for ((mode, drawable) in listOf("REPEAT_ONE" to R.drawable.ic_repeat_one_24px,
                "REPEAT_ALL" to R.drawable.ic_repeat_24px, "NO_REPEAT" to R.drawable.ic_no_repeat_24px)) {
            player.bind.btnRepeatOne.performClick()
            assertEquals(mode, prefs.getString("REPEAT_MODE", null))
            assertEquals(drawable, icon(player.bind.btnRepeatOne))
        }
    }

    @Test fun nextAndPreviousWrapAtTheEndsOfThePlaylist() {
        val main = Host.launch()
        val player = Host.play(main, "Greetings")
        // "Greetings" is id "1", the first station; previous wraps to id "11", "polite phrases",
        // and next from there wraps back to "1".
        player.bind.btnSkipToPrev.performClick()
        Host.idleUntil { Host.state(main) == STATE_PLAYING && player.bind.tvToolbarTitle.text == "polite phrases" }
        assertEquals("11", Host.mediaId(main))
        player.bind.btnSkipToNext.performClick()
        Host.idleUntil { Host.state(main) == STATE_PLAYING && player.bind.tvToolbarTitle.text == "Greetings" }
        assertEquals("1", Host.mediaId(main))
    }

    /** At the end of a short track: NO_REPEAT pauses at 0, REPEAT_ONE plays it again, REPEAT_ALL plays the next. */
    @Test fun endOfTrackFollowsTheRepeatMode() {
        val main = Host.launch()
        val player = Host.play(main, "Greetings")
        // With the starting mode, the track's end leaves the session PAUSED at position 0 on the
        // same id.
        Host.idleUntil(30000) { Host.state(main) == STATE_PAUSED }
        assertEquals(0L, Host.controller(main).playbackState!!.position)
        assertEquals("1", Host.mediaId(main))

        // One press sets REPEAT_ONE, per the cycle above, and playback is then started again.
        player.bind.btnRepeatOne.performClick()
        player.bind.btnPlayPause.performClick()
        // Records how many progress values exist now, so that only values sent after this point
        // are examined.
        val from = progress().size
        // Passes once some new value is at least 2000 and a later one falls in 0..999, meaning the
        // track restarted. For example, [100, 1500, 2100, 3800, 200] has its first value of 2000
        // or more at index 2; dropping 3 leaves [3800, 200], and 200 matches. Without a value of
        // 2000 or more, indexOfFirst gives -1 and nothing is dropped, so the second clause is what
        // rejects early low values.
        Host.idleUntil(30000) { progress().drop(from).run { drop(indexOfFirst { it >= 2000 } + 1).any { it in 0..999 } && any { it >= 2000 } } }
        assertEquals(STATE_PLAYING, Host.state(main))
        assertEquals("1", Host.mediaId(main))

        // A second press sets REPEAT_ALL, so the track's end moves playback on to id "2".
        player.bind.btnRepeatOne.performClick()
        Host.idleUntil(30000) { Host.mediaId(main) == "2" && Host.state(main) == STATE_PLAYING }
    }

    @Test fun bookmarkButtonTogglesTheStationsBookmark() {
        val main = Host.launch()
        val player = Host.play(main, "Numbers")
        val dao = main.roomDB.bookmarkDao()

        // The first press stores a bookmark named after the station, shows "Bookmarked", fills the
        // icon and sends one bookmark-service broadcast. The second press removes it, and the
        // broadcast count reaches 2 because the count covers everything sent in the test.
        player.bind.btnBookmark.performClick()
        Host.idleUntil { ShadowToast.getTextOfLatestToast() == "Bookmarked" }
        assertNotNull(runBlocking { dao.searchByName("Numbers") })
        assertEquals(R.drawable.ic_bookmark_24px, icon(player.bind.btnBookmark))
        assertEquals(1, Host.sent(R.string.broadcast_bookmark_service).size)

        player.bind.btnBookmark.performClick()
        Host.idleUntil { ShadowToast.getTextOfLatestToast() == "Unbookmark" }
        assertNull(runBlocking { dao.searchByName("Numbers") })
        assertEquals(R.drawable.ic_bookmark_border_24px, icon(player.bind.btnBookmark))
        assertEquals(2, Host.sent(R.string.broadcast_bookmark_service).size)
    }

    @Test fun downloadSavesTheAudioOnceAndDimsTheButton() {
        // Storage permissions are granted before launch; the test does not handle a permission
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        val main = Host.launch()
        val player = Host.play(main, "Numbers")
        player.bind.btnDownload.performClick()
        // Reads the download table on the IO dispatcher and blocks the test until the read is
        // done.
        val downloads = { runBlocking(Dispatchers.IO) { main.roomDB.downloadDao().getDownload() } }
        // The button dims to alpha 0.3, and the wait also requires a download row.
        Host.idleUntil { player.bind.btnDownload.alpha == 0.3f && downloads().isNotEmpty() }
        // The saved file, despite its .mp3 name, must have the same byte count as the served
        // track_long.wav resource, and the single download row must record its path.
        val file = File(main.filesDir, "SpeakPunjabi/Numbers.mp3")
        assertEquals(javaClass.getResource("/apiserver/media/track_long.wav")!!.readBytes().size.toLong(), file.length())
        assertEquals(file.path, downloads().single().localUri)

        // A second press downloads nothing and only shows a toast.
        player.bind.btnDownload.performClick()
        Host.idleUntil { ShadowToast.getTextOfLatestToast() == "Audio already downloaded" }
    }

    @Test fun shareOffersAChooserWithTheStationsTitle() {
        val main = Host.launch()
        val player = Host.play(main, "Numbers")
        player.bind.btnShare.performClick()
        // Share starts a chooser wrapping an ACTION_SEND intent whose text names the playing
        // station.
        Host.idleUntil { shadowOf(main).peekNextStartedActivity() != null }
        val chooser = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("I'm listening to Numbers on Speak Punjabi\n\nhttps://play.google.com/store/apps/details?id=valmebex.punjabi",
            send.getStringExtra(Intent.EXTRA_TEXT))
    }
}
